/*
 * Bukkit plugin entry point that analyses the block textures of zipped resource packs and serves
 * the results as colour-ordered block lists. On enable it detects the server version, creates the
 * data folders, analyses the bundled default pack on first run, writes a spectrum reference file,
 * registers listeners and the command, then loads every configured pack on its own thread.
 * Analysis unzips a pack, averages each block texture into a colour, snaps it to a spectrum entry
 * and stores the results in results/<name>.yml. The loaded results live in the shared
 * ressourcePacks map, which the sorting and nearest-colour helpers read.
 */
package fr.alberix.colormaster;

import com.comphenix.protocol.ProtocolLibrary;

import fr.alberix.colormaster.colors.ColorAnalyser;
import fr.alberix.colormaster.colors.ColorUtil;
import fr.alberix.colormaster.colors.ColorWheel;
import fr.alberix.colormaster.colors.MColor;
import fr.alberix.colormaster.commands.ColorMasterCommand;
import fr.alberix.colormaster.events.BlockPlacedEvent;
import fr.alberix.colormaster.events.JoinEvent;
import fr.alberix.colormaster.updater.Updater;
import fr.alberix.colormaster.utils.Blocks;
import fr.alberix.colormaster.utils.ColorBlock;
import fr.alberix.colormaster.utils.FastInv;
import fr.alberix.colormaster.utils.FileList;
import fr.alberix.colormaster.utils.FileUtils;
import fr.alberix.colormaster.utils.LoadedBlocks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Used both as the plugin instance and as a listener; the static getPlugin accessor lets other
 * code reach its shared state.
 */
public class Main extends JavaPlugin implements Listener {

    private final Map<Player, Integer> playerVersions = new ConcurrentHashMap<>();
    /**
     * Set at the start of onEnable; analyseTexturePack reads serverVersion through it, so it must
     * be assigned before any analysis runs.
     */
    private static Main plugin;

    public static Main getPlugin() {
        return plugin;
    }

    /**
     * Pack name to its loaded results, filled from the startup threads in registerPacks and from
     * async analysis, hence the concurrent map.
     */
    public Map<String, LoadedBlocks> ressourcePacks = new ConcurrentHashMap<>();
    public Blocks.Version serverVersion;
    /**
     * Names of every Material constant on the running server, built once in registerServerVersion.
     */
    public HashSet<String> materialList;
    /**
     * True only when ProtocolSupport or ViaVersion is installed together with ProtocolLib; it
     * makes getVersion ask ProtocolLib for each player's client version.
     */
    public boolean multiversions = false;

    /**
     * The order matters: serverVersion must be known before registerConfigs, because the first-run
     * analysis of the default pack reads its name and major number.
     */
    @Override
    public void onEnable() {
        plugin = this;
        registerServerVersion();
        registerConfigs();
        registerListeners();
        registerCommands();
        // Without ProtocolLib the plugin disables itself and returns here, after listeners and
        // commands are already registered but before packs, the updater and FastInv are set up.
        if (getServer().getPluginManager().getPlugin("ProtocolSupport") != null || getServer().getPluginManager().getPlugin("ViaVersion") != null) {
            if (getServer().getPluginManager().getPlugin("ProtocolLib") == null) {
                Bukkit.getLogger().severe("ProtocolLib (4.3.0) not found ! Multi-versions needs it to work...");
                Bukkit.getPluginManager().disablePlugin(this);
                return;
            }
            multiversions = true;
        }
        registerPacks();

        // The update check is skipped when SmartUpdater is enabled or update.check is false.
        if (!Bukkit.getPluginManager().isPluginEnabled("SmartUpdater") && FileList.CONFIG.getConfiguration().getBoolean("update.check")) {
            Updater updater = new Updater();
            updater.update();
        }
        FastInv.init(this);
    }

