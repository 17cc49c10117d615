/*
 * Checks a first start with the bundled config on one server that all tests share. The default
 * pack is analysed and loaded. The tests then exercise help, console and tab answers, thread
 * clean-up, named heads and the spectrum menu. Each test joins a player with its own name so the
 * message lists do not mix.
 */
package fr.alberix.colormaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import fr.alberix.colormaster.utils.Blocks;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartIT {

    @TempDir
    static Path folder;
    static StandIn standIn;

    @BeforeAll
    static void start() throws Exception {
        standIn = new StandIn(folder).start();
    }

    @AfterAll
    static void stop() {
        standIn.stop();
    }

    @Test
    void firstStartAnalysesAndLoadsTheDefaultPack() throws Exception {
        assertTrue(Main.getPlugin().isEnabled());
        YamlConfiguration results = new YamlConfiguration();
        results.load(standIn.data("results/default.yml").toFile());
        Set<String> expected = new TreeSet<>();
        for (Blocks block : Blocks.values()) {
            expected.add(block.name().toLowerCase());
        }
        // There is exactly one results key per Blocks constant, lower-cased, e.g. WOOL_COLORED_RED
        // gives wool_colored_red.
        assertEquals(expected, new TreeSet<>(results.getConfigurationSection("blocks").getKeys(false)));
        for (String block : expected) {
            // Every block of the default pack gets the same colour and spectrum id.
            assertEquals("#000000", results.getString("blocks." + block + ".origin.hex"));
            assertEquals("#000000", results.getString("blocks." + block + ".absolute.hex"));
            assertEquals("600000", results.getString("blocks." + block + ".spectrum.id"));
        }
        YamlConfiguration spectrum = new YamlConfiguration();
        spectrum.load(standIn.data("results/spectrum.yml").toFile());
        assertEquals(1786, spectrum.getKeys(false).size());
        // The extracted folder is removed only some time after the analysis, so the test polls for
        // it.
        StandIn.eventually("the pack folder removed", () -> !Files.exists(standIn.data("resourcepacks/default")));
        StandIn.eventually("the default pack loaded", () -> Main.getPlugin().ressourcePacks.containsKey("default"));
    }

    @Test
    void helpListsEachArgumentForNoOrAnUnknownArgumentOrPack() throws Exception {
        // Three commands are answered with help: no argument, an unknown argument, and spectrum
        // with an unknown pack.
        standIn.run("join helper", "gamemode helper creative", "command helper /cm", "command helper /cm nosuch", "command helper /cm spectrum nosuchpack");
        List<String> messages = standIn.player("helper").getMessages();
        assertEquals(18, messages.size());
        assertNull(standIn.player("helper").getOpenInventory());
        // i takes 0, 6 and 12, the first line of each six-line help block.
        for (int i = 0; i < 18; i += 6) {
            assertEquals("§7---==oO §6Help §7Oo==---", messages.get(i));
            assertTrue(messages.get(i + 1).startsWith("§7  - §a/cm §2spectrum (ResourcePack) §7: "));
            assertTrue(messages.get(i + 2).startsWith("§7  - §a/cm §2near §7: "));
            assertTrue(messages.get(i + 3).startsWith("§7  - §a/cm §2update §7: "));
            assertTrue(messages.get(i + 4).startsWith("§7  - §a/cm §2analyse <ResourcePack> §7: "));
            assertEquals("§7---==oO §6Help §7Oo==---", messages.get(i + 5));
        }
    }

    @Test
    void consoleIsAnInvalidSender() throws Exception {
        // The console is refused, and its reply appears only in the server log.
        standIn.run("console cm");
        assertTrue(standIn.log().contains("[INFO] §cInvalid Sender"));
    }

    @Test
    void tabCompletesTheArgumentName() throws Exception {
        // Completions are logged as [player] tab: [...]. /cm sp narrows to spectrum, and /cm
        // followed by a space lists all four arguments. spectrum tab lists the online player
        // tabber but not outsider, whose name does not start with tab.
        standIn.run("join tabber", "join outsider", "tab tabber /cm sp", "tab tabber /cm ", "tab tabber /cm spectrum tab", "tab tabber /cm spectrum default ");
        assertTrue(standIn.log().contains("[tabber] tab: [spectrum]"));
        assertTrue(standIn.log().contains("[tabber] tab: [spectrum, near, update, analyse]"));
        assertTrue(standIn.log().contains("[tabber] tab: [tabber]"));
        // The pack is the last word of /cm spectrum, so nothing follows it.
        assertTrue(standIn.log().contains("[tabber] tab: []"));
    }

    @Test
    void commandsAndTabCompletionsLeaveNoThreadRunning() throws Exception {
        standIn.run("join counter");
        // Threads made by the default executor thread factory are named pool-N-thread-M, so this
        // counts those worker threads before the commands run.
        long before = poolThreads();
        for (int i = 0; i < 5; i++) {
            standIn.run("command counter /cm spectrum nosuchpack", "tab counter /cm spectrum default ");
        }
        // Five rounds of a command and a tab completion must leave no more of those threads than
        // before.
        StandIn.eventually("the argument checks' threads to end", () -> poolThreads() <= before);
    }

    static long poolThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("pool-")).count();
    }

    @Test
    void namedHeadTurnsTheBlockAboveIntoItsBlockATickLater() throws Exception {
        // The named head is placed on top of 0 64 0, at 0 65 0, and must turn into LOG with data
        // 12.
        standIn.run("join placer", "hand placer SKULL_ITEM 3 Bark Oak", "interact placer 0 64 0 up");
        Block above = standIn.server().getWorld().getBlockAt(0, 65, 0);
        StandIn.eventually("the block above to turn into oak bark", () -> above.getType() == Material.LOG && above.getData() == 12);
        // After an unnamed head is placed, four ticks pass before the check that it is still a
        // head.
        standIn.run("hand placer SKULL_ITEM 3", "interact placer 5 64 0 up", "wait 4");
        assertEquals(Material.SKULL, standIn.server().getWorld().getBlockAt(5, 65, 0).getType());

        // A spot that is taken gets no head, and keeps its block.
        standIn.server().getWorld().getBlockAt(7, 65, 0).setType(Material.CHEST);
        standIn.run("hand placer SKULL_ITEM 3 Bark Oak", "interact placer 7 64 0 up", "wait 4");
        assertEquals(Material.CHEST, standIn.server().getWorld().getBlockAt(7, 65, 0).getType());

        // A head with an owner and no name stays a head.
        ItemStack owned = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) owned.getItemMeta();
        meta.setOwner("placer");
        owned.setItemMeta(meta);
        standIn.player("placer").setItemInHand(owned);
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // System.err is JVM-wide, so it is swapped for a buffer only around the click and restored
        // in finally; an empty buffer means nothing, such as a stack trace, was printed there.
        System.setErr(new PrintStream(errors, true));
        try {
            standIn.run("interact placer 9 64 0 up", "wait 4");
        } finally {
            System.setErr(err);
        }
        assertEquals(Material.SKULL, standIn.server().getWorld().getBlockAt(9, 65, 0).getType());
        assertEquals("", errors.toString());
    }

    @Test
    void spectrumMenuTurnsPagesAndAClickGivesAPlainBlock() throws Exception {
        standIn.run("join artist", "gamemode artist creative", "command artist /cm spectrum");
        Player artist = standIn.player("artist");
        Inventory menu = artist.getOpenInventory();
        assertEquals("Spectrum Menu", menu.getTitle());
        for (int slot = 0; slot < 45; slot++) {
            // All 45 item slots of the first page are filled, each with a lore line that starts
            // with the face label.
            assertTrue(menu.getItem(slot).getItemMeta().getLore().get(0).startsWith("§eFace: §f"));
        }
        assertEquals(Material.ARROW, menu.getItem(48).getType());
        assertEquals(Material.ARROW, menu.getItem(50).getType());
        String compass = menu.getItem(49).getItemMeta().getDisplayName();
        String pages = compass.substring(compass.indexOf('/') + 1);
        assertEquals("Page 1/" + pages, compass);
        // With N pages, a click on 50 goes from page 1 to 2, and two clicks on 48 go from 2 to 1
        // and then round to N, so the pages wrap.
        standIn.run("click artist 50");
        assertEquals("Page 2/" + pages, artist.getOpenInventory().getItem(49).getItemMeta().getDisplayName());
        standIn.run("click artist 48", "click artist 48");
        assertEquals("Page " + pages + "/" + pages, artist.getOpenInventory().getItem(49).getItemMeta().getDisplayName());
        // Moves on from the last page before the item in slot 0 is taken.
        standIn.run("click artist 50");
        ItemStack shown = artist.getOpenInventory().getItem(0);
        standIn.run("click artist 0");
        ItemStack given = artist.getInventory().getItem(0);
        assertEquals(shown.getType(), given.getType());
        assertEquals(shown.getDurability(), given.getDurability());
        // The given block is a plain item of the same type and durability, without the menu's name
        // and lore.
        assertFalse(given.hasItemMeta());
        // The click in the menu is cancelled, so the shown item stays in place.
        assertTrue(standIn.log().contains("artist clicked slot 0 (cancelled)"));
    }

    @Test
    void survivalPlayerIsRefusedTheSpectrum() throws Exception {
        standIn.run("join walker", "command walker /cm spectrum");
        Player walker = standIn.player("walker");
        // Joining leaves the player out of creative mode, so the spectrum is refused and no menu
        // opens.
        assertEquals("§cYou cannot perform this command because you're not in Creative Mode.", walker.getMessages().get(0));
        assertNull(walker.getOpenInventory());
    }
}
