// Stand-in for the host: the interaction that the stand-in server's players make.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
