/*
 * Handles the /cm command for players. The constructor registers four arguments (spectrum, near,
 * update, analyse) with the inherited CustomCommand builder. Each argument has an action, and
 * where a pack name may follow, a variable sub-argument whose check decides whether its own action
 * runs. Bukkit calls onCommand and onTabComplete, which pass the raw arguments to the inherited
 * execute and getTabComplete. The spectrum and near actions build inventory menus from the block
 * colours loaded for a pack, falling back to the pack named default, and clicking an entry gives
 * the player a plain copy of that block.
 */
package fr.alberix.colormaster.commands;

import fr.alberix.colormaster.Main;
import fr.alberix.colormaster.colors.MColor;
import fr.alberix.colormaster.updater.Updater;
import fr.alberix.colormaster.utils.Blocks;
import fr.alberix.colormaster.utils.ColorBlock;
import fr.alberix.colormaster.utils.FastInv;
import fr.alberix.colormaster.utils.FileList;
import fr.alberix.colormaster.utils.ItemBuilder;
import fr.alberix.colormaster.utils.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ColorMasterCommand extends CustomCommand implements CommandExecutor, TabCompleter {

	public ColorMasterCommand() {

		// Restricts the command to players, which the (Player) casts of sender in every action
		// below assume.
		setSenderType(SenderType.PLAYER);
		
		// Prints one line per registered argument, as "/cm <help parser> : <description>", between
		// two identical banners.
		setActionHelp(() -> {
			sender.sendMessage("§7---==oO §6Help §7Oo==---");

			for (Argument arg : getArguments())
				sender.sendMessage("§7  - §a/cm §2" + arg.getHelpParser() + " §7: §f" + arg.getDescription());

			sender.sendMessage("§7---==oO §6Help §7Oo==---");
		});
		
		addArgument(() -> {
			
			CommandArgument spectrumargument = new CommandArgument("spectrum");
			spectrumargument.setHelpParser("spectrum (ResourcePack)");
			spectrumargument.setDescription("Opens Menu of all blocks, classed by color, with default pack or custom pack if it's mentioned");
			spectrumargument.setAction(() -> {
				// Only a player in creative mode gets the menu; any other game mode gets an error
				// message, and the pack variant and near repeat this check.
				if (((Player) sender).getGameMode().equals(GameMode.CREATIVE)) {
					openSpectrumMenu((Player) sender);
				} else {
					sender.sendMessage("§cYou cannot perform this command because you're not in Creative Mode.");
				}
			});

			// A pack that isn't loaded shows the help instead of this argument's own action.
			spectrumargument.setHelp(() -> getHelp().run());

			spectrumargument.addSubArgument(() -> {
				VariableArgument packArg = new VariableArgument();

				// A typed pack name is accepted only when it is a key of the plugin's
				// ressourcePacks map.
				packArg.setCheck(() -> {
					if (Main.getPlugin().ressourcePacks.containsKey(packArg.getValue())) return true;
					else return false;
				});

				packArg.setAction(() -> {
					if (((Player) sender).getGameMode().equals(GameMode.CREATIVE)) {
						openSpectrumMenu((Player) sender, packArg.getValue());
					} else {
						sender.sendMessage("§cYou cannot perform this command because you're not in Creative Mode.");
					}
				});

				return packArg;
			});
			
			return spectrumargument;
		});
		
		addArgument(() -> {
			
			CommandArgument nearargument = new CommandArgument("near");
			nearargument.setHelpParser("near");
			nearargument.setDescription("Get nearest blocks in color of your hand.");
			nearargument.setAction(() -> {
				if (((Player) sender).getGameMode().equals(GameMode.CREATIVE)) {
					openNearMenu((Player) sender);
				} else {
					sender.sendMessage("§cYou cannot perform this command because you're not in Creative Mode.");
				}
			});
			
			// A pack that isn't loaded shows the help instead of this argument's own action.
			nearargument.setHelp(() -> getHelp().run());

			nearargument.addSubArgument(() -> {
				VariableArgument packArg = new VariableArgument();

				packArg.setCheck(() -> {
					if (Main.getPlugin().ressourcePacks.containsKey(packArg.getValue())) return true;
					else return false;
				});

				packArg.setAction(() -> {
					if (((Player) sender).getGameMode().equals(GameMode.CREATIVE)) {
						openNearMenu((Player) sender, packArg.getValue());
					} else {
						sender.sendMessage("§cYou cannot perform this command because you're not in Creative Mode.");
					}
				});

				return packArg;
			});
			
			return nearargument;
		});

		addArgument(() -> {

			CommandArgument updateargument = new CommandArgument("update");
			updateargument.setHelpParser("update");
			updateargument.setDescription("Opens the update menu: download, links and update settings.");
			// Unlike spectrum and near, this action has no game mode check.
			updateargument.setAction(() -> openUpdateMenu((Player) sender));

			return updateargument;
		});

		addArgument(() -> {

			CommandArgument analyseargument = new CommandArgument("analyse");
			analyseargument.setHelpParser("analyse <ResourcePack>");
			analyseargument.setDescription("Analyses resourcepacks/<ResourcePack>.zip, so spectrum and near can use it.");
			// A pack is needed, so without an accepted one the help is shown.
			analyseargument.setAction(() -> getHelp().run());

			analyseargument.addSubArgument(() -> {
				VariableArgument packArg = new VariableArgument();

				// Accepts a name only when the plugin's data folder holds
				// resourcepacks/<name>.zip, so "mypack" needs resourcepacks/mypack.zip.
				packArg.setCheck(() -> new File(Main.getPlugin().getDataFolder(), "resourcepacks/" + packArg.getValue() + ".zip").exists());

				packArg.setAction(() -> {
					sender.sendMessage("§aAnalyzing " + packArg.getValue() + " pack...");
					// The pack name fills both of the first two parameters.
					Main.getPlugin().analyseTexturePackAsync(packArg.getValue(), packArg.getValue(), 1, (Player) sender);
				});

				return packArg;
			});

			return analyseargument;
		});

	}

	/**
	 * Builds a 27-slot menu: slot 10 downloads or reports no update, slot 11 prints links, slot 13
	 * toggles the update checker and slot 15 toggles auto-download.
	 */
	private void openUpdateMenu(Player player) {

		// A fresh Updater is made on every build, so check() runs again each time, including the
		// rebuild after a toggle.
		Updater updater = new Updater();

		FastInv inv = new FastInv(27, "Update Menu > v" + Main.getPlugin().getDescription().getVersion());

		if (updater.check()) {
			inv.addItem(10,
					new ItemBuilder(Material.HOPPER).setDisplayName("§aDownload Update").getItem(),
					event -> {
						updater.update(1);
						player.closeInventory();
					});
			inv.addItem(11,
					new ItemBuilder(Material.PAPER).setDisplayName("§aDisplay Update Links")
							.setLores("§f  - Plugin's SpigotMC Page", "§f  - Direct Link of Download").getItem(),
					event -> {
						// Both links are built from the updater's resourceId, and the download
						// link also uses the latest version number.
						int last = updater.getLastestVersion();
						int id = updater.resourceId;

						player.sendMessage("§7---==oO §aLinks §7Oo==---");
						player.sendMessage("§6Plugin's SpigotMC Page: §7https://www.spigotmc.org/resources/" + id + "/");
						player.sendMessage("§6Direct Link of Download: §7https://www.spigotmc.org/resources/" + id
								+ "/download?version=" + last);
					});
		} else {
			inv.addItem(10, new ItemBuilder(Material.INK_SACK, DyeColor.GRAY.getDyeData())
					.setDisplayName("§7No Update Available").getItem());
		}

		// update.download is stored as an int: 1 shows enabled, and any other value shows
		// disabled. A click writes the opposite value, saves the file and rebuilds the menu so the
		// item shows the new state.
		if (FileList.CONFIG.getConfiguration().getInt("update.download") == 1) {
			inv.addItem(15, new ItemBuilder(Material.INK_SACK, DyeColor.LIME.getDyeData())
					.setDisplayName("§aAuto-Download enabled").setLores("§c§lNote: §eNeeds Update Checker", "§eenabled to Work").getItem(),
					event -> {
						FileList.CONFIG.getConfiguration().set("update.download", 0);
						FileList.CONFIG.save();
						openUpdateMenu(player);
					});
		} else {
			inv.addItem(15, new ItemBuilder(Material.INK_SACK, DyeColor.GRAY.getDyeData())
					.setDisplayName("§cAuto-Download disabled").setLores("§c§lNote: §eNeeds Update Checker", "§eenabled to Work").getItem(),
					event -> {
						FileList.CONFIG.getConfiguration().set("update.download", 1);
						FileList.CONFIG.save();
						openUpdateMenu(player);
					});
		}

		// update.check is a boolean, toggled, saved and redrawn the same way as the auto-download
		// setting.
		if (FileList.CONFIG.getConfiguration().getBoolean("update.check")) {
			inv.addItem(13,
					new ItemBuilder(Material.INK_SACK, DyeColor.LIME.getDyeData())
							.setDisplayName("§aUpdate Checker enabled").getItem(),
					event -> {
						FileList.CONFIG.getConfiguration().set("update.check", false);
						FileList.CONFIG.save();
						openUpdateMenu(player);
					});

		} else {
			inv.addItem(13,
					new ItemBuilder(Material.INK_SACK, DyeColor.GRAY.getDyeData())
							.setDisplayName("§cUpdate Checker disabled").getItem(),
					event -> {
						FileList.CONFIG.getConfiguration().set("update.check", true);
						FileList.CONFIG.save();
						openUpdateMenu(player);
					});
		}

		inv.open(player);
	}

	/**
	 * With no name argument the default pack is used; otherwise only the first element counts.
	 */
	private void openSpectrumMenu(Player player, String... name) {
		LinkedHashMap<ItemStack, FastInv.FastInvClickListener> itemList = new LinkedHashMap<>();

		for (ColorBlock bl : (Main.getPlugin().getLoadedBlocks((name.length == 0 ? "default" : name[0]))).getBlocks()
				.keySet()) {

			// Blocks that the plugin does not allow for this player's version are left out of the
			// menu.
			if (!Main.getPlugin().isAllowed(bl.getBlock(), Main.getPlugin().getVersion(player))) continue;

			ItemStack is = bl.getBlock().getItemStack();
			MColor color = bl.getColor();

			if (color != null) {
				ItemMeta meta = is.getItemMeta();

				// Hue, saturation and brightness are scaled by 100 and shown with one decimal, so
				// 0.4567 becomes "45.7".
				String[] strs = { "§eFace: §f" + bl.getBlock().getFace(), "§cRed: §f" + color.getRed(),
						"§aGreen: §f" + color.getGreen(), "§1Blue: §f" + color.getBlue(),
						"§eHue: §f" + String.format("%.1f", color.getHue() * 100F),
						"§eSaturation: §f" + String.format("%.1f", color.getSaturation() * 100F),
						"§eBrightness: §f" + String.format("%.1f", color.getBrightness() * 100F),
						"§6Hex: §f" + color.toHex(false) };

				meta.setLore(new ArrayList<String>(Arrays.asList(strs)));
				is.setItemMeta(meta);
			}

			// The LinkedHashMap keeps the blocks in the loaded map's iteration order for the paged
			// Menu.
			itemList.put(is, event -> {
				event.setCancelled(true);

				ItemStack original = bl.getBlock().getItemStack();
				// The stack is rebuilt from type, amount and durability only, so the given item
				// carries none of the lore shown in the menu.
				ItemStack stack = new ItemStack(original.getType(), original.getAmount(), original.getDurability());
				event.getPlayer().getInventory().addItem(stack);
			});
		}

		Menu menu = new Menu("Spectrum Menu", 5, itemList, player);
		menu.openPage(0);
	}
	
	private void openNearMenu(Player player, String... name) {
		// The block to match is taken from the item in the player's hand.
		Material material = player.getItemInHand().getType();
		
		if (material == null || material == Material.AIR) {
			player.sendMessage("§cNo block selected, please have the targeted block in your main hand !");
			return;
		}
		
		Blocks target = Blocks.findBlock(player.getItemInHand());
		
		if (target == null) {
			player.sendMessage("§cThis block isn't supported yet. It will be surely supported in a future version...");
			return;
		}
		
		// The filter removes blocks from a second list, so the loop over blocksOld is never
		// changed while it iterates.
		ArrayList<ColorBlock> blocksOld = new ArrayList<>((Main.getPlugin().getLoadedBlocks((name.length == 0 ? "default" : name[0]))).getBlocks()
				.keySet());
		
		ArrayList<ColorBlock> blocks = new ArrayList<>(blocksOld);
		
		for (ColorBlock bl : blocksOld) {
			if (!Main.getPlugin().isAllowed(bl.getBlock(), Main.getPlugin().getVersion(player))) {
				blocks.remove(bl);
			}
		}
		
		// id becomes the index of the first block equal to the target. If none matches, id ends
		// equal to blocks.size(), and the window then shows the last three blocks followed by the
		// first four.
		int id = 0;
		for (ColorBlock b : blocks) {
			if (b.getBlock().equals(target)) break;
			
			id++;
		}
		
		ArrayList<ColorBlock> near = new ArrayList<>();
		
		// Neighbours around the target, wrapping around both ends of the list
		if (id-3 < 0) {
			// With 10 blocks and id 1, this adds index 8 and then the last index, 9, before the
			// middle part adds indexes 0 to 4.
			near.addAll(blocks.subList((blocks.size() + id-3), (blocks.size()-1)));
			near.add(blocks.get(blocks.size() - 1));
		}
		
		// The middle part runs from id-3 to id+3, clipped to the list. With 10 blocks and id 8 it
		// adds indexes 5 to 9, and the next step adds 0 and 1.
		near.addAll(blocks.subList(Math.max(0, id-3), Math.min(blocks.size(), id+4)));
		
		// Near the end of the list the window continues from the start of the list with the
		// id+4-size blocks it lacks.
		if (id+4 > blocks.size()) {
			near.addAll(blocks.subList(0, id + 4 - blocks.size()));
		}
		
		FastInv inv = new FastInv(27, "Near Menu");
		
		// Entries go into slots 10 to 16, the middle row of the 27-slot inventory, which holds the
		// seven entries of a full window.
		int i = 10;
		for (ColorBlock bl : near) {
			ItemStack is = bl.getBlock().getItemStack();
			MColor color = bl.getColor();
			
			if (color != null) {
				ItemMeta meta = is.getItemMeta();
				
				String[] strs = { "§eFace: §f" + bl.getBlock().getFace(), "§cRed: §f" + color.getRed(),
						"§aGreen: §f" + color.getGreen(), "§1Blue: §f" + color.getBlue(),
						"§eHue: §f" + String.format("%.1f", color.getHue() * 100F),
						"§eSaturation: §f" + String.format("%.1f", color.getSaturation() * 100F),
						"§eBrightness: §f" + String.format("%.1f", color.getBrightness() * 100F),
						"§6Hex: §f" + color.toHex(false) };

				meta.setLore(new ArrayList<String>(Arrays.asList(strs)));
				is.setItemMeta(meta);
			}
			
			// Same click handling as the spectrum menu: the click is cancelled and a meta-free
			// copy of the block is added to the clicker's inventory.
			inv.addItem(i, is, event -> {
				event.setCancelled(true);

				ItemStack original = bl.getBlock().getItemStack();
				ItemStack stack = new ItemStack(original.getType(), original.getAmount(), original.getDurability());
				event.getPlayer().getInventory().addItem(stack);
			});
			
			i++;
		}
		
		inv.open(player);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// All argument parsing and dispatch happens in the inherited execute.
		return execute(sender, command, label, args);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

		// Suggestions come from the inherited argument tree, based on the words typed so far.
		return getTabComplete(args);
	}
}
