/*
 * Lists the plugin's YAML files, each tied to a file in the data folder, a configuration object
 * and a bundled resource path; CONFIG is the only entry. load and save both first copy the bundled
 * resource when the file is missing. They then read or write the shared configuration, which other
 * classes such as Updater and JoinEvent reach through getConfiguration.
 */
package fr.alberix.colormaster.utils;

import fr.alberix.colormaster.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public enum FileList {
    /**
     * Main.getPlugin() runs when the enum class initializes, so FileList must not be touched
     * before that call can return the plugin.
     */
    CONFIG(new File(Main.getPlugin().getDataFolder(), "config.yml"), new YamlConfiguration(), "config.yml", false);

    private File file;
    private FileConfiguration configuration;
    private String path;
    private boolean replace;

    FileList(File file, FileConfiguration configuration, String path, boolean replace) {
        this.file = file;
        this.configuration = configuration;
        this.path = path;
        this.replace = replace;
    }

    public File getFile() {
        return file;
    }

    public FileConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return path;
    }

    public boolean isReplace() {
        return replace;
    }

    public void load() {
        if (!getFile().exists()) {
            Main.getPlugin().getLogger().warning("[Files] " + getPath() + " not found, creating!");
            getFile().getParentFile().mkdirs();
            Main.getPlugin().saveResource(getPath(), this.isReplace());
        } else {
            Main.getPlugin().getLogger().info("[Files] " + getPath() + " found, loading!");
        }
        try {
            getConfiguration().load(getFile());
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        if (!getFile().exists()) {
            Main.getPlugin().getLogger().warning("[Files] " + getPath() + " not found, creating!");
            getFile().getParentFile().mkdirs();
            // When the file is missing, the bundled copy is written first and then overwritten by
            // the in-memory configuration below.
            Main.getPlugin().saveResource(getPath(), this.isReplace());
        }  else {
            Main.getPlugin().getLogger().info("[Files] " + getPath() + " found, saving!");
        }
        try {
            getConfiguration().save(getFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
