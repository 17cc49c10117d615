// Stand-in for the host: the server console as a command sender; what it is sent goes to the log.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        Bukkit.getLogger().info(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
