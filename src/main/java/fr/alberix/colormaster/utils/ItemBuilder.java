package fr.alberix.colormaster.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

    private ItemStack itemStack;
    private ItemMeta itemMeta;

    /**
     * Constructor for ItemBuilder
     */
    public ItemBuilder() {
        this(Material.AIR, 1, (short) 0);
    }

    /**
     * Constructor for ItemBuilder
     *
     * @param material {@link Material} for created item
     */
    public ItemBuilder(Material material) {
        this(material, 1, (short) 0);
    }

    /**
     * Constructor for ItemBuilder
     *
     * @param material {@link Material} for created item
     * @param damage   Base damage to add to item
     */
    public ItemBuilder(Material material, short damage) {
        this(material, 1, damage);
    }

    /**
     * Constructor for ItemBuilder
     *
     * @param material {@link Material} for created item
     * @param quantity Quantity of items in stack
     * @param damage   Base damage to add to item
     */
    public ItemBuilder(Material material, int quantity, short damage) {
        itemStack = new ItemStack(material, quantity, damage);
        itemMeta = itemStack.getItemMeta();
    }

    /**
     * Set name for item
     *
     * @param displayName Display name for item when in world
     * @return Instance of ItemBuilder
     */
    public ItemBuilder setDisplayName(String displayName) {
        if (displayName == null) {
            return this;
        }

        itemMeta.setDisplayName(displayName);
        return this;
    }

    /**
     * Set the skull owner
     * @param owner the item owner
     * @return Instance of ItemBuilder
     */
    public ItemBuilder setOwner(String owner) {
        if (owner == null) {
            return this;
        }

        SkullMeta skullMeta = (SkullMeta) itemMeta;
        skullMeta.setOwner(owner);
        itemStack.setItemMeta(skullMeta);
        return this;
    }

    /**
     * Set lore for item
     *
     * @param lore List String lore for display on item when in world
     * @return Instance of ItemBuilder
     */
    public ItemBuilder setLore(List<String> lore) {
        if (lore == null) {
            return this;
        }

        itemMeta.setLore(lore);
        return this;
    }

    /**
     * Set lore for items
     *
     * @param lores List String lore for display on item when in world
     * @return Instance of ItemBuilder
     */
    public ItemBuilder setLores(String... lores) {
        List<String> desc = new ArrayList<>();
        for(String lore : lores) {
            desc.add(lore.replace('&', '§'));
        }
        itemMeta.setLore(desc);
        return this;
    }

    /**
     * Add enchantment to the item
     *
     * @param enchantment {@link Enchantment}
     * @param power       Power in which to enchant to
     * @param ignoreLevel Validate level (true/false)
     * @return Instance of ItemBuilder
     */
    public ItemBuilder addEnchantment(Enchantment enchantment, int power, boolean ignoreLevel) {
        itemMeta.addEnchant(enchantment, power, ignoreLevel);
        return this;
    }

    /**
     * Set the item unbreakable
     * @param unbreakable whether the item is unbreakable
     * @return Instance of ItemBuilder
     */
    public ItemBuilder setUnbreakable(boolean unbreakable) {
        itemMeta.spigot().setUnbreakable(unbreakable);
        return this;
    }


    /**
     * Remove enchantment from item
     *
     * @param enchantment {@link Enchantment}
     * @return Instance of ItemBuilder
     */
    public ItemBuilder removeEnchantment(Enchantment enchantment) {
        itemMeta.removeEnchant(enchantment);
        return this;
    }

    /**
     * Add item flags to {@link ItemMeta}
     *
     * @param flag {@link ItemFlag}
     * @return Instance of ItemBuilder
     */
    public ItemBuilder addFlag(ItemFlag flag) {
        itemMeta.addItemFlags(flag);
        return this;
    }

    /**
     * Remove item flags to {@link ItemMeta}
     *
     * @param flag {@link ItemFlag}
     * @return Instance of ItemBuilder
     */
    public ItemBuilder removeFlag(ItemFlag flag) {
        itemMeta.removeItemFlags(flag);
        return this;
    }

    /**
     * Get item from created {@link ItemBuilder}
     *
     * @return Created {@link ItemStack}
     */
    public ItemStack getItem() {
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
