/*
 * Keeps a pack name together with its ordered map of ColorBlock to integer, which
 * Main.loadBlocksTree builds at construction.
 */
package fr.alberix.colormaster.utils;

import fr.alberix.colormaster.Main;

import java.util.LinkedHashMap;

public class LoadedBlocks {

    private String pack;
    private LinkedHashMap<ColorBlock, Integer> blocks;

    public LoadedBlocks(String pack) {
        this.pack = pack;
        blocks = Main.getPlugin().loadBlocksTree(pack);
    }

    public String getPack() {
        return pack;
    }

    /**
     * Changing the pack does not rebuild the map; setBlocks must be called to bring it in line.
     */
    public void setPack(String pack) {
        this.pack = pack;
    }

    public LinkedHashMap<ColorBlock, Integer> getBlocks() {
        return blocks;
    }

    public void setBlocks(LinkedHashMap<ColorBlock, Integer> blocks) {
        this.blocks = blocks;
    }

}
