/*
 * Asks a remote versions endpoint for the newest version id of the resource. Depending on
 * configuration, it then either flags an update for players or downloads the new jar into the
 * plugin's data folder. getLastestVersion is the common step, and check, update and getDownloadURL
 * each call it again, so one update run makes several requests. A failed lookup is reported as -1,
 * which stops update early and makes check return false.
 */
package fr.alberix.colormaster.updater;

import com.google.gson.Gson;

import fr.alberix.colormaster.Main;
import fr.alberix.colormaster.utils.FileList;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;

public class Updater {

    /**
     * Appended after both configured URL prefixes to address this resource.
     */
    public int resourceId = 73809;

    public File getUpdateFolder() {
        return Main.getPlugin().getDataFolder();
    }


    /**
     * Reads the whole response as text in 1024-character chunks; the finally block closes the
     * stream even when reading fails.
     */
    private String readUrl(String urlString) throws Exception {
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            reader = new BufferedReader(new InputStreamReader(url.openStream()));
            StringBuffer buffer = new StringBuffer();
            int read;
            char[] chars = new char[1024];
            while ((read = reader.read(chars)) != -1)
                buffer.append(chars, 0, read); 

            return buffer.toString();
        } finally {
            if (reader != null)
                reader.close();
        }
    }

    public Integer getLastestVersion() {
        String json = null;
        try {
            // Asks for one entry sorted by newest release date, so the first array element is the
            // latest version; any read error becomes -1.
            json = readUrl(FileList.CONFIG.getConfiguration().getString("update.versions-url") + resourceId + "/versions?size=1&sort=-releaseDate");
        } catch (Exception e) {
            return -1;
        }
        Gson gson = new Gson();
        ResourceVersion[] version = gson.fromJson(json, ResourceVersion[].class);
        return version[0].getId();
    }

    public String getDownloadURL() {
        return FileList.CONFIG.getConfiguration().getString("update.download-url") + resourceId + "/download?version=" + getLastestVersion();
    }

    public void update() {
        update(FileList.CONFIG.getConfiguration().getInt("update.download"));
    }

    public boolean check() {
        int version = FileList.CONFIG.getConfiguration().getInt("spigot-version");
        int lastversion = getLastestVersion();
        return version < lastversion;
    }

    public void update(int download) {
        int lastversion = getLastestVersion();
        if(lastversion == -1)
            return;
        // A configured -1 is treated like 0, which means notify only.
        if(download == -1)
            download = 0;
        if(check()) {
            if(download == 0) {
                // Set only on the in-memory configuration, which JoinEvent reads on each join.
                FileList.CONFIG.getConfiguration().set("version-available", true);
            } else {
                System.out.println("Starting Downloading (Version " + lastversion + ")");
                // The jar is written to the data folder under the config's jar-name, and a failed
                // download stops before the success messages.
                if (!download(getDownloadURL(), new File(getUpdateFolder().getPath() + File.separator + FileList.CONFIG.getConfiguration().getString("jar-name"))))
                    return;
                System.out.println("Downloading successful (Version " + lastversion + ")");
                Bukkit.getLogger().warning("You may reset your resource pack and results folder. Also if you have bugs, you can reset the config.yml by deleting.");
            }

        }
    }

    public boolean download(String url, File dest) {
        try {
            // Uses connect and read timeouts of 15000 ms each.
            FileUtils.copyURLToFile(
                    new URL(url),
                    dest,
                    15000,
                    15000);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
