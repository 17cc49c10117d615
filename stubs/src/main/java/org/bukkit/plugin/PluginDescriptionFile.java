// Stand-in for the host: what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile {

    private final ConfigurationSection yml;

    /**
     * A missing name, version or main gives null here; Bukkit throws instead.
     */
    public PluginDescriptionFile(ConfigurationSection yml) {
        this.yml = yml;
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    public String getMain() {
        return yml.getString("main");
    }

    public ConfigurationSection getCommands() {
        return yml.getConfigurationSection("commands");
    }
}
