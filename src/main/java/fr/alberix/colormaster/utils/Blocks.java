package fr.alberix.colormaster.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import fr.alberix.colormaster.Main;
import fr.alberix.colormaster.colors.MColor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Each constant ties a texture to a display ItemStack, a minimum Version and a texture path.
 * Declaration order matters, because findBlock returns the first constant that matches.
 */
public enum Blocks {

	ANVIL_BASE("ANVIL", Version.SEVEN),
	BEACON("BEACON", Version.SEVEN),
	BEDROCK("BEDROCK", Version.SEVEN),
	BONE_BLOCK_SIDE("BONE_BLOCK", Version.TEN),
	BONE_BLOCK_TOP("BONE_BLOCK", Version.TEN),
	BOOKSHELF("BOOKSHELF", Version.SEVEN),
	BRICK("BRICK", Version.SEVEN),
	CAULDRON_SIDE("CAULDRON_ITEM", Version.SEVEN),
	CHEST("CHEST", "/assets/minecraft/textures/entity/chest/normal.png", Version.SEVEN),
	CLAY("CLAY", Version.SEVEN),
	COAL_BLOCK("COAL_BLOCK", Version.SEVEN),
	COAL_ORE("COAL_ORE", Version.SEVEN),
	COARSE_DIRT("DIRT", 1, Version.EIGHT),
	COBBLESTONE("COBBLESTONE", Version.SEVEN),
	COBBLESTONE_MOSSY("MOSSY_COBBLESTONE", Version.SEVEN),

	/**
	 * The colour families here (concrete, powder, glass, stained clay, wool) share one damage
	 * order. WHITE is 0, ORANGE is 1, and so on up to BLACK at 15.
	 */
	CONCRETE_BLACK("CONCRETE", 15, Version.TWELVE),
	CONCRETE_BLUE("CONCRETE", 11, Version.TWELVE),
	CONCRETE_BROWN("CONCRETE", 12, Version.TWELVE),
	CONCRETE_CYAN("CONCRETE", 9, Version.TWELVE),
	CONCRETE_GRAY("CONCRETE", 7, Version.TWELVE),
	CONCRETE_GREEN("CONCRETE", 13, Version.TWELVE),
	CONCRETE_LIGHT_BLUE("CONCRETE", 3, Version.TWELVE),
	CONCRETE_LIME("CONCRETE", 5, Version.TWELVE),
	CONCRETE_MAGENTA("CONCRETE", 2, Version.TWELVE),
	CONCRETE_ORANGE("CONCRETE", 1, Version.TWELVE),
	CONCRETE_PINK("CONCRETE", 6, Version.TWELVE),
	CONCRETE_POWDER_BLACK("CONCRETE_POWDER", 15, Version.TWELVE),
	CONCRETE_POWDER_BLUE("CONCRETE_POWDER", 11, Version.TWELVE),
	CONCRETE_POWDER_BROWN("CONCRETE_POWDER", 12, Version.TWELVE),
	CONCRETE_POWDER_CYAN("CONCRETE_POWDER", 9, Version.TWELVE),
	CONCRETE_POWDER_GRAY("CONCRETE_POWDER", 7, Version.TWELVE),
	CONCRETE_POWDER_GREEN("CONCRETE_POWDER", 13, Version.TWELVE),
	CONCRETE_POWDER_LIGHT_BLUE("CONCRETE_POWDER", 3, Version.TWELVE),
	CONCRETE_POWDER_LIME("CONCRETE_POWDER", 5, Version.TWELVE),
	CONCRETE_POWDER_MAGENTA("CONCRETE_POWDER", 2, Version.TWELVE),
	CONCRETE_POWDER_ORANGE("CONCRETE_POWDER", 1, Version.TWELVE),
	CONCRETE_POWDER_PINK("CONCRETE_POWDER", 6, Version.TWELVE),
	CONCRETE_POWDER_PURPLE("CONCRETE_POWDER", 10, Version.TWELVE),
	CONCRETE_POWDER_RED("CONCRETE_POWDER", 14, Version.TWELVE),
	CONCRETE_POWDER_SILVER("CONCRETE_POWDER", 8, Version.TWELVE),
	CONCRETE_POWDER_WHITE("CONCRETE_POWDER", 0, Version.TWELVE),
	CONCRETE_POWDER_YELLOW("CONCRETE_POWDER", 4, Version.TWELVE),
	CONCRETE_PURPLE("CONCRETE", 10, Version.TWELVE),
	CONCRETE_RED("CONCRETE", 14, Version.TWELVE),
	CONCRETE_SILVER("CONCRETE", 8, Version.TWELVE),
	CONCRETE_WHITE("CONCRETE", 0, Version.TWELVE),
	CONCRETE_YELLOW("CONCRETE", 4, Version.TWELVE),

