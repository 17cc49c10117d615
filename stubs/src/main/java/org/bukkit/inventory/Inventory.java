// Stand-in for the host: a Bukkit 1.12 inventory, its holder, title and slots.
package org.bukkit.inventory;

import java.io.PrintStream;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Prints each filled slot: material:damage, display name and lore.
     */
    public void print(PrintStream out) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                out.println("  " + slot + ": " + items[slot]);
            }
        }
    }
}
