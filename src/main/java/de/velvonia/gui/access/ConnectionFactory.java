package de.velvonia.gui.access;

import de.ixdb.cachemonitor.config.Server;

import java.util.Arrays;
import java.util.Properties;

/**
 * The access guard checked before a connection to a server is opened. With
 * {@code access.check=true} only the servers named in {@code access.servers} (comma separated)
 * may be used; with {@code permission.check=true} a server needs a login name in its
 * registration.
 */
public class ConnectionFactory {

    private final Properties properties;

    public ConnectionFactory(Properties properties) {
        this.properties = properties;
    }

    public boolean isAccessCheckEnabled() {
        return Boolean.parseBoolean(properties.getProperty("access.check"));
    }

    public boolean hasAccess(Server server) {
        return Arrays.asList(properties.getProperty("access.servers", "").split("\\s*,\\s*")).contains(server.getLogicalName());
    }

    public boolean isPermissionCheckEnabled() {
        return Boolean.parseBoolean(properties.getProperty("permission.check"));
    }

    public boolean hasPermission(Server server) {
        return !server.get(Server.LOGIN).isEmpty();
    }
}
