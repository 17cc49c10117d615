/*
 * Starts a fresh server for each test, with other plugins named as installed, to check how the
 * plugin behaves next to ViaVersion. Without ProtocolLib the plugin turns itself off. With both
 * installed, it shows each player only the blocks that suit the protocol the player joined with.
 * Each test stops its server in a finally block so the next test can reuse the shared temporary
 * folder.
 */
package fr.alberix.colormaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import fr.alberix.colormaster.utils.Blocks;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiVersionIT {

    @TempDir
    static Path folder;

    @Test
    void withViaVersionAndNoProtocolLibThePluginDisablesItself() throws Exception {
        StandIn standIn = new StandIn(folder).start("ViaVersion");
        try {
            assertFalse(Main.getPlugin().isEnabled());
            assertTrue(standIn.log().contains("[SEVERE] ProtocolLib (4.3.0) not found ! Multi-versions needs it to work..."));
            standIn.run("join player", "command player /cm");
            assertEquals("Cannot execute command 'cm' in plugin ColorMaster - plugin is disabled.", standIn.player("player").getMessages().get(0));
        } finally {
            standIn.stop();
        }
    }

    @Test
    void spectrumShowsEachClientOnlyTheBlocksOfItsVersionOrOlder() throws Exception {
        StandIn standIn = new StandIn(folder).start("ViaVersion", "ProtocolLib");
        try {
            Set<Material> newer = new HashSet<>();
            for (Blocks block : Blocks.values()) {
                // Blocks with a major version above 8 are the ones the old client must not see.
                if (block.getVersion().getMajor() > 8) {
                    newer.add(block.getItemStack().getType());
                }
            }
            Set<Material> seenByOld = spectrum(standIn, "old", 47);
            // An empty set would pass the next check by itself, so some blocks must be seen.
            assertFalse(seenByOld.isEmpty());
            assertTrue(seenByOld.stream().noneMatch(newer::contains), seenByOld.toString());
            assertTrue(spectrum(standIn, "new", 340).containsAll(newer));
        } finally {
            standIn.stop();
        }
    }

    /**
     * The types of the blocks on every page of the spectrum menu of a player who joined with that protocol.
     */
    private static Set<Material> spectrum(StandIn standIn, String name, int protocol) throws Exception {
        standIn.run("join " + name + " " + protocol, "gamemode " + name + " creative", "command " + name + " /cm spectrum");
        Set<Material> seen = new HashSet<>();
        String compass = standIn.player(name).getOpenInventory().getItem(49).getItemMeta().getDisplayName();
        // The page count is read after the slash of the compass name, e.g. Page 1/3 gives 3.
        int pages = Integer.parseInt(compass.substring(compass.indexOf('/') + 1));
        for (int page = 0; page < pages; page++) {
            Inventory menu = standIn.player(name).getOpenInventory();
            // Slots 0 to 44 hold the blocks; the compass and arrows sit in the row below.
            for (int slot = 0; slot < 45; slot++) {
                if (menu.getItem(slot) != null) {
                    seen.add(menu.getItem(slot).getType());
                }
            }
            // Slot 50 moves on to the next page before the next pass reads the menu.
            standIn.run("click " + name + " 50");
        }
        return seen;
    }
}