    /**
     * The default pack is analysed synchronously, and only on the start that first extracts
     * default.zip; later starts reuse its result file. The spectrum file is rewritten on every
     * start.
     */
    public void registerConfigs() {
        for (FileList fileList : FileList.values()) {
            fileList.load();
        }
        File results = new File(getDataFolder() + "/results");
        if (!results.exists()) {
            results.mkdirs();
        }
        File ressourcepacks = new File(getDataFolder() + "/resourcepacks");
        if (!ressourcepacks.exists()) {
            ressourcepacks.mkdirs();
        }
        if (copyDefaultPack()) {
            analyseTexturePack("default", "default", 1, null);
        }
        createSpectrum();
    }

    public void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new JoinEvent(), this);
        Bukkit.getPluginManager().registerEvents(new BlockPlacedEvent(), this);
    }

    public void registerCommands() {
        getCommand("colormaster").setExecutor(new ColorMasterCommand());
        getCommand("colormaster").setTabCompleter(new ColorMasterCommand());
    }

    /**
     * Each pack named in the config list loads on its own thread, so onEnable returns before the
     * loads finish and ressourcePacks fills in over time.
     */
    public void registerPacks() {
        ArrayList<String> packs = new ArrayList<String>(FileList.CONFIG.getConfiguration().getStringList("packs"));
        for(String packName : packs) {
            Thread thread = new Thread(() -> {
                getLoadedBlocks(packName);
                System.out.println("Resource Pack " + packName + " has been loaded.");
            });
            thread.start();
        }
    }

    /**
     * Maps the client protocol number to a version by ranges: below 6 is SEVEN, 6 to 47 EIGHT, 48
     * to 200 NINE, 201 to 300 TEN, 301 to 316 ELEVEN, 317 to 340 TWELVE, and 341 or more THIRTEEN;
     * for example 340 gives TWELVE.
     */
    public Blocks.Version getVersion(Player player) {
        if (!multiversions) {
            return serverVersion;
        }
        int versionNum = ProtocolLibrary.getProtocolManager().getProtocolVersion(player);
        if (versionNum < 6) {
            return Blocks.Version.SEVEN;
        } else if (versionNum < 48) {
            return Blocks.Version.EIGHT;
        } else if (versionNum < 201) {
            return Blocks.Version.NINE;
        } else if (versionNum < 301) {
            return Blocks.Version.TEN;
        } else if (versionNum < 317) {
            return Blocks.Version.ELEVEN;
        } else if (versionNum < 341) {
            return Blocks.Version.TWELVE;
        }
        return Blocks.Version.THIRTEEN;
    }

    public void registerServerVersion() {
        serverVersion = getServerVersion();
        materialList = getMaterialSet();
    }

    /**
     * The cases fall through on purpose, so a player version accepts blocks of its own version and
     * every older one: a TEN player accepts TEN, NINE, EIGHT and SEVEN blocks but not ELEVEN. A
     * block version newer than the player's reaches the break and returns false.
     */
    public boolean isAllowed(Blocks blocks, Blocks.Version playerVersion) {
        switch(playerVersion) {
            case THIRTEEN:
                if (blocks.getVersion() == Blocks.Version.THIRTEEN) {
                    return true;
                }
            case TWELVE:
                if (blocks.getVersion() == Blocks.Version.TWELVE) {
                    return true;
                }
            case ELEVEN:
                if (blocks.getVersion() == Blocks.Version.ELEVEN) {
                    return true;
                }
            case TEN:
                if (blocks.getVersion() == Blocks.Version.TEN) {
                    return true;
                }
            case NINE:
                if (blocks.getVersion() == Blocks.Version.NINE) {
                    return true;
                }
            case EIGHT:
                if (blocks.getVersion() == Blocks.Version.EIGHT) {
                    return true;
                }
            case SEVEN:
                if (blocks.getVersion() == Blocks.Version.SEVEN) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Creates and caches a LoadedBlocks on first request, so later calls for the same name return
     * the same instance.
     */
    public LoadedBlocks getLoadedBlocks(String name) {
        if (!ressourcePacks.containsKey(name)) {
            ressourcePacks.put(name, new LoadedBlocks(name));
        }
        return ressourcePacks.get(name);
    }

    /**
     * Returns a copy ordered by ascending value; LinkedHashMap keeps that order on iteration, and
     * List.sort is stable, so equal ids keep the source map's iteration order.
     */
    public LinkedHashMap<ColorBlock, Integer> getTreeBlocks(Map<ColorBlock, Integer> blocks) {
        List<Map.Entry<ColorBlock, Integer>> list = new LinkedList<>(blocks.entrySet());
        list.sort(Comparator.comparing(o1 -> o1.getValue()));

        LinkedHashMap<ColorBlock, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<ColorBlock, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Same ordering as getTreeBlocks for double values; getNearestColors uses it to rank by colour
     * difference.
     */
    public LinkedHashMap<ColorBlock, Double> getTreeBlocksDouble(Map<ColorBlock, Double> blocks) {
        List<Map.Entry<ColorBlock, Double>> list = new LinkedList<>(blocks.entrySet());
        list.sort(Comparator.comparing(o1 -> o1.getValue()));

        LinkedHashMap<ColorBlock, Double> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<ColorBlock, Double> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Reads results/<pack>.yml and maps each block key, upper-cased to its Blocks constant, to the
     * number stored under spectrum.id. Returns null when the file does not exist.
     */
    public Map<ColorBlock, Integer> loadBlocksFromFile(String resourcePackName) {
        File file = new File(getDataFolder() + "/results/" + resourcePackName + ".yml");
        if (file.exists()) {
            FileConfiguration configuration = new YamlConfiguration();
            try {
                configuration.load(file);
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
            Map<ColorBlock, Integer> blocks = new HashMap<>();
            for (String spectrum : configuration.getConfigurationSection("blocks").getKeys(false)) {
                // The id is stored as a zero-padded string such as "200005", so Integer.valueOf
                // drops the padding and yields 200005.
                Integer id = Integer.valueOf(configuration.getString("blocks." + spectrum.toLowerCase() + ".spectrum.id"));
                blocks.put(new ColorBlock(Blocks.valueOf(spectrum.toUpperCase()), resourcePackName), id);
            }
            return blocks;
        }
        return null;
    }

    /**
     * Block results for a pack ordered by spectrum id, so blocks come out in spectrum order.
     */
    public LinkedHashMap<ColorBlock, Integer> loadBlocksTree(String resourcePackName) {
        return getTreeBlocks(loadBlocksFromFile(resourcePackName));
    }

    /**
     * Ranks every loaded block of the named pack by its colour difference from blk, smallest
     * first, so the list opens with the closest colours.
     */
    public LinkedList<ColorBlock> getNearestColors(Blocks blk, String name) {
        ColorBlock block = new ColorBlock(blk, name);
        Set<ColorBlock> blocks = Main.getPlugin().getLoadedBlocks(name).getBlocks().keySet();
        HashMap<ColorBlock, Double> notSorted = new HashMap<>();
        for (ColorBlock b : blocks) {
            notSorted.put(b, ColorUtil.getColorDifference(b.getColor().getColor().getRGB(), block.getColor().getColor().getRGB()));
        }
        LinkedHashMap<ColorBlock, Double> sorted = Main.getPlugin().getTreeBlocksDouble(notSorted);
        return new LinkedList<>(sorted.keySet());
    }

    private HashSet<String> getMaterialSet() {
        HashSet<String> values = new HashSet<>();
        for (Material m : Material.values()) values.add(m.name());
        return values;
    }

    /**
     * Delay 0 on the async scheduler, so the analysis runs off the main thread as soon as the
     * scheduler picks it up.
     */
    public void analyseTexturePackAsync(String path, String name, int quality, Player player) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(this, () -> analyseTexturePack(path, name, quality, player), 0);
    }

    /**
     * Unzips the pack, analyses each block texture, writes the results file, reloads the pack into
     * ressourcePacks and then deletes the extracted folder. The player, when not null, gets a
     * message at the end.
     */
    public void analyseTexturePack(String path, String name, int quality, Player player) {
        System.out.println("Analyzing " + name + " pack...");

        unzipPack(name);
        File file = createResultFile(name);
        // The pack is added to the in-memory packs list here; it reaches disk only through
        // FileList.CONFIG.save near the end.
        ArrayList<String> packs = new ArrayList<>(FileList.CONFIG.getConfiguration().getStringList("packs"));
        if (!packs.contains(name)) {
            packs.add(name);
            FileList.CONFIG.getConfiguration().set("packs", packs);
        }
        // Loading the existing file first keeps keys from an earlier run unless this run
        // overwrites them.
        FileConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        configuration.set("name", name);
        configuration.set("version", Main.getPlugin().serverVersion.getName());
        // Block URLs begin with a slash, so the path is appended straight after the data
        // folder.
        String finalPath = "/resourcepacks/" + path;
        ColorAnalyser ca = new ColorAnalyser(false);
        int blocknum = 0;
        int major = Main.getPlugin().serverVersion.getMajor();
        for (Blocks block : Blocks.values()) {
            // Counted before the skip test, so the progress figure includes skipped blocks; with
            // 400 blocks the 100th prints 25.0%.
            blocknum ++;
            // Skips blocks with an AIR item or AIR special material, and blocks whose version
            // major is above the server's, as their textures are not expected for this server.
            if (block.getItemStack().getType() == Material.AIR || block.getSpecialMaterial() == Material.AIR || block.getVersion().getMajor() > major) continue;
            double percent = (double) blocknum / Blocks.values().length;
            System.out.println("Analysing " + block.name() + " (" + blocknum + "/" + Blocks.values().length + " => " + String.format("%.1f", percent * 100) + "%)");
            // only the first existing texture of the block that can be read is analysed
            for (String blockName : block.getNames()) {
                File image = new File(Main.getPlugin().getDataFolder().getPath() + finalPath + block.getUrl().replaceAll("\\\\\\\\" + block.getName()+".png", "\\" + blockName +".png"));
                if(!image.exists()) continue;
                MColor mc = ca.analyse(image, quality);
                if (mc == null) continue;
                configuration.set("blocks." + blockName + ".origin.red", mc.getRed());
                configuration.set("blocks." + blockName + ".origin.green", mc.getGreen());
                configuration.set("blocks." + blockName + ".origin.blue", mc.getBlue());
                configuration.set("blocks." + blockName + ".origin.hue", String.format("%.4f", mc.getHue()));
                configuration.set("blocks." + blockName + ".origin.saturation", String.format("%.4f", mc.getSaturation()));
                configuration.set("blocks." + blockName + ".origin.brightness", String.format("%.4f", mc.getBrightness()));
                configuration.set("blocks." + blockName + ".origin.hex", mc.toHex(false));
                MColor absc = mc.getAbsoluteColor();
                // The three channels are sorted so pcs[0] is the minimum, pcs[1] the median and
                // pcs[2] the maximum, the order compareGrey expects.
                int[] pcs = { mc.getRed(), mc.getBlue(), mc.getGreen() };
                Arrays.sort(pcs);
                // Near-grey colours become a flat grey average; for red 100, green 110, blue 105
                // the median is 105, 93 is at most 100 and 117 is at least 110, so absc becomes
                // (105, 105, 105).
                if (compareGrey(pcs[1], pcs[2], pcs[0])) {
                    int n = (mc.getBlue() + mc.getGreen() + mc.getRed()) / 3;
                    absc = new MColor(n, n, n);
                }
                configuration.set("blocks." + blockName + ".absolute.red", absc.getRed());
                configuration.set("blocks." + blockName + ".absolute.green", absc.getGreen());
                configuration.set("blocks." + blockName + ".absolute.blue", absc.getBlue());
                configuration.set("blocks." + blockName + ".absolute.hue", String.format("%.4f", absc.getHue()));
                configuration.set("blocks." + blockName + ".absolute.saturation", String.format("%.4f", absc.getSaturation()));
                configuration.set("blocks." + blockName + ".absolute.brightness", String.format("%.4f", absc.getBrightness()));
                configuration.set("blocks." + blockName + ".absolute.hex", absc.toHex(false));
                // The spectrum is rebuilt for every block texture; entries are matched by
                // position, so colours and phase numbers come from the same list.
                ArrayList<ColorWheel.SpectrumColorEntry> colors = new ColorWheel().getColorSpectrum();
                ArrayList<MColor> colorList = new ArrayList<>();
                for (ColorWheel.SpectrumColorEntry entry : colors) {
                    colorList.add(entry.getColor());
                }
                int i = 0;
                for (MColor color : colorList) {
                    int phaseNum = colors.get(i).getPhaseNum();
                    // Only an exact RGB match sets spectrum.id; if the absolute colour matches no
                    // spectrum entry, no id is written for that block.
                    if (color.getGreen() == absc.getGreen() && color.getRed() == absc.getRed() && color.getBlue() == absc.getBlue()) {
                        // Id is phase * 100000 plus the index within the phase; phase 2 at list
                        // index 515 gives 200000 + (515 - 510) = "200005", and phase 0 at index 7
                        // gives "000007".
                        configuration.set("blocks." + blockName + ".spectrum.id", String.format("%06d", phaseNum * 100000 + (i - phaseNum * 255)));
                        break;
                    }
                    i++;
                }
                break;
            }
        }
        try {
            configuration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keeps the pack in config.yml across starts, and lets spectrum and near take the new
        // results at once.
        FileList.CONFIG.save();
        // Replaces any cached instance, so a pack analysed again is not served from stale results.
        ressourcePacks.put(name, new LoadedBlocks(name));
        // Deletion runs one tick later on an async task; only the extracted folder is removed, and
        // the zip stays for later runs.
        Bukkit.getScheduler().runTaskLaterAsynchronously(this, () -> removePackFolder(name), 1L);
        System.out.println("Analyzed " + name + " pack successfully");
        if (player != null) {
            player.sendMessage(ChatColor.GREEN + "...Pack Analyzed successfully !");
        }
    }

    /**
     * True when both the minimum and the maximum lie within 12 of the median, so a spread of up to
     * 24 across the channels still counts as grey.
     */
    private boolean compareGrey(int medium, int max, int min){
        double first = medium - 12D;
        double second = medium + 12D;
        return first <= min && second >= max;
    }

    /**
     * Reads the major version from the server class package, such as
     * org.bukkit.craftbukkit.v1_12_R1, and returns the Blocks.Version with that major; any other
     * major throws and stops the plugin from enabling.
     */
    public static Blocks.Version getServerVersion() {
        // Dots are swapped for commas before splitting because split takes a regex, where a bare
        // dot would match every character; index 3 is the segment like v1_12_R1.
        String ver = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        System.out.println("Server Version: " + ver);
        // From v1_12_R1 the part after the first underscore is 12.
        int major = Integer.parseInt(ver.split("_")[1]);
        for (Blocks.Version version : Blocks.Version.values()) {
            if (version.getMajor() == major)
                return version;
        }
        throw new IllegalStateException("This version (" + ver + ") is not supported...");
    }

    /**
     * Creates an empty results file if needed; an existing file is returned untouched so analysis
     * can merge into it.
     */
    public File createResultFile(String name) {
        File file = new File(getDataFolder() + "/results/" + name + ".yml");
        System.out.println("Creating Pack Analyse File...");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("...OK");
        return file;
    }

    /**
     * Writes one line per spectrum colour, keyed with the same id formula as spectrum.id in the
     * pack results, so a block's id can be looked up here; the value is the RGB text and HSB text
     * joined by a bar.
     */
    public void createSpectrum() {
        File file = createSpectrumFile();
        ArrayList<ColorWheel.SpectrumColorEntry> colors = new ColorWheel().getColorSpectrum();
        ArrayList<MColor> colorList = new ArrayList<>();
        for (ColorWheel.SpectrumColorEntry entry : colors) {
            colorList.add(entry.getColor());
        }
        FileConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        int i = 0;
        for (MColor color : colorList) {
            int phaseNum = colors.get(i).getPhaseNum();
            configuration.set(String.format("%06d", phaseNum * 100000 + (i - phaseNum * 255)), color.getRGBText() + " | " + color.getHSBText());
            i++;
        }
        try {
            configuration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File createSpectrumFile() {
        File file = new File(getDataFolder() + "/results/spectrum.yml");
        System.out.println("Creating Spectrum File...");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("...OK");
        return file;
    }

    /**
     * Returns true only when default.zip was absent and has just been extracted from the plugin
     * jar, which makes registerConfigs analyse it once.
     */
    public boolean copyDefaultPack() {
        File file = new File(getDataFolder() + "/resourcepacks/default.zip");
        if (!file.exists()) {
            System.out.println("Extracting Default Resource Pack...");
            file.getParentFile().mkdirs();

            InputStream stream = getClass().getClassLoader().getResourceAsStream("default.zip");
            if (stream == null) {
                System.out.println("...KO");
                // Raised when the jar has no default.zip; it passes up through registerConfigs and
                // out of onEnable.
                throw new NullPointerException("default.zip not exist (STREAM)");
            }
            FileUtils.copyStream(stream, file);
            System.out.println("...OK");
            return true;
        }
        return false;
    }

    /**
     * Extracts resourcepacks/<name>.zip into resourcepacks/<name>; any error is printed and
     * swallowed, so analysis goes on with whatever was extracted.
     */
    public void unzipPack(String name) {
        System.out.println("Unzipping Resource Pack...");
        System.out.println("/!\\ WARNING /!\\ This is a heavy operation /!\\ May take some time /!\\");
        File file = new File(getDataFolder() + "/resourcepacks/" + name + ".zip");
        try (ZipFile zipFile = new ZipFile(file)) {
            File destinationDir = new File(getDataFolder() + "/resourcepacks/" + name);
            // The trailing separator stops a sibling folder whose name starts with the pack name,
            // such as default2 next to default, from passing the prefix test.
            String destinationPath = destinationDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File entryDestination = new File(destinationDir, entry.getName());
                // skip entries that would be written outside the pack folder
                if (!entryDestination.getCanonicalPath().startsWith(destinationPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    entryDestination.mkdirs();
                    continue;
                }
                // Parent folders are created for each file because a zip may list files without
                // separate directory entries.
                entryDestination.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(entryDestination)) {
                    IOUtils.copy(in, out);
                }
            }
            System.out.println("...OK");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("...KO");
        }
    }

    /**
     * Deletes the extracted folder of the named pack, leaving its zip and results file in place.
     */
    public void removePackFolder(String name) {
        System.out.println("Removing Pack Folder...");
        File file = new File(getDataFolder() + "/resourcepacks/" + name);
        try {
            org.apache.commons.io.FileUtils.deleteDirectory(file);
            System.out.println("...OK");
        } catch (IOException e) {
            // On failure it tries again a second later on a new async task, until deletion
            // succeeds.
            Bukkit.getScheduler().runTaskLaterAsynchronously(this, () -> removePackFolder(name), 20L);
            System.out.println("...Retrying...");
        }
    }

}
