// Stand-in for the host: the Bukkit 1.12 CommandSender.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();
}
