package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test JVM as main does, with its home and program directory in a
 * temporary folder, and the Caché server stand-in on a free port of 127.0.0.1.
 */
public final class TestApp {

    public static final File HOME;
    private static org.h2.tools.Server cacheServer;

    static {
        try {
            HOME = Files.createTempDirectory("backend-test").toFile();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("user.home", HOME.getPath());
    }

    private TestApp() {
    }

    /**
     * @return the running program, started on the first call
     */
    public static synchronized MainController start() throws Exception {
        if (MainController.getInstance() == null) {
            try (Writer out = new FileWriter(new File(HOME, ConfigLoader.PROPERTIES_FILE))) {
                out.write("update.url=http://127.0.0.1:1/version.xml\n");
            }
            MainController.main(new String[] { "homepath", HOME.getPath() });
            waitFor(() -> MainController.getInstance() != null && MainController.getInstance().userPreferences != null);
            onEdt(() -> { });
        }
        return MainController.getInstance();
    }

    /**
     * @return the port of the Caché server stand-in, started on the first call
     */
    public static synchronized int cacheServerPort() throws Exception {
        if (cacheServer == null) {
            File base = new File(HOME, "cache-server");
            base.mkdirs();
            cacheServer = org.h2.tools.Server.createTcpServer("-tcpPort", "0", "-ifNotExists", "-baseDir", base.getPath()).start();
        }
        return cacheServer.getPort();
    }

    /**
     * A Caché server registration for the stand-in.
     */
    public static Server cacheServer(String name) throws Exception {
        Server server = new Server();
        server.set(Server.NAME, name);
        server.set(Server.IP, "127.0.0.1");
        server.set(Server.PORT, String.valueOf(cacheServerPort()));
        server.set(Server.LOGIN, "_SYSTEM");
        server.set(Server.PASSWORD, "SYS");
        server.set(Server.NAMESPACE, "USER");
        server.resetDirty();
        return server;
    }

    /**
     * Registers a stand-in server in the navigator and connects it as the Connect action does.
     */
    public static CacheEntry connect(String name) throws Exception {
        MainController controller = start();
        Server server = cacheServer(name);
        onEdt(() -> controller.navigatorTree.addServer(server));
        CacheEntry entry = controller.navigatorTree.findServerNode(name);
        onEdt(() -> controller.actionSet.connect(entry, null));
        waitFor(entry::isConnected);
        onEdt(() -> { });
        return entry;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Waits for an option pane dialog, answers it with the value and returns its title and
     * message.
     */
    public static String answerDialog(Object value) throws Exception {
        JOptionPane[] found = { null };
        String[] title = { null };
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog d && d.getContentPane().getComponent(0) instanceof JOptionPane) {
                    found[0] = (JOptionPane) d.getContentPane().getComponent(0);
                    title[0] = d.getTitle();
                }
            }
            return found[0] != null;
        });
        onEdt(() -> found[0].setValue(value));
        return title[0] + ": " + found[0].getMessage();
    }

    public static void onEdt(Runnable work) throws Exception {
        SwingUtilities.invokeAndWait(work);
    }
}
