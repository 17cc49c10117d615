// Stand-in for the host: the Bukkit 1.12 marker for a class of event handlers.
package org.bukkit.event;

public interface Listener {
}
