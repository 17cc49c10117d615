// Stand-in for the host: the Bukkit 1.12 YAML configuration, parsed and written by snakeyaml.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /**
     * Header comments are neither kept nor written back by this stub, unlike Bukkit's YAML
     * configuration.
     */
    @Override
    public synchronized void loadFromString(String contents) throws InvalidConfigurationException {
        map.clear();
        Object root;
        try {
            root = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (root == null) {
            return;
        }
        if (!(root instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a map.");
        }
        map.putAll(stringKeys((Map<?, ?>) root));
    }

    private static Map<String, Object> stringKeys(Map<?, ?> source) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            Object value = entry.getValue();
            copy.put(String.valueOf(entry.getKey()), value instanceof Map ? stringKeys((Map<?, ?>) value) : value);
        }
        return copy;
    }

    @Override
    public synchronized String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return map.isEmpty() ? "" : new Yaml(options).dump(map);
    }
}
