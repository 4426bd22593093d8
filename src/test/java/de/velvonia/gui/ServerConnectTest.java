/*
 * Exercises the connection side of the program against the local server from TestApp. It covers
 * the step-by-step log of the server and JDBC connection checks, one shared connection per server
 * and namespace in ConnectionPool, the access check set up through ConnectionFactory properties,
 * and when the pool replaces a server's manager. doInBackground is called directly on the test
 * thread, so each check's log string is returned without running a worker.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixdb.cachemonitor.config.Server;
import de.velvonia.core.IDbManager;
import de.velvonia.gui.access.ConnectionFactory;

import java.net.ServerSocket;
import java.sql.Connection;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Registering, testing, connecting and disconnecting servers.
 */
class ServerConnectTest {

    @BeforeAll
    static void start() throws Exception {
        TestApp.start();
    }

    private static String closedPort() throws Exception {
        // Binding port 0 gets a free port from the system, and the socket closes when the try
        // block ends, so the returned port has nothing listening unless another process takes it
        // in between.
        try (ServerSocket socket = new ServerSocket(0)) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    @Test
    void serverTesterReportsEachStep() throws Exception {
        String log = (String) new ServerTester(TestApp.cacheServer("tested")).doInBackground();
        assertTrue(log.contains("OK! Server name resolved to 127.0.0.1"), log);
        assertTrue(log.contains("OK! Server & Port are valid"), log);
        // After the connected line comes a newline and the next step number, "2.".
        assertTrue(log.contains("OK! Connected to Caché Server: \n2."), log);
        assertTrue(log.endsWith("Successfully connected !"), log);

        Server wrongPort = TestApp.cacheServer("wrongport");
        wrongPort.set(Server.PORT, closedPort());
        log = (String) new ServerTester(wrongPort).doInBackground();
        // The name resolves but the connect fails, so the log holds an OK step and then FAILED,
        // and it ends with the port hint.
        assertTrue(log.contains("OK! Server name resolved") && log.contains("FAILED") && log.endsWith("Please check port "), log);

        Server unknownHost = TestApp.cacheServer("unknownhost");
        // The .invalid top-level domain is reserved and does not resolve, so the very first step
        // fails: the log starts with FAILED and ends with the server name hint.
        unknownHost.set(Server.IP, "unknown-host.invalid");
        log = (String) new ServerTester(unknownHost).doInBackground();
        assertTrue(log.startsWith("\nFAILED") && log.endsWith("Please check the servername\\ip"), log);
    }

    @Test
    void connectionTestTaskOnJdbcRegistration() throws Exception {
        Server server = new Server();
        server.set(Server.NAME, "plain");
        server.set(Server.JDBC, "true");
        server.set(Server.JDBC_URL, "jdbc:h2:mem:plain");
        server.set(Server.JDBC_DRIVER, "org.h2.Driver");
        server.set(Server.LOGIN, "sa");
        String log = (String) new ConnectionTestTask(server).doInBackground();
        assertTrue(log.contains("OK! Connected to : jdbc:h2:mem:plain\n2."), log);
        assertTrue(log.endsWith("Successfully connected !"), log);
    }

    @Test
    void connectKeepsOneConnectionPerNamespaceUntilDisconnect() throws Exception {
        ConnectionPool pool = MainController.getInstance().getConnectionPool();
        Server server = TestApp.cacheServer("connected");
        pool.connectToServer(server);
        Connection user = pool.getConnection(server, "USER");
        Connection other = pool.getConnection(server, "OTHER");
        // getConnection keeps one connection per namespace: the same name returns the same object,
        // and another name returns a different one.
        assertSame(user, pool.getConnection(server, "USER"));
        assertNotSame(user, other);
        Connection exclusive = pool.getExclusiveConnection(server, "USER");
        // The exclusive connection is separate from the shared USER one, and the test closes it
        // itself.
        assertNotSame(user, exclusive);
        exclusive.close();
        pool.disconnect(server);
        assertTrue(user.isClosed() && other.isClosed());
        // disconnect closed the shared connections, yet a later getConnection opens a fresh one
        // instead of returning a closed one.
        assertFalse(pool.getConnection(server, "USER").isClosed());
        pool.closeConnection(server);
    }

    @Test
    void deniedServerFailsBeforeAnyConnection() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("access.check", "true");
        properties.setProperty("access.servers", "allowed");
        // The check is turned on and allows only the server named allowed.
        ConnectionPool pool = new ConnectionPool(new ConnectionFactory(properties));
        Server denied = TestApp.cacheServer("denied");
        // Because the denied server points at a closed port, getting ServerAccessException rather
        // than a connect failure shows the check runs before any connection is tried.
        denied.set(Server.PORT, closedPort());
        assertThrows(ServerAccessException.class, () -> pool.connectToServer(denied));

        Server allowed = TestApp.cacheServer("allowed");
        pool.connectToServer(allowed);
        pool.closeConnection(allowed);
    }

    @Test
    void managerIsRebuiltAfterServerChanges() throws Exception {
        ConnectionPool pool = MainController.getInstance().getConnectionPool();
        Server server = TestApp.cacheServer("rebuild");
        IDbManager first = pool.getManager(server);
        // While the server is unchanged, the pool returns the same manager.
        assertSame(first, pool.getManager(server));
        Connection old = pool.getConnection(server, "USER");

        // Changing the timeout marks the server dirty; the next getManager builds a new manager,
        // closes the old one's connections and clears the flag.
        server.set(Server.TIMEOUT, "5");
        IDbManager second = pool.getManager(server);
        assertNotSame(first, second);
        assertTrue(old.isClosed(), "the dropped manager's connections are closed");
        assertFalse(server.isDirty());

        server.set(Server.DRIVER_VERSION, "2");
        // The flag is reset here before getManager, yet the changed driver version still yields a
        // new manager, so the rebuild does not rest on the dirty flag alone.
        server.resetDirty();
        assertNotSame(second, pool.getManager(server));
        pool.closeConnection(server);
    }
}
