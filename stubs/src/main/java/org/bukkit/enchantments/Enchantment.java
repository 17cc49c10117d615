// Stand-in for the host: a Bukkit 1.12 enchantment, of which the plugin names none.
package org.bukkit.enchantments;

public abstract class Enchantment {
}
