/*
 * On join, a player gets an update notice with a clickable link when the config's
 * version-available flag is true. Updater.update sets that flag when it finds a newer version and
 * is configured not to download it.
 */
package fr.alberix.colormaster.events;

import fr.alberix.colormaster.utils.FileList;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if(FileList.CONFIG.getConfiguration().getBoolean("version-available")) {
            updateMessage(event.getPlayer());
        }
    }

    public void updateMessage(Player player) {
        player.sendMessage("§bA new version of ColorMaster has been found !");
        player.sendMessage("§bOpen the menu to see all possible actions.");

        TextComponent dl = new TextComponent("§a[Open]");
        dl.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Open Menu").create() ) );
        // Clicking the [Open] text makes the player run /colormaster update, and hovering over it
        // shows a short hint.
        dl.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/colormaster update"));
        player.spigot().sendMessage(dl);
    }

}
