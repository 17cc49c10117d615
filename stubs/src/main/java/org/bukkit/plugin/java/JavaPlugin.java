// Stand-in for the host: the Bukkit 1.12 base of a plugin's main class, set up by the stand-in server that loads its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private Logger logger;
    private boolean enabled;

    /**
     * Called by the stand-in server once it has built the plugin from its jar.
     */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.commands = commands;
        this.logger = Logger.getLogger(description.getName());
        this.logger.setParent(server.getLogger());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Copies a resource of the plugin's jar into its data folder, keeping a file already there unless replace.
     */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            if (replace || !file.exists()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            logger.severe("Could not save " + file + ": " + e);
        }
    }
}
