// Stand-in for the host: the Bukkit 1.12 dye colours that the plugin names, with their dye data.
package org.bukkit;

public enum DyeColor {
    LIME(10), GRAY(8);

    private final byte dyeData;

    DyeColor(int dyeData) {
        this.dyeData = (byte) dyeData;
    }

    public byte getDyeData() {
        return dyeData;
    }
}
