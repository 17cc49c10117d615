/*
 * Pairs a Blocks constant with a pack name and stores the color the block has in that pack. The
 * color is looked up once at construction, so getColor afterwards returns that stored value.
 */
package fr.alberix.colormaster.utils;

import fr.alberix.colormaster.colors.MColor;

public class ColorBlock {

    private Blocks block;
    private MColor color;
    private String pack;

    public ColorBlock(Blocks block, String pack) {
        this.block = block;
        this.pack = pack;
        this.color = block.getColor(pack);
    }

    public Blocks getBlock() {
        return block;
    }

    public MColor getColor() {
        return color;
    }

    public String getPack() {
        return pack;
    }
}
