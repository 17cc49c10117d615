/*
 * Drives the /cm analyse command end to end on one server that all tests share. start writes a
 * resource pack zip of one-colour textures. Each test joins its own player, runs commands and
 * waits for the success message, then checks the results YAML, the packs list in config.yml, the
 * spectrum and nearest-colour order, and reloading after a restart. Analyses finish after the
 * command returns, so each check of their output first waits through StandIn.eventually.
 */
package fr.alberix.colormaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import fr.alberix.colormaster.utils.Blocks;
import fr.alberix.colormaster.utils.ColorBlock;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnalyseIT {

    /**
     * Block, colour and expected spectrum id of each block of the pack, in the expected spectrum order.
     */
    static final Object[][] PACK = {
            { "WOOL_COLORED_RED", 0xc81414, "000000" }, { "WOOL_COLORED_MAGENTA", 0xc814c8, "100000" },
            { "WOOL_COLORED_BLUE", 0x1414c8, "200000" }, { "WOOL_COLORED_CYAN", 0x14c8c8, "300000" },
            { "WOOL_COLORED_LIME", 0x14c814, "400000" }, { "WOOL_COLORED_YELLOW", 0xe6e614, "500000" },
            { "WOOL_COLORED_ORANGE", 0xe67814, "500134" }, { "WOOL_COLORED_BLACK", 0x141414, "600020" },
            { "STONE", 0x787878, "600120" }, { "WOOL_COLORED_WHITE", 0xf0f0f0, "600240" } };

    @TempDir
    static Path folder;
    static StandIn standIn;

    @BeforeAll
    static void start() throws Exception {
        standIn = new StandIn(folder).start();
        // The pack is written after the server is up, so mypack is only analysed when a test asks
        // for it.
        writePack("mypack", PACK);
    }

    /**
     * Writes resourcepacks/<name>.zip with a texture of one colour for each block and colour pair.
     */
    static void writePack(String name, Object[][] blocks) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(standIn.data("resourcepacks/" + name + ".zip")))) {
            for (Object[] block : blocks) {
                zip.putNextEntry(new ZipEntry("assets/minecraft/textures/blocks/" + Blocks.valueOf((String) block[0]).getName() + ".png"));
                // ImageIO.write leaves the zip stream open, so every texture lands in the same
                // archive; closing the zip at the end of the try completes the archive.
                ImageIO.write(texture(16, (Integer) block[1]), "png", (OutputStream) zip);
            }
        }
    }

    /**
     * A size x size texture of one colour.
     */
    static BufferedImage texture(int size, int rgb) {
        // TYPE_INT_RGB has no alpha, so the PNG holds the same six hex digits that the results
        // file is checked against.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    @AfterAll
    static void stop() throws Exception {
        // The extracted folders are removed a tick after each analysis; the temporary folder goes after them.
        StandIn.eventually("the pack folders removed", () -> Files.notExists(standIn.data("resourcepacks/mypack")) && Files.notExists(standIn.data("resourcepacks/p45"))
                && Files.notExists(standIn.data("resourcepacks/large")));
        standIn.stop();
    }

    @Test
    void analysedPackIsSavedKeptAndShownInSpectrumOrder() throws Exception {
        // Creative mode is set because the spectrum menu opened later in this test is refused to
        // players who are not in creative mode.
        standIn.run("join painter", "gamemode painter creative", "command painter /cm analyse mypack");
        Player painter = standIn.player("painter");
        StandIn.eventually("the analysis", () -> painter.getMessages().contains("§a...Pack Analyzed successfully !"));
        YamlConfiguration results = new YamlConfiguration();
        results.load(standIn.data("results/mypack.yml").toFile());
        assertEquals(PACK.length, results.getConfigurationSection("blocks").getKeys(false).size());
        for (Object[] block : PACK) {
            String key = "blocks." + ((String) block[0]).toLowerCase();
            // The expected hex is the colour zero-padded to six lower-case digits, e.g. 0xc81414
            // gives #c81414 and 0x141414 gives #141414.
            assertEquals(String.format("#%06x", (Integer) block[1]), results.getString(key + ".origin.hex"));
            assertEquals(block[2], results.getString(key + ".spectrum.id"));
        }
        YamlConfiguration config = new YamlConfiguration();
        config.load(standIn.data("config.yml").toFile());
        // The analysed pack is appended to the packs list after default.
        assertEquals(Arrays.asList("default", "mypack"), config.getStringList("packs"));

        standIn.run("command painter /cm spectrum mypack");
        Inventory menu = painter.getOpenInventory();
        // Slot i must hold PACK[i], so the menu follows the row order of PACK; the durability
        // check tells apart the wool colours that share one material.
        for (int slot = 0; slot < PACK.length; slot++) {
            assertEquals(Blocks.valueOf((String) PACK[slot][0]).getItemStack().getType(), menu.getItem(slot).getType());
            assertEquals(Blocks.valueOf((String) PACK[slot][0]).getVariant(), menu.getItem(slot).getDurability());
        }
        // Slot 10 stays empty, so there is no item past the ten blocks.
        assertNull(menu.getItem(PACK.length));

        long analysed = Files.getLastModifiedTime(standIn.data("results/default.yml")).toMillis();
        standIn.stop();
        standIn.start();
        // default.yml keeps its modification time across the restart, so a pack that already has
        // results is not analysed again; mypack, still listed in config.yml, comes back with all
        // ten blocks.
        assertEquals(analysed, Files.getLastModifiedTime(standIn.data("results/default.yml")).toMillis());
        StandIn.eventually("mypack loaded again", () -> Main.getPlugin().ressourcePacks.containsKey("mypack"));
        assertEquals(PACK.length, Main.getPlugin().getLoadedBlocks("mypack").getBlocks().size());
    }

    @Test
    void packFillingOnePageExactlyShowsOnePage() throws Exception {
        // 45 of the concrete, concrete powder and wool blocks, each of its own colour.
        List<Object[]> blocks = new ArrayList<>();
        for (Blocks block : Blocks.values()) {
            if (blocks.size() < 45 && (block.name().startsWith("CONCRETE") || block.name().startsWith("WOOL"))) {
                // Colours step by 0x030201 with no carry between channels, e.g. block 0 gets
                // 0x102030, block 1 gets 0x132231 and block 44 gets 0x94785c, so all 45 differ.
                blocks.add(new Object[] { block.name(), 0x102030 + blocks.size() * 0x030201 });
            }
        }
        writePack("p45", blocks.toArray(new Object[0][]));
        standIn.run("join pager", "gamemode pager creative", "command pager /cm analyse p45");
        Player pager = standIn.player("pager");
        StandIn.eventually("the analysis", () -> pager.getMessages().contains("§a...Pack Analyzed successfully !"));
        // Forty-five blocks fill item slots 0 to 44 exactly.
        assertEquals(45, Main.getPlugin().getLoadedBlocks("p45").getBlocks().size());
        standIn.run("command pager /cm spectrum p45");
        assertEquals("Page 1/1", pager.getOpenInventory().getItem(49).getItemMeta().getDisplayName());
        assertNotNull(pager.getOpenInventory().getItem(44));
        // Slot 50 is the next-page arrow; with a single page the compass still reads Page 1/1
        // after the click.
        standIn.run("click pager 50");
        assertEquals("Page 1/1", pager.getOpenInventory().getItem(49).getItemMeta().getDisplayName());
    }

    @Test
    void largeTextureIsAveragedAndAnUnreadableOneSkipped() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(standIn.data("resourcepacks/large.zip")))) {
            // 3000 x 3000 samples of red 255 add up past the largest int.
            zip.putNextEntry(new ZipEntry("assets/minecraft/textures/blocks/stone.png"));
            // A texture of one colour averages to that colour, so #ff8040 only comes back if the
            // 9,000,000 red samples of 255, 2,295,000,000 in all, are summed without wrapping.
            ImageIO.write(texture(3000, 0xff8040), "png", (OutputStream) zip);
            zip.putNextEntry(new ZipEntry("assets/minecraft/textures/blocks/wool_colored_red.png"));
            // An entry that is not a PNG must be left out of the results, and the analysis must
            // still report success.
            zip.write("not an image".getBytes());
        }
        // The reader is never put in creative mode, yet the analyse command still runs for it.
        standIn.run("join reader", "command reader /cm analyse large");
        StandIn.eventually("the analysis", () -> standIn.player("reader").getMessages().contains("§a...Pack Analyzed successfully !"));
        YamlConfiguration results = new YamlConfiguration();
        results.load(standIn.data("results/large.yml").toFile());
        assertEquals("#ff8040", results.getString("blocks.stone.origin.hex"));
        assertNull(results.get("blocks.wool_colored_red"));
    }

    @Test
    void analyseOfAnUnknownPackShowsTheHelp() throws Exception {
        standIn.run("join guesser", "command guesser /cm analyse nosuchpack");
        List<String> messages = standIn.player("guesser").getMessages();
        // Six lines make one help block: a header, four command lines and a footer.
        assertEquals(6, messages.size());
        assertEquals("§7---==oO §6Help §7Oo==---", messages.get(0));
        assertTrue(Files.notExists(standIn.data("results/nosuchpack.yml")));
    }

    @Test
    void nearestColorsComeNearestFirst() throws Exception {
        // The pack is analysed again here so this test does not depend on another test having run
        // first.
        standIn.run("join painter2", "command painter2 /cm analyse mypack");
        StandIn.eventually("the analysis", () -> standIn.player("painter2").getMessages().contains("§a...Pack Analyzed successfully !"));
        List<String> nearest = new ArrayList<>();
        for (ColorBlock block : Main.getPlugin().getNearestColors(Blocks.WOOL_COLORED_RED, "mypack")) {
            nearest.add(block.getBlock().name());
        }
        // The held red wool comes first, being at distance zero from itself.
        assertEquals(Arrays.asList("WOOL_COLORED_RED", "WOOL_COLORED_ORANGE", "STONE", "WOOL_COLORED_MAGENTA", "WOOL_COLORED_BLACK",
                "WOOL_COLORED_YELLOW", "WOOL_COLORED_CYAN", "WOOL_COLORED_LIME", "WOOL_COLORED_BLUE", "WOOL_COLORED_WHITE"), nearest);
    }
}
