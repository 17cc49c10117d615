// Stand-in for the host: the Bukkit 1.12 item flags, of which the plugin names none.
package org.bukkit.inventory;

public enum ItemFlag {
}
