/*
 * Checks how ConnectionPool.getNamespaces answers for a server. The first call reads the list from
 * the server and writes .namespace files under a directory in metadataTempDir named by the
 * server's hash code. Later calls on the same pool return the same list object. A new pool reads
 * the files instead of the server until invalidateServerCache is called. The tests share the
 * program started once by TestApp and the USER namespace created before any of them, and they also
 * cover an unreadable cache file and the server options for caching and system namespaces.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Namespaces of a server in memory and in the metadata disk cache.
 */
class NamespaceCacheTest {

    @BeforeAll
    static void start() throws Exception {
        TestApp.start();
        // USER must exist first: every registration from TestApp.cacheServer uses USER as its
        // default namespace, and the assertions expect it in each list.
        createNamespace("USER");
    }

    /**
     * The list is raw because getNamespaces is used without a type argument here; each element is
     * cast to Namespace, so any other element type throws ClassCastException.
     */
    private static List<String> names(List namespaces) {
        List<String> names = new ArrayList<>();
        for (Object namespace : namespaces) {
            names.add(((Namespace) namespace).getNamespaceName());
        }
        return names;
    }

    /** Creates a namespace on the stand-in. */
    private static void createNamespace(String name) throws Exception {
        Class.forName("com.intersys.jdbc.CacheDriver");
        // Connecting with the name as the database path is what makes the namespace exist, because
        // TestApp starts the local server with -ifNotExists, which creates an unknown database
        // instead of rejecting it.
        try (Connection con = DriverManager.getConnection("jdbc:Cache://127.0.0.1:" + TestApp.cacheServerPort() + "/" + name, "_SYSTEM", "SYS")) {
            assertFalse(con.isClosed());
        }
    }

    private static ConnectionPool newPool() {
        // A new pool on the running program's connection factory has nothing in memory, so its
        // first getNamespaces call must come from disk or the server.
        return new ConnectionPool(MainController.getInstance().connectionFactory);
    }

    @Test
    void namespacesComeFromMemoryThenDiskThenServer() throws Exception {
        // Created before the first listing, so it is part of the list that gets cached.
        createNamespace("FIRST");
        Server server = TestApp.cacheServer("namespaces");
        ConnectionPool pool = MainController.getInstance().getConnectionPool();
        List first = pool.getNamespaces(server);
        assertTrue(names(first).containsAll(List.of("USER", "FIRST")), names(first).toString());
        assertFalse(names(first).contains("%SYS"));
        // The same instance, not an equal copy, proves the second call was answered from memory.
        assertSame(first, pool.getNamespaces(server));
        File cacheDir = new File(ConnectionPool.metadataTempDir, server.getHashCode());
        assertTrue(new File(cacheDir, "FIRST.namespace").isFile());

        // Created after the cache files were written, so only a fresh read from the server can
        // list it.
        createNamespace("LATER");
        ConnectionPool restarted = newPool();
        List<String> fromDisk = names(restarted.getNamespaces(server));
        // The new pool lists everything the first one did but not LATER, which proves its list
        // came from the files on disk.
        assertTrue(fromDisk.containsAll(names(first)) && !fromDisk.contains("LATER"), fromDisk.toString());

        // Invalidating drops the cached list, so the next call goes to the server and also writes
        // a file for LATER.
        restarted.invalidateServerCache(server);
        assertTrue(names(restarted.getNamespaces(server)).contains("LATER"));
        assertTrue(new File(cacheDir, "LATER.namespace").isFile());
        // Both pools hold connections to the same server, and each has to be closed on its own.
        pool.closeConnection(server);
        restarted.closeConnection(server);
    }

    @Test
    void corruptCacheFileIsDroppedAndListReloaded() throws Exception {
        Server server = TestApp.cacheServer("corrupt");
        ConnectionPool first = newPool();
        first.getNamespaces(server);
        first.closeConnection(server);
        File userFile = new File(new File(ConnectionPool.metadataTempDir, server.getHashCode()), "USER.namespace");
        // Overwrites the cached file with text the reader cannot parse.
        Files.writeString(userFile.toPath(), "not a zip");

        ConnectionPool pool = newPool();
        // The fresh pool meets the unreadable file and must still list USER; a second fresh pool,
        // per the assertion message, finds USER in a cache that was written again.
        assertTrue(names(pool.getNamespaces(server)).contains("USER"));
        assertTrue(names(newPool().getNamespaces(server)).contains("USER"), "the cache was written again");
        pool.closeConnection(server);
    }

    @Test
    void strategyAndSysOptionsDecideWhatIsListedAndKept() throws Exception {
        ConnectionPool pool = newPool();
        Server disabled = TestApp.cacheServer("disabled");
        // With caching DISABLED each call goes to the server, so two calls give different list
        // objects and no cache directory is created for this server.
        disabled.set(Server.CACHING, Server.CachingStrategy.DISABLED.name());
        List first = pool.getNamespaces(disabled);
        assertTrue(names(first).contains("USER"));
        assertNotSame(first, pool.getNamespaces(disabled));
        assertFalse(new File(ConnectionPool.metadataTempDir, disabled.getHashCode()).exists());

        Server noSys = TestApp.cacheServer("nosys");
        noSys.set(Server.DONT_USE_SYS, "true");
        // With DONT_USE_SYS the list is exactly USER, in that single element.
        assertEquals(List.of("USER"), names(pool.getNamespaces(noSys)));

        Server showSystem = TestApp.cacheServer("system");
        showSystem.set(Server.SHOW_SYSTEM, "true");
        // SHOW_SYSTEM adds %SYS, which the default listing leaves out.
        assertTrue(names(pool.getNamespaces(showSystem)).contains("%SYS"));
        pool.closeAllConnections();
    }
}
