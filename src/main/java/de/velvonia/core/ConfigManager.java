/*
 * A single shared factory. Each createDbManager call builds a new DbManager for the given server,
 * with the listener registered first; nothing is cached between calls.
 */
package de.velvonia.core;

import de.ixdb.cachemonitor.config.Server;

import java.beans.PropertyChangeListener;

/**
 * Creates the manager that talks to a registered server.
 */
public final class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public IDbManager createDbManager(PropertyChangeListener listener, Server server) {
        return new DbManager(listener, server);
    }
}
