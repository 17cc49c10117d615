// Stand-in for ProtocolLib: answers the protocol number of the client that a player joined the stand-in server with.
package com.comphenix.protocol;

import org.bukkit.entity.Player;

public class ProtocolManager {

    public int getProtocolVersion(Player player) {
        return player.getProtocolVersion();
    }
}
