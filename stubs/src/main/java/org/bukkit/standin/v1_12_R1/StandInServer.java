// Stand-in for the host: a plain 1.12 server. Started in a folder, it enables each jar of plugins/ and takes
// console actions, one a line (README.md lists them), printing the log and what each player is sent and shown.
package org.bukkit.standin.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager();
    private final ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor(task -> new Thread(task, "Server thread"));
    private final BukkitScheduler scheduler = new BukkitScheduler(serverThread);
    private final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final World world = new World();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /**
     * installed names the plugins that stand in, plain, for ViaVersion, ProtocolSupport, ProtocolLib or SmartUpdater.
     */
    public StandInServer(File folder, Collection<String> installed, PrintStream out) {
        this.folder = folder;
        this.out = out;
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
        }
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String source = record.getLoggerName().equals(logger.getName()) ? "" : "[" + record.getLoggerName() + "] ";
                out.println("[" + record.getLevel() + "] " + source + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        for (String name : installed) {
            pluginManager.addPlugin(new Plugin() {
                @Override
                public String getName() {
                    return name;
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }
            });
        }
    }

    public void start() throws Exception {
        Bukkit.setServer(this);
        serverThread.submit(() -> {
            File[] listed = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
            File[] jars = listed == null ? new File[0] : listed;
            Arrays.sort(jars);
            // Jars are taken in file-name order, and each is loaded and then enabled in turn, with
            // no onLoad call. Bukkit instead orders plugins by depend, softdepend and loadbefore,
            // calls onLoad on all of them, and only then enables them.
            for (File jar : jars) {
                try {
                    enable(jar);
                } catch (Exception e) {
                    logger.severe("Could not load " + jar + ": " + e);
                    e.printStackTrace();
                }
            }
            logger.info("Done");
            return null;
        }).get();
    }

    private void enable(File jar) throws Exception {
        YamlConfiguration yml = new YamlConfiguration();
        try (JarFile file = new JarFile(jar)) {
            yml.loadFromString(IOUtils.toString(file.getInputStream(file.getEntry("plugin.yml")), StandardCharsets.UTF_8));
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> own = new HashMap<>();
        ConfigurationSection section = description.getCommands();
        for (String name : section == null ? Collections.<String>emptySet() : section.getKeys(false)) {
            PluginCommand command = new PluginCommand(section.getStringList(name + ".aliases"), plugin);
            own.put(name, command);
            // Only the bare name and its aliases are mapped here; Bukkit also registers each
            // command under a plugin-name fallback prefix.
            commands.put(name.toLowerCase(), command);
            for (String alias : command.getAliases()) {
                commands.put(alias.toLowerCase(), command);
            }
        }
        plugin.init(this, description, new File(jar.getParentFile(), description.getName()), own);
        pluginManager.addPlugin(plugin);
        loaded.add(plugin);
        logger.info("Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException e) {
            logger.severe("Error occurred while enabling " + description.getName() + ": " + e);
            e.printStackTrace();
            pluginManager.disablePlugin(plugin);
        }
    }

    /**
     * Runs one console action on the server thread and waits for it; "wait N" waits N ticks here instead.
     */
    public void perform(String line) throws Exception {
        String[] words = line.trim().split(" ");
        if (words[0].equals("wait")) {
            Thread.sleep(Long.parseLong(words[1]) * 50);
        } else if (words[0].equals("stop")) {
            stop();
        } else {
            serverThread.submit(() -> {
                try {
                    // A tab action keeps its trailing spaces: "/cm " asks for the completion of a blank word.
                    act(words, words[0].equals("tab") ? line.replaceFirst("^\\s+", "") : line.trim());
                } catch (RuntimeException e) {
                    out.println("Could not do '" + line.trim() + "': " + e);
                    e.printStackTrace(out);
                }
            }).get();
        }
    }

    private void act(String[] words, String line) {
        String rest = words.length > 2 ? line.split(" ", 3)[2] : "";
        switch (words[0]) {
            case "join":
                Player joined = new Player(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 340, out);
                players.put(joined.getName(), joined);
                logger.info(joined.getName() + " joined the game");
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                break;
            case "quit":
                players.remove(words[1]);
                logger.info(words[1] + " left the game");
                break;
            case "command":
                dispatch(getPlayer(words[1]), rest, false);
                break;
            case "tab":
                dispatch(getPlayer(words[1]), rest, true);
                break;
            case "console":
                dispatch(console, line.substring("console ".length()), false);
                break;
            case "gamemode":
                getPlayer(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                logger.info(words[1] + "'s game mode is now " + words[2]);
                break;
            case "hand":
                ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), 1, words.length > 3 ? Short.parseShort(words[3]) : 0);
                if (words.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(line.split(" ", 5)[4]);
                    item.setItemMeta(meta);
                }
                getPlayer(words[1]).setItemInHand(item);
                logger.info(words[1] + " holds " + item);
                break;
            case "click":
                Player clicker = getPlayer(words[1]);
                if (clicker.getOpenInventory() == null) {
                    out.println(words[1] + " has no inventory open");
                    break;
                }
                InventoryClickEvent click = new InventoryClickEvent(clicker, clicker.getOpenInventory(), Integer.parseInt(words[2]));
                pluginManager.callEvent(click);
                logger.info(words[1] + " clicked slot " + words[2] + (click.isCancelled() ? " (cancelled)" : ""));
                break;
            case "interact":
                int x = Integer.parseInt(words[2]);
                int y = Integer.parseInt(words[3]);
                int z = Integer.parseInt(words[4]);
                BlockFace face = BlockFace.valueOf(words[5].toUpperCase());
                Player interacting = getPlayer(words[1]);
                PlayerInteractEvent interact = new PlayerInteractEvent(interacting, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, y, z), face);
                pluginManager.callEvent(interact);
                // As on a 1.12 server, a held head is then placed on the clicked face where that spot is free.
                Block beside = world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
                // Only the block type is set here, and the held item is kept. A 1.12 server also
                // refuses the bottom face, sets the head's facing and owner, and uses up the item
                // outside creative mode.
                if (!interact.isCancelled() && interacting.getItemInHand().getType() == Material.SKULL_ITEM && beside.getType() == Material.AIR) {
                    beside.setType(Material.SKULL);
                }
                break;
            case "block":
                Block block = world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                out.println("block " + words[1] + " " + words[2] + " " + words[3] + ": " + block.getType() + ":" + block.getData());
                break;
            case "inventory":
                out.println("[" + words[1] + "] inventory:");
                getPlayer(words[1]).getInventory().print(out);
                break;
            default:
                out.println("Unknown action: " + words[0]);
        }
    }

    private void dispatch(CommandSender sender, String typed, boolean tab) {
        String[] parts = (typed.startsWith("/") ? typed.substring(1) : typed).split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            out.println("[" + sender.getName() + "] tab: " + command.tabComplete(sender, parts[0], args));
        } else {
            logger.info(sender.getName() + " issued server command: /" + String.join(" ", parts));
            command.execute(sender, parts[0], args);
        }
    }

    public void stop() {
        try {
            serverThread.submit(() -> {
                // Plugins are disabled in load order here; Bukkit's disablePlugins goes through
                // them in reverse.
                for (JavaPlugin plugin : loaded) {
                    pluginManager.disablePlugin(plugin);
                }
                logger.info("Stopping server");
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        serverThread.shutdownNow();
        scheduler.shutdown();
    }

    /**
     * This needs the exact name and throws if no such player is online. Bukkit's getPlayer matches
     * a name prefix ignoring case, and gives null when none is found.
     */
    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name);
        }
        return player;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    /**
     * Arguments: the server folder, then --plugins=ViaVersion,ProtocolLib,... to install those stand-ins.
     */
    public static void main(String[] args) throws Exception {
        List<String> installed = new ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("--plugins=")) {
                installed.addAll(Arrays.asList(arg.substring("--plugins=".length()).split(",")));
            }
        }
        StandInServer server = new StandInServer(new File(args[0]), installed, System.out);
        server.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.trim().isEmpty()) {
                server.perform(line);
            }
        }
        server.stop();
        System.exit(0);
    }
}