	CRAFTING_TABLE_FRONT("WORKBENCH", Version.SEVEN),
	CRAFTING_TABLE_SIDE("WORKBENCH", Version.SEVEN),
	CRAFTING_TABLE_TOP("WORKBENCH", Version.SEVEN),
	DIAMOND_BLOCK("DIAMOND_BLOCK", Version.SEVEN),
	DIAMOND_ORE("DIAMOND_ORE", Version.SEVEN),
	DIRT("DIRT", Version.SEVEN),
	DISPENSER_FRONT_HORIZONTAL("DISPENSER", Version.SEVEN),
	DISPENSER_FRONT_VERTICAL("DISPENSER", Version.SEVEN),
	DRAGON_EGG("DRAGON_EGG", Version.SEVEN),
	DROPPER_FRONT_HORIZONTAL("DROPPER", Version.SEVEN),
	DROPPER_FRONT_VERTICAL("DROPPER", Version.SEVEN),
	EMERALD_BLOCK("EMERALD_BLOCK", Version.SEVEN),
	EMERALD_ORE("EMERALD_ORE", Version.SEVEN),
	END_BRICKS("END_BRICKS", Version.NINE),
	END_STONE("ENDER_STONE", Version.SEVEN),
	ENDER_CHEST("ENDER_CHEST", "/assets/minecraft/textures/entity/chest/ender.png", Version.SEVEN),
	FURNACE_SIDE("FURNACE", Version.SEVEN),
	GLASS("GLASS", Version.SEVEN),
	GLASS_BLACK("STAINED_GLASS", 15, Version.SEVEN),
	GLASS_BLUE("STAINED_GLASS", 11, Version.SEVEN),
	GLASS_BROWN("STAINED_GLASS", 12, Version.SEVEN),
	GLASS_CYAN("STAINED_GLASS", 9, Version.SEVEN),
	GLASS_GRAY("STAINED_GLASS", 7, Version.SEVEN),
	GLASS_GREEN("STAINED_GLASS", 13, Version.SEVEN),
	GLASS_LIGHT_BLUE("STAINED_GLASS", 3, Version.SEVEN),
	GLASS_LIME("STAINED_GLASS", 5, Version.SEVEN),
	GLASS_MAGENTA("STAINED_GLASS", 2, Version.SEVEN),
	GLASS_ORANGE("STAINED_GLASS", 1, Version.SEVEN),
	GLASS_PINK("STAINED_GLASS", 6, Version.SEVEN),
	GLASS_PURPLE("STAINED_GLASS", 10, Version.SEVEN),
	GLASS_RED("STAINED_GLASS", 14, Version.SEVEN),
	GLASS_SILVER("STAINED_GLASS", 8, Version.SEVEN),
	GLASS_WHITE("STAINED_GLASS", 0, Version.SEVEN),
	GLASS_YELLOW("STAINED_GLASS", 4, Version.SEVEN),
	GLAZED_TERRACOTTA_BLACK("BLACK_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_BLUE("BLUE_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_BROWN("BROWN_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_CYAN("CYAN_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_GRAY("GRAY_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_GREEN("GREEN_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_LIGHT_BLUE("LIGHT_BLUE_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_LIME("LIME_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_MAGENTA("MAGENTA_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_ORANGE("ORANGE_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_PINK("PINK_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_PURPLE("PURPLE_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_RED("RED_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_SILVER("SILVER_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_WHITE("WHITE_GLAZED_TERRACOTTA", Version.TWELVE),
	GLAZED_TERRACOTTA_YELLOW("YELLOW_GLAZED_TERRACOTTA", Version.TWELVE),
	GLOWSTONE("GLOWSTONE", Version.SEVEN),
	GOLD_BLOCK("GOLD_BLOCK", Version.SEVEN),
	GOLD_ORE("GOLD_ORE", Version.SEVEN),
	GRAVEL("GRAVEL", Version.SEVEN),
	HARDENED_CLAY("HARD_CLAY", Version.SEVEN),
	HARDENED_CLAY_STAINED_BLACK("STAINED_CLAY", 15, Version.SEVEN),
	HARDENED_CLAY_STAINED_BLUE("STAINED_CLAY", 11, Version.SEVEN),
	HARDENED_CLAY_STAINED_BROWN("STAINED_CLAY", 12, Version.SEVEN),
	HARDENED_CLAY_STAINED_CYAN("STAINED_CLAY", 9, Version.SEVEN),
	HARDENED_CLAY_STAINED_GRAY("STAINED_CLAY", 7, Version.SEVEN),
	HARDENED_CLAY_STAINED_GREEN("STAINED_CLAY", 13, Version.SEVEN),
	HARDENED_CLAY_STAINED_LIGHT_BLUE("STAINED_CLAY", 3, Version.SEVEN),
	HARDENED_CLAY_STAINED_LIME("STAINED_CLAY", 5, Version.SEVEN),
	HARDENED_CLAY_STAINED_MAGENTA("STAINED_CLAY", 2, Version.SEVEN),
	HARDENED_CLAY_STAINED_ORANGE("STAINED_CLAY", 1, Version.SEVEN),
	HARDENED_CLAY_STAINED_PINK("STAINED_CLAY", 6, Version.SEVEN),
	HARDENED_CLAY_STAINED_PURPLE("STAINED_CLAY", 10, Version.SEVEN),
	HARDENED_CLAY_STAINED_RED("STAINED_CLAY", 14, Version.SEVEN),
	HARDENED_CLAY_STAINED_SILVER("STAINED_CLAY", 8, Version.SEVEN),
	HARDENED_CLAY_STAINED_WHITE("STAINED_CLAY", 0, Version.SEVEN),
	HARDENED_CLAY_STAINED_YELLOW("STAINED_CLAY", 4, Version.SEVEN),
	HAY_BLOCK_SIDE("HAY_BLOCK", Version.SEVEN),
	HAY_BLOCK_TOP("HAY_BLOCK", Version.SEVEN),
	ICE("ICE", Version.SEVEN),
	ICE_PACKED("PACKED_ICE", Version.SEVEN),
	IRON_BLOCK("IRON_BLOCK", Version.SEVEN),
	IRON_ORE("IRON_ORE", Version.SEVEN),
	JUKEBOX_SIDE("JUKEBOX", Version.SEVEN),
	LAPIS_BLOCK("LAPIS_BLOCK", Version.SEVEN),
	LAPIS_ORE("LAPIS_ORE", Version.SEVEN),
	LOG_ACACIA("LOG_2", Version.SEVEN),
	/**
	 * Entries built with a head keep the head as their display stack, and store a separate
	 * material and damage for the placeable block in specialMaterial and specialDurability. Their
	 * variant stays 0.
	 */
	LOG_ACACIA_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTM5ZmE2ZjFhOTY0NTExMWIyNzk2M2E3NmI4YzY2MTE2YTA3MGJjMzkzMDdjNWI5ODU2NzVjODE0ZTI2NSJ9fX0=", 1, "Bark Acacia", ""), Version.SEVEN, "LOG_2", (short) 12),
	LOG_BIG_OAK("LOG_2", 1, Version.SEVEN),
	LOG_BIG_OAK_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYWU1YjQ4YTU5MmUxZWI4NGRkMjMwMWU2OWUyYWFhNTFlN2I3YWZjODJmMzFmZjRkMzYzMzFmZTczNzVjNzIifX19", 1, "Bark Dark Oak", ""), Version.SEVEN, "LOG_2", (short) 13),
	LOG_BIRCH("LOG", 2, Version.SEVEN),
	LOG_BIRCH_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGIxMjM5NzMxZTM5ZjMxYTFhZDFkYmNkMmI3ODI4YzU5ZmVjY2RlNzhhNzhhNzJmMjVkZjNjMWUyMjY3MzRlYyJ9fX0=", 1, "Bark Birch", ""), Version.SEVEN, "LOG", (short) 14),
	LOG_JUNGLE("LOG", 3, Version.SEVEN),
	LOG_JUNGLE_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTkyYmE5MzYxYmRkODVlMjI2OWU3ZjBiZTEzMWNjMzI1NDFkMWUzOGM2YmExMzdlOGQyMWM2MmY2MjZhYWIxIn19fQ==", 1, "Bark Jungle", ""), Version.SEVEN, "LOG", (short) 15),
	LOG_OAK("LOG", Version.SEVEN),
	LOG_OAK_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTA1NWFjNzE1YmVkMjdiYTMyODkwNzFmN2QxYjFjNWFiOTRkMTJjNDA5ZjkwNDc1MGMxM2NkM2QwYWI0YTQifX19", 1, "Bark Oak", ""), Version.SEVEN, "LOG", (short) 12),
	LOG_SPRUCE("LOG", 1, Version.SEVEN),
	LOG_SPRUCE_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZmZmODk2MWRhODQ3ZTM3YmJkMTE0ZWUxZjc5ODg4MmE5ZWY1NTFjNjkyZjE2NWNhYWFlNGNmNWJmZWVmIn19fQ==", 1, "Bark Spruce", ""), Version.SEVEN, "LOG", (short) 13),
	MAGMA("MAGMA", Version.TEN),
	MELON_SIDE("MELON_BLOCK", Version.SEVEN),
	MELON_TOP("MELON_BLOCK", Version.SEVEN),
	MUSHROOM_BLOCK_SKIN_BROWN("HUGE_MUSHROOM_1", Version.SEVEN),
	MUSHROOM_BLOCK_SKIN_RED("HUGE_MUSHROOM_2", Version.SEVEN),
	MUSHROOM_BLOCK_SKIN_STEM(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjU1ZmE2NDJkNWViY2JhMmM1MjQ2ZmU2NDk5YjFjNGY2ODAzYzEwZjE0ZjUyOTljOGU1OTgxOWQ1ZGMifX19", 1, "Mushroom Full Stem", ""), Version.SEVEN, "HUGE_MUSHROOM_1", (short) 15),
	MUSHROOM_BLOCK_INSIDE(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2ZhMzljY2Y0Nzg4ZDkxNzlhODc5NWU2YjcyMzgyZDQ5Mjk3YjM5MjE3MTQ2ZWRhNjhhZTc4Mzg0MzU1YjEzIn19fQ==", 1, "Mushroom Block", ""), Version.SEVEN, "HUGE_MUSHROOM_1", (short) 10),
	NETHER_BRICK("NETHER_BRICK", Version.SEVEN),
	NETHER_WART_BLOCK("NETHER_WART_BLOCK", Version.TEN),
	NETHERRACK("NETHERRACK", Version.SEVEN),
	NOTEBLOCK("NOTE_BLOCK", Version.SEVEN),
	OBSERVER_SIDE("OBSERVER", Version.ELEVEN),
	OBSIDIAN("OBSIDIAN", Version.SEVEN),
	PISTON_SIDE("PISTON_BASE", Version.SEVEN),
	PISTON_TOP_NORMAL("PISTON_BASE", Version.SEVEN),
	PLANKS_ACACIA("WOOD", 4, Version.SEVEN),
	PLANKS_BIG_OAK("WOOD", 5, Version.SEVEN),
	PLANKS_BIRCH("WOOD", 2, Version.SEVEN),
	PLANKS_JUNGLE("WOOD", 3, Version.SEVEN),
	PLANKS_OAK("WOOD", Version.SEVEN),
	PLANKS_SPRUCE("WOOD", 1, Version.SEVEN),
	PRISMARINE_BRICKS("PRISMARINE", 1, Version.EIGHT),
	PRISMARINE_DARK("PRISMARINE", 2, Version.EIGHT),
	PRISMARINE_ROUGH("PRISMARINE", Version.EIGHT),
	PUMPKIN_FACE_OFF("PUMPKIN", Version.SEVEN),
	PUMPKIN_FACE_ON("JACK_O_LANTERN", Version.SEVEN),
	PUMPKIN_SIDE("PUMPKIN", Version.SEVEN),
	PURPUR_BLOCK("PURPUR_BLOCK", Version.NINE),
	PURPUR_PILLAR("PURPUR_PILLAR", Version.NINE),
	QUARTZ_BLOCK_CHISELED("QUARTZ_BLOCK", 1, Version.SEVEN),
	QUARTZ_BLOCK_LINES("QUARTZ_BLOCK", 2, Version.SEVEN),
	QUARTZ_BLOCK_SIDE("QUARTZ_BLOCK", Version.SEVEN),
	QUARTZ_ORE("QUARTZ_ORE", Version.SEVEN),
	RED_NETHER_BRICK("RED_NETHER_BRICK", Version.TEN),
	RED_SAND("SAND", 1, Version.SEVEN),
	RED_SANDSTONE_CARVED("RED_SANDSTONE", 1, Version.EIGHT),
	RED_SANDSTONE_NORMAL("RED_SANDSTONE", Version.EIGHT),
	RED_SANDSTONE_SMOOTH("RED_SANDSTONE", 2, Version.EIGHT),
	RED_SANDSTONE_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTJkYTdhYTFhZTZjYzlkNmMzNmMxOGE0NjBkMjM5ODE2MmVkYzIyMDdmZGZjOWUyOGE3YmY4NGQ3NDQxYjhhMiJ9fX0=", 1, "Smooth Red Sandstone", ""), Version.EIGHT, "DOUBLE_STONE_SLAB2", (short) 8),
	REDSTONE_BLOCK("REDSTONE_BLOCK", Version.SEVEN),
	REDSTONE_LAMP_OFF("REDSTONE_LAMP_OFF", Version.SEVEN),
	REDSTONE_LAMP_ON("REDSTONE_LAMP_OFF", Version.SEVEN),
	REDSTONE_ORE("REDSTONE_ORE", Version.SEVEN),
	SAND("SAND", Version.SEVEN),
	SANDSTONE_CARVED("SANDSTONE", 1, Version.SEVEN),
	SANDSTONE_NORMAL("SANDSTONE", Version.SEVEN),
	SANDSTONE_SMOOTH("SANDSTONE", 2, Version.SEVEN),
	SANDSTONE_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDM2ZTk4NjI4MzJhNmZjYzQ4NTVmYTc5YzFhYWU1ZTczYjkxOTdlYzZiYmQzOGY2MzEyZWZhYzY4MGM2MzI4NSJ9fX0=", 1, "Smooth Sandstone", ""), Version.SEVEN, "DOUBLE_STEP", (short) 9),
	SEA_LANTERN("SEA_LANTERN", Version.EIGHT),
	SHULKER_TOP_BLACK("BLACK_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_BLUE("BLUE_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_BROWN("BROWN_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_CYAN("CYAN_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_GRAY("GRAY_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_GREEN("GREEN_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_LIGHT_BLUE("LIGHT_BLUE_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_LIME("LIME_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_MAGENTA("MAGENTA_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_ORANGE("ORANGE_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_PINK("PINK_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_PURPLE("PURPLE_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_RED("RED_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_SILVER("SILVER_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_WHITE("WHITE_SHULKER_BOX", Version.ELEVEN),
	SHULKER_TOP_YELLOW("YELLOW_SHULKER_BOX", Version.ELEVEN),
	SLIME("SLIME_BLOCK", Version.EIGHT),
	SNOW("SNOW_BLOCK", Version.SEVEN),
	SOUL_SAND("SOUL_SAND", Version.SEVEN),
	SPONGE("SPONGE", Version.SEVEN),
	SPONGE_WET("SPONGE", 1, Version.EIGHT),
	STONE("STONE", Version.SEVEN),
	/**
	 * The six stone entries below are STONE with the 1.12 damage of their variant, granite 1 to
	 * smooth andesite 6.
	 */
	STONE_ANDESITE("STONE", 5, Version.EIGHT),
	STONE_ANDESITE_SMOOTH("STONE", 6, Version.EIGHT),
	STONE_DIORITE("STONE", 3, Version.EIGHT),
	STONE_DIORITE_SMOOTH("STONE", 4, Version.EIGHT),
	STONE_GRANITE("STONE", 1, Version.EIGHT),
	STONE_GRANITE_SMOOTH("STONE", 2, Version.EIGHT),
	STONE_SLAB_SIDE("STEP", Version.SEVEN),
	STONE_SLAB_TOP(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOWVjZTM2OWE0YTE0YzdiOGU3ZWNhYmJjOWQ4MzIzOGI1ZjU1YzQ3Mzg0NjNmNjY4NzhjOTZiNGM3MjE1M2UifX19", 1, "Double Stone Slab", ""), Version.SEVEN, "DOUBLE_STEP", (short) 0),
	STONE_SLAB_TOP2(createHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGRkMGNkMTU4YzJiYjY2MTg2NTBlMzk1NGIyZDI5MjM3ZjViNGMwZGRjN2QyNThlMTczODBhYjY5NzlmMDcxIn19fQ==", 1, "Smooth Stone", ""), Version.SEVEN, "DOUBLE_STEP", (short) 8),
	STONEBRICK("SMOOTH_BRICK", 0, Version.SEVEN),
	STONEBRICK_CARVED("SMOOTH_BRICK", 3, Version.SEVEN),
	STONEBRICK_CRACKED("SMOOTH_BRICK", 2, Version.SEVEN),
	STONEBRICK_MOSSY("SMOOTH_BRICK", 1, Version.SEVEN),
	WOOL_COLORED_BLACK("WOOL", 15, Version.SEVEN),
	WOOL_COLORED_BLUE("WOOL", 11, Version.SEVEN),
	WOOL_COLORED_BROWN("WOOL", 12, Version.SEVEN),
	WOOL_COLORED_CYAN("WOOL", 9, Version.SEVEN),
	WOOL_COLORED_GRAY("WOOL", 7, Version.SEVEN),
	WOOL_COLORED_GREEN("WOOL", 13, Version.SEVEN),
	WOOL_COLORED_LIGHT_BLUE("WOOL", 3, Version.SEVEN),
	WOOL_COLORED_LIME("WOOL", 5, Version.SEVEN),
	WOOL_COLORED_MAGENTA("WOOL", 2, Version.SEVEN),
	WOOL_COLORED_ORANGE("WOOL", 1, Version.SEVEN),
	WOOL_COLORED_PINK("WOOL", 6, Version.SEVEN),
	WOOL_COLORED_PURPLE("WOOL", 10, Version.SEVEN),
	WOOL_COLORED_RED("WOOL", 14, Version.SEVEN),
	WOOL_COLORED_SILVER("WOOL", 8, Version.SEVEN),
	WOOL_COLORED_WHITE("WOOL", 0, Version.SEVEN),
	WOOL_COLORED_YELLOW("WOOL", 4, Version.SEVEN);

	private ItemStack stack;
	private int variant = 0;
	/**
	 * Field initializers run before any constructor body, so this default is replaced only by the
	 * url constructors. The regex drops the appended space plus one digit just before it, so
	 * STONE_SLAB_TOP2 gives "/assets/minecraft/textures/blocks/stone_slab_top.png", the same path
	 * as STONE_SLAB_TOP.
	 */
	private String url = "/assets/minecraft/textures/blocks/" + (this.name() + " ").replaceAll("\\d?+\\s", "").toLowerCase() + ".png";
	private Version version;
	private ArrayList<String> alternativeNames = new ArrayList<>();
	private short specialDurability = 0;
	private Material specialMaterial;
	private boolean customURL = false;

	/**
	 * Obtient la couleur |MColor| du block associé au resource pack donné
	 * 
	 * @param rp
	 *            Le nom du resource pack
	 * @return La couleur du block associé au resource pack, ou null si aucun résultat n'existe pour ce resource pack
	 */
	public MColor getColor(String rp) {
		// Results live in "results/<rp>.yml" under the plugin data folder. When that file does not
		// exist or cannot be read, the method returns null.
		File configurationFile = new File(Main.getPlugin().getDataFolder() + "/results/" + rp + ".yml");
		if (configurationFile.exists()) {
			FileConfiguration configuration = new YamlConfiguration();
			try {
				configuration.load(configurationFile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
				return null;
			}
			// The key uses the raw lowercase constant name, not getName(). CONCRETE_RED reads
			// "blocks.concrete_red.origin.hex", and STONE_SLAB_TOP2 keeps its digit:
			// "blocks.stone_slab_top2.origin.hex".
			return new MColor(0, 0, 0).fromHex(configuration.getString("blocks." + this.name().toLowerCase() + ".origin.hex"));
		}
		return null;
	}

	/**
	 * Obtient la face du block |Blocks|
	 * 
	 * @return La face du block <br>
	 *         <b>All|Side|Top|Front|Bottom</b>
	 */
	public String getFace() {
		// These are substring tests on the lowercase name, and the first match wins.
		// DISPENSER_FRONT_VERTICAL gives "Front", and a name with none of the four words gives
		// "All".
		if (this.name().toLowerCase().contains("_side"))
			return "Side";
		if (this.name().toLowerCase().contains("top"))
			return "Top";
		if (this.name().toLowerCase().contains("front"))
			return "Front";
		if (this.name().toLowerCase().contains("bottom"))
			return "Bottom";
		return "All";
	}

	/**
	 * Obtient le nom du block |Blocks|
	 * 
	 * @return Le nom du block
	 */
	public String getName() {
		// Same stripping as the default url: LOG_OAK_TOP gives "log_oak_top", and STONE_SLAB_TOP2
		// gives "stone_slab_top". Two constants can therefore return the same name.
		return (this.name() + " ").replaceAll("\\d?+\\s", "").toLowerCase();
	}

	/**
	 * Obtient l'ItemStack représentant le block
	 * 
	 * @return L'ItemStack du block
	 */
	public ItemStack getItemStack() {
		return this.stack;
	}

	/**
	 * Obtient l'ItemStack posable du block |Blocks|
	 * 
	 * @return L'ItemStack du block
	 */
	public ItemStack getBlockStack() {
		// Only head-based entries build a new stack here. The others return the shared display
		// stack itself, so changes made by a caller are seen by every later caller.
		if (this.specialMaterial != null)
			return new ItemStack(this.specialMaterial, this.specialDurability);
		return this.stack;
	}

	/**
	 * Obtient la variante du block |Blocks|
	 * 
	 * @return La variante du block
	 */
	public int getVariant() {
		return this.variant;
	}

	/**
	 * Obtient le chemin de la texture du block |Blocks|
	 * 
	 * @return Le chemin de la texture du block
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * Obtient la version minimum requise pour ce block
	 * 
	 * @return La version requise
	 */
	public Version getVersion() {
		return this.version;
	}

	/**
	 * Obtient la liste des noms alternatifs de ce block
	 * 
	 * @return Les noms alternatifs du block
	 */
	public ArrayList<String> getAlternativeNames() {
		// This is the constant's own list, not a copy, so changes to it persist for the whole
		// enum.
		return this.alternativeNames;
	}

	/**
	 * Obtient tous les noms de ce block (noms alternatifs et nom de l'enum)
	 * 
	 * @return Les noms de ce block
	 */
	public ArrayList<String> getNames() {
		// This is a copy, so the caller may change it freely. The lowercase constant name always
		// comes last, after the alternative names.
		ArrayList<String> names = new ArrayList<>(this.alternativeNames);
		names.add(this.name().toLowerCase());
		return names;
	}

	/**
	 * Obtient la durabilité |short| du block posable si ce dernier ne peut pas être représenté avec l'ItemStack principal
	 * 
	 * @return Le short de la variante
	 */
	public short getSpecialDurability() {
		return this.specialDurability;
	}

	/**
	 * Obtient le |Material| du block posable si ce dernier ne peut pas être représenté avec l'ItemStack principal
	 * 
	 * @return Le material du block
	 */
	public Material getSpecialMaterial() {
		return this.specialMaterial;
	}

	/**
	 * Indique si le block possède un chemin de texture personnalisé par opposition à un chemin construit de façon automatique
	 * 
	 * @return True ou False
	 */
	public boolean isCustomURL() {
		return customURL;
	}
	
	/**
	 * Obtient le material depuis un String
	 * 
	 * @param str
	 *            Le string de la matière
	 * @return Le bon material, ou Material.AIR si le string n'est pas reconnu
	 */
	public Material getMaterial(String str) {
		// Only names listed in the plugin's materialList reach Material.valueOf, which throws
		// IllegalArgumentException for a name Material lacks. Anything else becomes AIR. The enum
		// constants call this while the class initializes, so Blocks must not be loaded before
		// Main.getPlugin() and its materialList are ready.
		if (Main.getPlugin().materialList.contains(str.toUpperCase()))
			return Material.valueOf(str.toUpperCase());
		return Material.AIR;
	}

	private Blocks(String mat, Version version, String... altNames) {
		// Initializers have already set variant to 0 and this constructor never changes it, so
		// getVariant() here always returns 0 and the stack has damage 0.
		this.stack = new ItemStack(getMaterial(mat), 1, (short) getVariant());
		this.version = version;
		this.alternativeNames = new ArrayList<>(Arrays.asList(altNames));
	}
	
	/**
	 * The alternative names keep the empty list from the field initializer, and the url stays
	 * derived from the constant name.
	 */
	private Blocks(ItemStack item, Version version, String mat, short dur) {
		this.stack = item;
		this.version = version;
		this.specialMaterial = getMaterial(mat);
		this.specialDurability = dur;
	}

	/**
	 * Only CHEST and ENDER_CHEST use this form. Their texture paths point under entity textures
	 * instead of the derived block path.
	 */
	private Blocks(String mat, String url, Version version, String... altNames) {
		this.stack = new ItemStack(getMaterial(mat), 1, (short) getVariant());
		this.url = url;
		this.version = version;
		this.alternativeNames = new ArrayList<>(Arrays.asList(altNames));
		this.customURL = true;
	}

	/**
	 * The variant is both the stack damage and the value findBlock compares against the item's
	 * durability.
	 */
	private Blocks(String mat, int variant, Version version, String... altNames) {
		this.stack = new ItemStack(getMaterial(mat), 1, (short) variant);
		this.variant = variant;
		this.version = version;
		this.alternativeNames = new ArrayList<>(Arrays.asList(altNames));
	}

	private Blocks(String mat, int variant, String url, Version version, String... altNames) {
		this.stack = new ItemStack(getMaterial(mat), 1, (short) variant);
		this.variant = variant;
		this.url = url;
		this.version = version;
		this.alternativeNames = new ArrayList<>(Arrays.asList(altNames));
		this.customURL = true;
	}

	/**
	 * Minimum server version for a block. getMajor gives the second number of the name, for
	 * example 12 for "1.12".
	 */
	public enum Version {

		SEVEN("1.7", 7),
		EIGHT("1.8", 8),
		NINE("1.9", 9),
		TEN("1.10", 10),
		ELEVEN("1.11", 11),
		TWELVE("1.12", 12),
		THIRTEEN("1.13", 13);

		private String name;
		private int major;

		private Version(String name, int major) {
			this.name = name;
			this.major = major;
		}

		public String getName() {
			return this.name;
		}

		public int getMajor() {
			return this.major;
		}
	}

	/**
	 * Crée une tête de joueur customisée possédant le nom et la description donnés en paramètres
	 * 
	 * @param value
	 *            Le data de texture de la tête
	 * @param amount
	 *            La quantité de têtes dans cet ItemStack
	 * @param name
	 *            Le nom de la tête (vide si nom natif)
	 * @param lore
	 *            La lore de la tête (vide si pas de lore, lignes séparées par "__")
	 * @return La tête créée
	 */
	public static ItemStack createHead(String value, int amount, String name, String lore) {
		// Damage 3 selects the player-head variant of SKULL_ITEM, the one whose meta carries a
		// profile.
		ItemStack item = new ItemStack(Material.SKULL_ITEM);
		item.setDurability((short) 3);
		item.setAmount(amount);
		ItemMeta headMeta = item.getItemMeta();

		// The name and lore must not be null, because equals is called on them; an empty string
		// skips each one. Lore "&aOne__Two" becomes the lines "§aOne" and "Two", since "&" is
		// turned into the section sign used for colour codes.
		if (!lore.equals("")) {
			String[] loreListArray = lore.split("__");
			List<String> loreList = new ArrayList<>();
			for (String entry : loreListArray)
				loreList.add(entry.replace("&", "§"));
			headMeta.setLore(loreList);
		}
		if (!name.equals(""))
			headMeta.setDisplayName(name.replace("&", "§"));

		item.setItemMeta(headMeta);

		// The meta is read back after the first setItemMeta so the profile is written onto the
		// head's own SkullMeta.
		headMeta = item.getItemMeta();
		// Each call gets a fresh random UUID, so no two created heads share a profile. The value
		// string is stored unchanged as the "textures" property.
		GameProfile gameProfile = new GameProfile(UUID.randomUUID(), null);
		gameProfile.getProperties().put("textures", new Property("textures", value));
		try {
			// Le profil n'est pas exposé par l'API, il est injecté par réflexion
			Field profileField = headMeta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(headMeta, gameProfile);
		} catch (Exception e) {
		}

		// getItemMeta returns a copy, so the injected profile only takes effect once the meta is
		// set back on the item.
		item.setItemMeta(headMeta);
		return item;
	}
	
	/**
	 * Trouve le block |Blocks| correspondant au block |ItemStack| sans prendre en compte les enchantements ou autre
	 * 
	 * @param is
	 * 			Le block |ItemStack|
	 * @return Blocks
	 * 			Le bon block, ou bien NULL si absent de l'enum |Blocks|
	 */
	public static Blocks findBlock(ItemStack is) {
		for (Blocks b : Blocks.values()) {
			// A stack matches on its display type or on the placeable special material, and its
			// damage must equal the variant. When several constants share a material and variant,
			// the first declared wins. DISPENSER with damage 0 always gives
			// DISPENSER_FRONT_HORIZONTAL, and an AIR stack with damage 0 gives the first constant
			// whose material was unknown.
			if (b.stack.getType().equals(is.getType()) || (b.getSpecialMaterial() != null && b.getSpecialMaterial().equals(is.getType()))) {
				if (b.getVariant() == is.getDurability()) {
					return b;
				}
			}
		}
		return null;
	}
}
