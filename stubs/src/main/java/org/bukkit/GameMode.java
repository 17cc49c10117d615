// Stand-in for the host: the Bukkit 1.12 game modes.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
