/*
 * Shows a list of items with click handlers across paged FastInv inventories. Each page holds
 * usable_rows full rows of items plus a bottom row with previous, page-number and next buttons.
 * Items and their handlers are paired by position in the LinkedHashMap, so insertion order sets
 * slot order.
 */
package fr.alberix.colormaster.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Menu {

    private FastInv inv;
    private String title;
    private Integer usable_rows;
    private LinkedHashMap<ItemStack, FastInv.FastInvClickListener> itemList;
    private Player player;

    private Integer actual_page = 0;

    public Menu(String title, Integer usable_rows, LinkedHashMap<ItemStack, FastInv.FastInvClickListener> itemList, Player player) {
        this.title = title;
        this.usable_rows = usable_rows;
        this.itemList = itemList;
        this.player = player;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUsable_rows() {
        return usable_rows;
    }

    public LinkedHashMap<ItemStack, FastInv.FastInvClickListener> getItemList() {
        return itemList;
    }

    public void setItemList(LinkedHashMap<ItemStack, FastInv.FastInvClickListener> itemList) {
        this.itemList = itemList;
    }

    public FastInv getInv() {
        return inv;
    }

    public void setInv(FastInv inv) {
        this.inv = inv;
    }

    public Player getPlayer() {
        return player;
    }

    public Integer getActual_page() {
        return actual_page;
    }

    public Integer getMaxPage() {
        // Gives the index of the last page: with 20 items and 2 rows (18 per page), max(0, 19) /
        // 18 = 1, so pages 0 and 1 exist. An empty list still gives page 0.
        return Math.max(0, itemList.size() - 1) / (usable_rows * 9);
    }

    public void openPage(int page) {
        inv = new FastInv(usable_rows * 9 + 9, title);
        // Out-of-range pages wrap: a page below 0 opens the last page, and one past the last opens
        // the first.
        if(page < 0) {
            this.openPage(this.getMaxPage());
            return;
        } else if(page > this.getMaxPage()) {
            this.openPage(0);
            return;
        }
        actual_page = page;
        inv.addItem(usable_rows * 9 + 3, new ItemBuilder(Material.ARROW).setDisplayName("§a<< Previous Page").getItem(), event -> {
            openPage(actual_page - 1);
        });
        inv.addItem(usable_rows * 9 + 4, new ItemBuilder(Material.COMPASS).setDisplayName("Page " + (actual_page + 1) + "/" + (this.getMaxPage() + 1)).getItem());
        inv.addItem(usable_rows * 9 + 5, new ItemBuilder(Material.ARROW).setDisplayName("§aNext Page >>").getItem(), event -> {
            openPage(actual_page + 1);
        });
        // Offset of this page's first item: for page 1 with 2 rows it is 18, so with 20 items
        // slots 0 and 1 take items 18 and 19.
        int pageIncrement = actual_page * (usable_rows * 9);
        for(int i = 0; i < usable_rows * 9; i++) {
            if(getItemList().keySet().size() - pageIncrement > i) {
                inv.addItem(i, new ArrayList<>(getItemList().keySet()).get(pageIncrement + i), new ArrayList<>(itemList.values()).get(pageIncrement + i));
            }
        }
        inv.open(player);
    }
}
