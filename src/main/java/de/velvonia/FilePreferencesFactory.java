package de.velvonia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

/**
 * Keeps the preferences in one file instead of the platform's store. The file is named by the
 * system property {@code de.velvonia.FilePreferencesFactory.file}; it is read with
 * Preferences.importPreferences, and flush writes the whole tree back to it.
 */
public class FilePreferencesFactory implements PreferencesFactory {

    private static Preferences root;

    @Override
    public synchronized Preferences userRoot() {
        if (root == null) {
            root = new FilePreferences(null, "");
        }
        return root;
    }

    @Override
    public Preferences systemRoot() {
        return userRoot();
    }

    static final class FilePreferences extends AbstractPreferences {

        private final Map<String, String> values = new TreeMap<String, String>();

        FilePreferences(AbstractPreferences parent, String name) {
            super(parent, name);
        }

        @Override
        protected void putSpi(String key, String value) {
            values.put(key, value);
        }

        @Override
        protected String getSpi(String key) {
            return values.get(key);
        }

        @Override
        protected void removeSpi(String key) {
            values.remove(key);
        }

        @Override
        protected void removeNodeSpi() {
            values.clear();
        }

        @Override
        protected String[] keysSpi() {
            return values.keySet().toArray(new String[0]);
        }

        @Override
        protected String[] childrenNamesSpi() {
            // AbstractPreferences knows the children it created; there are no others.
            return new String[0];
        }

        @Override
        protected AbstractPreferences childSpi(String name) {
            return new FilePreferences(this, name);
        }

        @Override
        protected void syncSpi() {
        }

        @Override
        protected void flushSpi() {
        }

        /**
         * Writes the whole tree, whichever node is flushed.
         */
        @Override
        public void flush() throws BackingStoreException {
            String file = System.getProperty("de.velvonia.FilePreferencesFactory.file");
            if (file == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                node("/").exportSubtree(out);
            } catch (IOException e) {
                throw new BackingStoreException(e);
            }
        }
    }
}
