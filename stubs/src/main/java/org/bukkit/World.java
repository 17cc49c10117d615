// Stand-in for the host: a world of blocks, AIR where nothing was set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final Map<String, Block> blocks = new HashMap<>();

    public synchronized Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(new Location(this, x, y, z)));
    }
}
