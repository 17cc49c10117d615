// Stand-in for the host: the Bukkit 1.12 block faces.
package org.bukkit.block;

public enum BlockFace {
    NORTH, EAST, SOUTH, WEST, UP, DOWN
}
