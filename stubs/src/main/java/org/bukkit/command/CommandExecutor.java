// Stand-in for the host: the Bukkit 1.12 CommandExecutor.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
