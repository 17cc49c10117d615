// Stand-in for ProtocolLib: gives the protocol manager of the stand-in server.
package com.comphenix.protocol;

public class ProtocolLibrary {

    private static final ProtocolManager MANAGER = new ProtocolManager();

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
