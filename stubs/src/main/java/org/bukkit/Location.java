// Stand-in for the host: a Bukkit 1.12 block position in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location implements Cloneable {

    private final World world;
    /**
     * Coordinates are whole numbers in this stub, unlike Bukkit's doubles with yaw and pitch.
     */
    private int x;
    private int y;
    private int z;

    public Location(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(int x, int y, int z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Block getBlock() {
        return world.getBlockAt(x, y, z);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }
}
