// Stand-in for the host: the Bukkit 1.12 chat colour codes that the plugin names.
package org.bukkit;

public enum ChatColor {
    GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
