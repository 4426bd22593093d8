/*
 * Translates between the user's server tree and a flat properties file in the data directory. load
 * reads the file and rebuilds groups recursively from numbered key prefixes, then resolves
 * favorites by logical name. save walks MainController's current preferences and writes the same
 * key scheme back, so the two must stay in step. Passwords pass through StringCipher in both
 * directions.
 */
package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Group;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.UserPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the registered servers of the user's preferences in the file servers.properties of the
 * data directory. Groups are numbered keys, e.g. group.0.server.1.ip; passwords are stored
 * encrypted.
 */
public final class CacheManager {

    private File file() {
        return new File(AppDirectories.dataDirectory, "servers.properties");
    }

    /**
     * @return the stored servers, or one empty group when none are stored
     */
    public UserPreferences load() throws IOException {
        UserPreferences preferences = new UserPreferences();
        Properties stored = new Properties();
        // A missing file is not an error: stored stays empty, and load falls through to the
        // default group.
        if (file().exists()) {
            try (InputStream in = new FileInputStream(file())) {
                stored.load(in);
            }
        }
        // Numbering must have no gaps from 0, because the loop stops at the first missing index;
        // with group.0 and group.2, only group.0 is read.
        for (int i = 0; stored.containsKey("group." + i); i++) {
            preferences.addGroup(readGroup(stored, "group." + i));
        }
        if (preferences.getGroups().length == 0) {
            preferences.addGroup(new Group("Servers"));
        }
        // Favorites are stored as logical names and looked up among the groups just read; when
        // getServer returns null, that favorite is skipped.
        for (int i = 0; stored.containsKey("favorite." + i); i++) {
            Server server = preferences.getServer(stored.getProperty("favorite." + i));
            if (server != null) {
                preferences.getFavorites().addServer(server);
            }
        }
        return preferences;
    }

    private static Group readGroup(Properties stored, String prefix) {
        Group group = new Group(stored.getProperty(prefix));
        // A server is read only while its NAME key exists. For prefix group.0 and i = 1, the loop
        // tests group.0.server.1. followed by NAME.
        for (int i = 0; stored.containsKey(prefix + ".server." + i + "." + Server.NAME); i++) {
            String serverPrefix = prefix + ".server." + i + ".";
            Server server = new Server();
            // The prefix ends in a dot, so group.0.server.1. does not match keys of
            // group.0.server.10. Every stored key is scanned once for each server.
            for (String key : stored.stringPropertyNames()) {
                if (key.startsWith(serverPrefix)) {
                    String value = stored.getProperty(key);
                    String name = key.substring(serverPrefix.length());
                    // Only a non-empty password is decrypted, which matches writeGroup encrypting
                    // only non-empty values; an empty one stays empty.
                    server.set(name, Server.PASSWORD.equals(name) && !value.isEmpty() ? StringCipher.decrypt(value) : value);
                }
            }
            // Called after every set, so the server just loaded starts from a reset dirty state.
            server.resetDirty();
            group.addServer(server);
        }
        for (int i = 0; stored.containsKey(prefix + ".group." + i); i++) {
            group.addGroup(readGroup(stored, prefix + ".group." + i));
        }
        return group;
    }

    /**
     * Writes the servers of the user's preferences.
     */
    public void save() throws IOException {
        // With no preferences yet held by the controller, nothing is written and the existing file
        // is left untouched.
        UserPreferences preferences = MainController.getInstance().userPreferences;
        if (preferences == null) {
            return;
        }
        Properties stored = new Properties();
        Group[] groups = preferences.getGroups();
        for (int i = 0; i < groups.length; i++) {
            writeGroup(stored, "group." + i, groups[i]);
        }
        Server[] favorites = preferences.getFavorites().getServers();
        for (int i = 0; i < favorites.length; i++) {
            stored.setProperty("favorite." + i, favorites[i].getLogicalName());
        }
        // The file is rewritten from scratch, so keys of removed servers or groups vanish from it.
        try (OutputStream out = new FileOutputStream(file())) {
            stored.store(out, "registered servers");
        }
    }

    private static void writeGroup(Properties stored, String prefix, Group group) {
        stored.setProperty(prefix, group.getName());
        Server[] servers = group.getServers();
        for (int i = 0; i < servers.length; i++) {
            for (String key : servers[i].keys()) {
                String value = servers[i].get(key);
                // The key carries the server's index within its group; the second server of
                // group.0 gets the prefix group.0.server.1.
                stored.setProperty(prefix + ".server." + i + "." + key,
                        Server.PASSWORD.equals(key) && !value.isEmpty() ? StringCipher.encrypt(value) : value);
            }
        }
        Group[] groups = group.getGroups();
        for (int i = 0; i < groups.length; i++) {
            writeGroup(stored, prefix + ".group." + i, groups[i]);
        }
    }
}
