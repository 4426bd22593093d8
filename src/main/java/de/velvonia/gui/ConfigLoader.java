package de.velvonia.gui;

import de.velvonia.gui.access.ConnectionFactory;
import de.ixdb.cachemonitor.config.UserPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * Loads the settings in the background: the properties from cachemonitor.properties in the
 * program's directory, the access guard and the registered servers. The finish listener is
 * called on the event thread.
 */
final class ConfigLoader implements Runnable {

    static final String PROPERTIES_FILE = "cachemonitor.properties";

    private final File directory;
    private Consumer<Object> finishListener;

    /**
     * @param homedir the program's directory; null means the working directory
     */
    ConfigLoader(String homedir) {
        directory = new File(homedir != null ? homedir : System.getProperty("user.dir"));
    }

    void setFinishListener(Consumer<Object> finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void run() {
        try {
            final MainController controller = MainController.getInstance();
            Properties properties = new Properties();
            File file = new File(directory, PROPERTIES_FILE);
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                }
            }
            controller.setProperties(properties);
            controller.connectionFactory = new ConnectionFactory(properties);
            final UserPreferences preferences = controller.getCacheManager().load();
            preferences.setUpdateCheckForced(Boolean.parseBoolean(properties.getProperty("update.check.forced")));
            SwingUtilities.invokeLater(() -> {
                controller.setUserPreferences(preferences);
                if (finishListener != null) {
                    finishListener.accept(this);
                }
            });
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
