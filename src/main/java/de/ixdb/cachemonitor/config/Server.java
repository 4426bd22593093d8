/*
 * Stores one server registration as string settings in a Properties object, read and written by
 * key through get and set. The typed getters parse those strings on each call. A set marks the
 * server dirty until resetDirty is called. Only a change of DRIVER_VERSION reaches the version
 * listeners.
 */
package de.ixdb.cachemonitor.config;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Properties;
import java.util.Set;

/**
 * A registered server: a Caché server reached at IP and port, or a plain JDBC connection. The
 * settings are kept by key, so the registration is stored and read back key by key.
 */
public class Server {

    public enum CachingStrategy {
        DISABLED, ENABLED, GLOBAL_PARAMETER
    }

    public static final String NAME = "name";
    public static final String IP = "ip";
    public static final String PORT = "port";
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String TIMEOUT = "timeout";
    public static final String NAMESPACE = "namespace";
    public static final String WEBSERVER = "webserver";
    public static final String WEBSERVER_PORT = "webserverPort";
    public static final String WEB_URL = "webUrl";
    public static final String DRIVER_VERSION = "driverVersion";
    public static final String SHOW_SYSTEM = "showSystem";
    public static final String CREATE_HELPERS = "createHelpers";
    public static final String DONT_USE_SYS = "dontUseSys";
    public static final String QUERY_REMOTE = "queryRemote";
    public static final String CHECK_AVAILABILITY = "checkAvailability";
    public static final String CACHING = "caching";
    public static final String JDBC = "jdbc";
    public static final String JDBC_URL = "jdbcUrl";
    public static final String JDBC_DRIVER = "jdbcDriver";
    /** Prefix of the driver properties of a JDBC connection. */
    public static final String JDBC_PROPERTY = "jdbc.";

    /**
     * Holds every setting as a string. A key that is absent reads back as "" through get.
     */
    private final Properties settings = new Properties();
    private final PropertyChangeSupport versionSupport = new PropertyChangeSupport(this);
    /**
     * Set by every set call and cleared only by resetDirty. A freshly built server is not dirty.
     */
    private boolean dirty = false;

    public String get(String key) {
        // Passing "" as the default means callers never get null, so a missing setting behaves
        // like an empty one.
        return settings.getProperty(key, "");
    }

    /**
     * Any change marks the server dirty, so its manager is rebuilt; a new driver version is also
     * told to the version listeners.
     */
    public void set(String key, String value) {
        String old = settings.getProperty(key);
        // A null value is stored as "", while the event below still carries the value as it was
        // passed. The old value is null on the first set of a key.
        settings.setProperty(key, value == null ? "" : value);
        dirty = true;
        if (DRIVER_VERSION.equals(key)) {
            // PropertyChangeSupport fires no event when the old and new values are equal and
            // non-null, so setting the same version twice tells the listeners only once.
            versionSupport.firePropertyChange(key, old, value);
        }
    }

    public Set<String> keys() {
        return settings.stringPropertyNames();
    }

    public String getLogicalName() {
        return get(NAME);
    }

    public String getIP() {
        return get(IP);
    }

    public String getPort() {
        return get(PORT);
    }

    public String getDefaultNamespace() {
        return get(NAMESPACE);
    }

    public boolean isJDBCConnection() {
        // Only "true", in any letter case, gives true. A missing setting ("") or any other text
        // gives false.
        return Boolean.parseBoolean(get(JDBC));
    }

    public boolean isDontUseSYSNamespaces() {
        return Boolean.parseBoolean(get(DONT_USE_SYS));
    }

    public CachingStrategy getCachingStrategy() {
        String value = get(CACHING);
        // An empty setting falls back to GLOBAL_PARAMETER. Any other text must exactly match a
        // constant name, or valueOf throws IllegalArgumentException.
        return value.isEmpty() ? CachingStrategy.GLOBAL_PARAMETER : CachingStrategy.valueOf(value);
    }

    /**
     * Names the server's metadata cache directory.
     */
    public String getHashCode() {
        // Hashes the text name@ip:port followed directly by the JDBC URL, and writes the hash as
        // unsigned hex. A negative hash therefore gives eight hex digits. Equal settings give the
        // same name, but different settings can share a hash.
        return Integer.toHexString((getLogicalName() + "@" + getIP() + ":" + getPort() + get(JDBC_URL)).hashCode());
    }

    public boolean isDirty() {
        return dirty;
    }

    public void resetDirty() {
        dirty = false;
    }

    public void addVersionChangedListener(PropertyChangeListener listener) {
        versionSupport.addPropertyChangeListener(listener);
    }

    public void removeVersionChangedListener(PropertyChangeListener listener) {
        versionSupport.removePropertyChangeListener(listener);
    }

    @Override
    public String toString() {
        return getLogicalName();
    }
}
