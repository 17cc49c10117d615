// Stand-in for the host: a plugin as the Bukkit 1.12 plugin manager knows it.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    boolean isEnabled();
}
