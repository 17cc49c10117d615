/*
 * Turns a player-head item into a special block right after it is placed. On a right click at a
 * block while holding a skull item, a task runs on a later tick and finds the block next to the
 * clicked face. If a head now stands there, the task replaces it with the material and data of the
 * Blocks constant that the item's display name selects. The held item is captured at click time,
 * and its display name is read inside the task.
 */
package fr.alberix.colormaster.events;

import fr.alberix.colormaster.Main;
import fr.alberix.colormaster.utils.Blocks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlacedEvent implements Listener {

    @EventHandler
    public void onBlockPlaced(PlayerInteractEvent event) {
        // Cancelled interactions are skipped, so a click that another listener blocked never
        // starts the task.
        if (!event.isCancelled()) {
            if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                Player pl = event.getPlayer();
                ItemStack item = pl.getItemInHand();
                // Only skull items go further; any other item in hand ends the handler with
                // nothing scheduled.
                if(!item.getType().equals(Material.SKULL_ITEM))
                    return;

                // A delay of 0 ticks defers the work until the scheduler next runs, after the
                // interaction has placed the head, so the block lookup sees the new head rather
                // than what stood there before.
                Bukkit.getScheduler().runTaskLater(Main.getPlugin(), () -> {
                    Block b = null;
                    // The target is the clicked block shifted one step along the clicked face:
                    // clicking the east face of a block at (10, 64, 10) gives (11, 64, 10). Any
                    // other face leaves b null, and nothing changes.
                    if(event.getBlockFace().equals(BlockFace.DOWN))
                        b = event.getClickedBlock().getLocation().clone().add(0, -1, 0).getBlock();
                    else if(event.getBlockFace().equals(BlockFace.UP))
                        b = event.getClickedBlock().getLocation().clone().add(0, 1, 0).getBlock();
                    else if(event.getBlockFace().equals(BlockFace.NORTH))
                        b = event.getClickedBlock().getLocation().clone().add(0, 0, -1).getBlock();
                    else if(event.getBlockFace().equals(BlockFace.EAST))
                        b = event.getClickedBlock().getLocation().clone().add(1, 0, 0).getBlock();
                    else if(event.getBlockFace().equals(BlockFace.SOUTH))
                        b = event.getClickedBlock().getLocation().clone().add(0, 0, 1).getBlock();
                    else if(event.getBlockFace().equals(BlockFace.WEST))
                        b = event.getClickedBlock().getLocation().clone().add(-1, 0, 0).getBlock();

                    // Only a head that the server did place is turned into its block.
                    if(b != null && b.getType().equals(Material.SKULL)) {
                        // A head item without a display name is left as a plain head.
                        if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                            Blocks blocks = null;
                            // Each known name maps to one Blocks constant; an unknown name returns
                            // from the task, leaving the placed head untouched.
                            switch(item.getItemMeta().getDisplayName()) {
                                case "Smooth Stone":
                                    blocks = Blocks.STONE_SLAB_TOP2;
                                    break;
                                case "Double Stone Slab":
                                    blocks = Blocks.STONE_SLAB_TOP;
                                    break;
                                case "Smooth Sandstone":
                                    blocks = Blocks.SANDSTONE_TOP;
                                    break;
                                case "Smooth Red Sandstone":
                                    blocks = Blocks.RED_SANDSTONE_TOP;
                                    break;
                                case "Bark Spruce":
                                    blocks = Blocks.LOG_SPRUCE_TOP;
                                    break;
                                case "Bark Oak":
                                    blocks = Blocks.LOG_OAK_TOP;
                                    break;
                                case "Bark Jungle":
                                    blocks = Blocks.LOG_JUNGLE_TOP;
                                    break;
                                case "Bark Birch":
                                    blocks = Blocks.LOG_BIRCH_TOP;
                                    break;
                                case "Bark Dark Oak":
                                    blocks = Blocks.LOG_BIG_OAK_TOP;
                                    break;
                                case "Bark Acacia":
                                    blocks = Blocks.LOG_ACACIA_TOP;
                                    break;
                                case "Mushroom Block":
                                    blocks = Blocks.MUSHROOM_BLOCK_INSIDE;
                                    break;
                                case "Mushroom Full Stem":
                                    blocks = Blocks.MUSHROOM_BLOCK_SKIN_STEM;
                                    break;
                                default:
                                    return;
                            }
                            // The block takes the constant's special material, then its special
                            // durability as the block's data byte.
                            b.setType(blocks.getSpecialMaterial());
                            b.setData((byte) blocks.getSpecialDurability());
                        }
                    }
                }, 0);
            }
        }
    }
}
