// Stand-in for the host: the display name, lore, enchantments and flags of a Bukkit 1.12 item.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * The restriction flag is ignored: Bukkit stores a level outside the enchantment's range only
     * when it is true, and otherwise returns false without storing.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) {
            flags.add(flag);
        }
    }

    public void removeItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) {
            flags.remove(flag);
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void setUnbreakable(boolean value) {
            unbreakable = value;
        }
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new HashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ItemMeta meta = (ItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
                && enchants.equals(meta.enchants) && flags.equals(meta.flags) && unbreakable == meta.unbreakable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, flags, unbreakable);
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : "\"" + displayName + "\"") + (lore == null ? "" : " " + lore);
    }
}
