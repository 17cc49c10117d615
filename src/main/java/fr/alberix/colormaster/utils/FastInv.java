/*
 * Builds chest-style menus in which each slot can carry its own click callback. A FastInv creates
 * its inventory with itself as holder, so a click can be traced back to it, and it keeps a
 * slot-to-listener map that addItem fills. The shared listener registered by init reads that map
 * on every inventory click, wraps the click in a FastInvClickEvent and copies its cancelled flag
 * in and out. init must run once before any menu is clicked, or no callback fires.
 */
package fr.alberix.colormaster.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * A menu inventory whose slots each run their own click listener.
 */
public class FastInv implements InventoryHolder {

    private final Inventory inventory;
    /**
     * Maps a slot index to its callback; a slot given an item without a listener maps to null,
     * which the click handler treats as no callback.
     */
    private final Map<Integer, FastInvClickListener> listeners = new HashMap<>();

    public FastInv(int size, String title) {
        inventory = Bukkit.createInventory(this, size, title);
    }

    /**
     * Registers the listener that hands a click in a FastInv to the listener of the clicked slot.
     */
    public static void init(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onClick(InventoryClickEvent event) {
                if (event.getInventory().getHolder() instanceof FastInv) {
                    // The clicked slot is the key, so the slot numbers passed to addItem are the
                    // ones looked up here.
                    FastInvClickListener listener = ((FastInv) event.getInventory().getHolder()).listeners.get(event.getSlot());
                    if (listener != null) {
                        FastInvClickEvent clickEvent = new FastInvClickEvent(event.getWhoClicked());
                        // Starts from the event's current state, so a listener that leaves the
                        // flag alone keeps the click as it was.
                        clickEvent.setCancelled(event.isCancelled());
                        listener.onClick(clickEvent);
                        // Writes the listener's choice back to the Bukkit event, and a cancelled
                        // click does not move the item.
                        event.setCancelled(clickEvent.isCancelled());
                    }
                }
            }
        }, plugin);
    }

    public void addItem(int slot, ItemStack item) {
        addItem(slot, item, null);
    }

    public void addItem(int slot, ItemStack item, FastInvClickListener listener) {
        inventory.setItem(slot, item);
        // Replaces any earlier item and listener at the same slot, and passing null removes the
        // callback.
        listeners.put(slot, listener);
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public interface FastInvClickListener {

        void onClick(FastInvClickEvent event);
    }

    public static class FastInvClickEvent {

        private final Player player;
        private boolean cancelled;

        public FastInvClickEvent(Player player) {
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }
}
