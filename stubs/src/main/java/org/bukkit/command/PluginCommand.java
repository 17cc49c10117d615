// Stand-in for the host: a command that a plugin declares in its plugin.yml, run while the plugin is enabled.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(List<String> aliases, Plugin plugin) {
        super(aliases);
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /**
     * Bukkit throws CommandException for a disabled plugin and checks permission first; this stub
     * sends the message to the sender and returns true.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "' in plugin " + plugin.getName() + " - plugin is disabled.");
            return true;
        }
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled() || completer == null) {
            return Collections.emptyList();
        }
        return completer.onTabComplete(sender, this, label, args);
    }
}
