/*
 * Checks the /cm near menu against a results file written directly for a pack named near, so no
 * analysis runs. start saves ten wool blocks with chosen colours and spectrum ids and adds near to
 * the packs list. Only then does it start the server, so the pack is loaded at start. The tests
 * hold blocks and read the 27-slot menu.
 */
package fr.alberix.colormaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NearIT {

    /**
     * The wool colours by damage; the pack "near" orders them backwards, so place p holds damage 9 - p.
     */
    static final String[] NAMES = { "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "silver", "cyan" };

    @TempDir
    static Path folder;
    static StandIn standIn;

    @BeforeAll
    static void start() throws Exception {
        standIn = new StandIn(folder);
        YamlConfiguration results = new YamlConfiguration();
        for (int i = 0; i < NAMES.length; i++) {
            // Colour i is i * 20 in the red channel, e.g. cyan (i = 9) gets #b40000; its id is 9 -
            // i padded to six digits, so white gets 000009 and cyan gets 000000.
            results.set("blocks.wool_colored_" + NAMES[i] + ".origin.hex", String.format("#%02x0000", i * 20));
            results.set("blocks.wool_colored_" + NAMES[i] + ".spectrum.id", String.format("%06d", NAMES.length - 1 - i));
        }
        results.save(standIn.data("results/near.yml").toFile());
        // The packs list line gains near after default.
        standIn.config("- default", "- default\n- near");
        standIn.start();
    }

    @AfterAll
    static void stop() {
        standIn.stop();
    }

    @Test
    void nearMenuShowsTheSevenBlocksAroundTheHeldOneAtEachPlace() throws Exception {
        standIn.run("join builder", "gamemode builder creative");
        Player builder = standIn.player("builder");
        for (int held : new int[] { 0, 4, 7, 8, 9 }) {
            // The block at place held is wool with damage 9 - held.
            standIn.run("hand builder WOOL " + (9 - held), "command builder /cm near near");
            Inventory menu = builder.getOpenInventory();
            assertEquals("Near Menu", menu.getTitle());
            for (int slot = 0; slot < 27; slot++) {
                // Only the seven slots from 10 to 16 are filled.
                if (slot < 10 || slot > 16) {
                    assertNull(menu.getItem(slot), "slot " + slot + " for the block at " + held);
                } else {
                    assertEquals(Material.WOOL, menu.getItem(slot).getType());
                    // Slot 13 holds the held place and slot s holds place held + s - 13, wrapped
                    // modulo 10; the added 10 keeps it non-negative. E.g. held 0 and slot 10 give
                    // place 7, damage 2; held 9 and slot 16 give place 2, damage 7.
                    assertEquals(9 - (held + slot - 13 + 10) % 10, menu.getItem(slot).getDurability(), "slot " + slot + " for the block at " + held);
                }
            }
        }
        // Andesite is STONE with damage 5.
        standIn.run("hand builder STONE 5", "command builder /cm near");
        // With no pack named, the held block still sits in the middle slot 13.
        assertEquals(Material.STONE, builder.getOpenInventory().getItem(13).getType());
        assertEquals(5, builder.getOpenInventory().getItem(13).getDurability());
    }

    @Test
    void nearIsRefusedForAnEmptyHandAnUnknownBlockASurvivalPlayerAndAnUnknownPack() throws Exception {
        // Each refusal adds one message, in this order: empty hand, paper, survival mode; the
        // unknown pack then gets the help even though the player is in survival.
        standIn.run("join refused", "gamemode refused creative", "command refused /cm near", "hand refused PAPER", "command refused /cm near",
                "gamemode refused survival", "command refused /cm near", "command refused /cm near nosuchpack");
        List<String> messages = standIn.player("refused").getMessages();
        assertEquals("§cNo block selected, please have the targeted block in your main hand !", messages.get(0));
        assertEquals("§cThis block isn't supported yet. It will be surely supported in a future version...", messages.get(1));
        assertEquals("§cYou cannot perform this command because you're not in Creative Mode.", messages.get(2));
        assertEquals("§7---==oO §6Help §7Oo==---", messages.get(3));
        // None of these refusals opens a menu.
        assertNull(standIn.player("refused").getOpenInventory());
    }
}
