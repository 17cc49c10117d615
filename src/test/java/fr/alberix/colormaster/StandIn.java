/*
 * Sets up a server folder for one test class and drives it with console-style lines. The
 * constructor prepares the plugin folder, jar and config. start launches a StandInServer that
 * writes its output both to System.out and to an in-memory log, and run hands it lines such as
 * join, command, click or tab. The log is kept across stop and start, so log() returns everything
 * written since the StandIn was made.
 */
package fr.alberix.colormaster;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.output.TeeOutputStream;
import org.bukkit.entity.Player;
import org.bukkit.standin.v1_12_R1.StandInServer;

/**
 * The stand-in server in a folder whose plugins/ holds the built plugin jar, driven as its console is.
 */
final class StandIn {

    final Path folder;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private StandInServer server;

    StandIn(Path folder) throws IOException {
        this.folder = folder;
        // Creating plugins/ColorMaster/resourcepacks also creates plugins/, which the jar copy on
        // the next line needs.
        Files.createDirectories(data("resourcepacks"));
        // Both target/ paths are relative, so tests must run from the project folder after the jar
        // is built.
        Files.copy(Paths.get("target/ColorMaster.jar"), folder.resolve("plugins/ColorMaster.jar"), StandardCopyOption.REPLACE_EXISTING);
        config();
    }

    Path data(String path) {
        return folder.resolve("plugins/ColorMaster").resolve(path);
    }

    /**
     * Writes the bundled config.yml with the update check off, then each replacement pair applied.
     */
    void config(String... replacements) throws IOException {
        String config = new String(Files.readAllBytes(Paths.get("target/classes/config.yml")), StandardCharsets.UTF_8)
                .replace("check: true", "check: false");
        // Replacements come as from, to pairs, each applied in order to every occurrence, so a
        // later pair sees the result of earlier ones; an odd count indexes past the end.
        for (int i = 0; i < replacements.length; i += 2) {
            config = config.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(data("config.yml"), config.getBytes(StandardCharsets.UTF_8));
    }

    StandIn start(String... installed) throws Exception {
        // Auto-flush keeps the log current for checks made right after a command.
        server = new StandInServer(folder.toFile(), Arrays.asList(installed), new PrintStream(new TeeOutputStream(System.out, log), true, "UTF-8"));
        server.start();
        return this;
    }

    void stop() {
        server.stop();
    }

    void run(String... lines) throws Exception {
        for (String line : lines) {
            server.perform(line);
        }
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    StandInServer server() {
        return server;
    }

    String log() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    static void eventually(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 50 ms sleep, for up to 60 seconds.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("Timed out waiting for " + what);
    }
}
