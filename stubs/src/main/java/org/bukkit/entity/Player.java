// Stand-in for the host: a Bukkit 1.12 player on the stand-in server; what it is sent and shown is printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final int protocolVersion;
    private final PrintStream out;
    private final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    /**
     * The held item is kept apart from the inventory here, unlike Bukkit, where it is the selected
     * hotbar slot of the player's inventory.
     */
    private ItemStack itemInHand;
    private Inventory openInventory;

    public Player(String name, int protocolVersion, PrintStream out) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The protocol number of the client that the player joined with.
     */
    public int getProtocolVersion() {
        return protocolVersion;
    }

    @Override
    public synchronized void sendMessage(String message) {
        messages.add(message);
        out.println("[" + name + "] " + message);
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public ItemStack getItemInHand() {
        return itemInHand == null ? new ItemStack(Material.AIR) : itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Bukkit returns an InventoryView that is never null; this stub returns the inventory itself,
     * or null when none is open.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        out.println("[" + name + "] opened: " + inventory.getTitle());
        inventory.print(out);
    }

    public void closeInventory() {
        openInventory = null;
        out.println("[" + name + "] closed the inventory");
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        /**
         * Unlike Bukkit, which sends the components to the client, this stub flattens them to
         * legacy text with each click value appended and records the line like a plain message.
         */
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder(BaseComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                if (component.getClickEvent() != null) {
                    line.append(" (click: ").append(component.getClickEvent().getValue()).append(")");
                }
            }
            Player.this.sendMessage(line.toString());
        }
    }
}
