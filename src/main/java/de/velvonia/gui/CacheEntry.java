/*
 * Wraps one Server as a navigator node, labelled with the server's logical name and shown with a
 * server icon. It carries a connected flag, which starts false and changes only through
 * setConnected.
 */
package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;
import de.ixdb.cachemonitor.config.Server;

/**
 * The navigator node of a registered server.
 */
public class CacheEntry extends MonitorNode {

    private final Server server;
    private boolean connected = false;

    public CacheEntry(Server server) {
        super(server.getLogicalName(), null);
        this.server = server;
        setIcon(IconManager.getIcon("server.png"));
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return server.getLogicalName();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
