/*
 * Exercises the update check against a local UpdateSite, with the tests run in order on one
 * server. start serves two jars from the folder 73809, points the config's remote base URLs at the
 * site, and sets the installed version to 4 so that version 5 counts as newer. The tests cover the
 * join notice, the update menu toggles and download, a download at start, and a start with nothing
 * listening on the site port.
 */
package fr.alberix.colormaster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.alberix.colormaster.utils.FileList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.UpdateSite;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpdateIT {

    static final byte[] NEWEST = "the newest jar".getBytes(StandardCharsets.UTF_8);

    @TempDir
    static Path folder;
    static UpdateSite site;
    static int port;
    static StandIn standIn;

    @BeforeAll
    static void start() throws Exception {
        Path versions = Files.createDirectories(folder.resolve("site/73809"));
        Files.write(versions.resolve("4-1.4.jar"), "older".getBytes(StandardCharsets.UTF_8));
        // The older jar is dated one day, 86,400,000 ms, before the newer one.
        versions.resolve("4-1.4.jar").toFile().setLastModified(System.currentTimeMillis() - 86400000);
        Files.write(versions.resolve("5-1.5.jar"), NEWEST);
        // Port 0 yields a free port, which is closed again so the site can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        site = new UpdateSite(port, folder.resolve("site").toFile());
        site.start();
        standIn = new StandIn(folder.resolve("server"));
        // StandIn's base config turns the check off; this pair turns it back on for the check at
        // start.
        config(port, "check: false", "check: true");
        standIn.start();
    }

    static void config(int sitePort, String... replacements) throws Exception {
        String base = "http://127.0.0.1:" + sitePort + "/";
        // The pairs set the installed version from 0 to 4 and point both remote base URLs at the
        // local site; the caller's pairs follow and see these results.
        List<String> all = new ArrayList<>(Arrays.asList("spigot-version: 0", "spigot-version: 4", "https://api.spiget.org/", base, "https://www.spigotmc.org/", base));
        all.addAll(Arrays.asList(replacements));
        standIn.config(all.toArray(new String[0]));
    }

    @AfterAll
    static void stop() {
        standIn.stop();
        site.stop();
    }

    @Test
    @Order(1)
    void joiningPlayerIsToldOfTheNewerVersionFoundAtStart() throws Exception {
        standIn.run("join joiner");
        List<String> messages = standIn.player("joiner").getMessages();
        // The newer version found at start is announced to each joining player in three lines, the
        // last pointing to /colormaster update.
        assertEquals("§bA new version of ColorMaster has been found !", messages.get(0));
        assertEquals("§bOpen the menu to see all possible actions.", messages.get(1));
        assertTrue(messages.get(2).endsWith("§a[Open] (click: /colormaster update)"));
    }

    @Test
    @Order(2)
    void updateMenuTogglesAreSavedAndDownloadWritesTheNewestVersion() throws Exception {
        standIn.run("join admin", "command admin /cm update");
        Player admin = standIn.player("admin");
        Inventory menu = admin.getOpenInventory();
        assertEquals("Update Menu > v1.0", menu.getTitle());
        assertEquals("§aDownload Update", menu.getItem(10).getItemMeta().getDisplayName());
        assertEquals("§aDisplay Update Links", menu.getItem(11).getItemMeta().getDisplayName());
        assertEquals("§aUpdate Checker enabled", menu.getItem(13).getItemMeta().getDisplayName());
        assertEquals("§cAuto-Download disabled", menu.getItem(15).getItemMeta().getDisplayName());
        // Slot 13 toggles the checker and slot 15 toggles auto-download; both are saved to
        // config.yml at once and shown in the menu.
        standIn.run("click admin 13", "click admin 15");
        YamlConfiguration saved = new YamlConfiguration();
        saved.load(standIn.data("config.yml").toFile());
        assertFalse(saved.getBoolean("update.check"));
        assertEquals(1, saved.getInt("update.download"));
        assertEquals("§cUpdate Checker disabled", admin.getOpenInventory().getItem(13).getItemMeta().getDisplayName());
        assertEquals("§aAuto-Download enabled", admin.getOpenInventory().getItem(15).getItemMeta().getDisplayName());
        standIn.run("click admin 10");
        // Slot 10 downloads the newest jar into plugins/ColorMaster/ColorMaster.jar.
        assertArrayEquals(NEWEST, Files.readAllBytes(standIn.data("ColorMaster.jar")));
        // Raising the installed version in memory to 5 means the site's newest jar is no longer
        // newer.
        FileList.CONFIG.getConfiguration().set("spigot-version", 5);
        standIn.run("command admin /cm update");
        assertEquals("§7No Update Available", admin.getOpenInventory().getItem(10).getItemMeta().getDisplayName());
    }

    @Test
    @Order(3)
    void startDownloadsOnlyWhenCheckedAndGoesOnWithTheSiteDown() throws Exception {
        standIn.stop();
        // Removes the jar downloaded by the previous test, so only a download at start can bring
        // it back.
        Files.deleteIfExists(standIn.data("ColorMaster.jar"));
        // config rewrites the file from the bundled one, so the menu toggles of the previous test
        // are gone; here both the check and the download at start are on.
        config(port, "check: false", "check: true", "download: 0", "download: 1");
        standIn.start();
        assertArrayEquals(NEWEST, Files.readAllBytes(standIn.data("ColorMaster.jar")));

        standIn.stop();
        Files.delete(standIn.data("ColorMaster.jar"));
        // Only download is turned on and the check stays off, so nothing is downloaded.
        config(port, "download: 0", "download: 1");
        standIn.start();
        assertFalse(Files.exists(standIn.data("ColorMaster.jar")));
        assertFalse(FileList.CONFIG.getConfiguration().getBoolean("version-available"));

        standIn.stop();
        int closed;
        // The port is free once the socket closes, so the site address now points where nothing
        // answers.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        config(closed, "check: false", "check: true");
        standIn.start();
        // An unreachable site leaves the plugin enabled, with no version marked as available.
        assertTrue(Main.getPlugin().isEnabled());
        assertFalse(FileList.CONFIG.getConfiguration().getBoolean("version-available"));
    }
}
