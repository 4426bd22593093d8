/*
 * Checks in the background whether a configured server can be reached, and builds a text report of
 * the steps. If the server has a non-empty IP or name, it is resolved through DNS first, and a
 * failure there ends the check early. The server is then opened through the shared connection
 * pool. One connection for the default namespace is taken, the product version and URL are read
 * from its metadata, and the connection and server are closed again. Each return gives the
 * accumulated report, and the progress handle is finished in the finally block.
 */
package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;

import org.netbeans.api.progress.ProgressHandle;

/**
 * test if server and db can be resolved
 *
 */
public class ConnectionTestTask extends CancellableWorker {

    /**
     * Each message is appended after a newline, so the report always begins with one.
     */
    StringBuffer output = new StringBuffer();
    private Server server;

    ConnectionTestTask(Server server) {
        this.server = server;
    }

    @Override
    protected Object doInBackground() {
        //test server connection
        final ProgressHandle progress = ProgressHandle.createHandle("testing  ", this);

        progress.start();

        try {
            // A null or empty IP skips name resolution and goes straight to connecting.
            if (server.getIP() != null && !server.getIP().isEmpty()) {
                try {
                    progress.progress("resolving server name...");
                    InetAddress addr = InetAddress.getByName(server.getIP());
                    String message = "OK! Server name resolved to " + addr.getHostAddress();

                    progress.progress(message);
                    output.append("\n").append(message);
                }
                catch (UnknownHostException e) {
                    output.append("\nFAILED ").append(e.getMessage());
                    output.append("\nPlease check the servername\\ip");
                    progress.finish();

                    // Returning here skips the connection attempt, and the outer finally still
                    // runs.
                    return output.toString();
                }
            }
            try {
                progress.progress("create database connection...");
                final ConnectionPool facade = MainController.getInstance().getConnectionPool();
                facade.connectToServer(server);
                Connection connection = facade.getConnection(server, server.getDefaultNamespace());
                DatabaseMetaData metaData = connection.getMetaData();
                String version = metaData.getDatabaseProductVersion();
                String url = metaData.getURL();

                // Version and URL are taken from the metadata before the connection is closed,
                // because metadata is read through the open connection.
                facade.closeConnection(server);
                String message = "OK! Connected to : " + url + "\n" + version;
                progress.progress(message);

                output.append("\n").append(message);
                facade.disconnect(server);
            }
            catch (Exception ex) {
                output.append("\nFAILED ").append(ex.getMessage());
                // The server opened above is closed with its connections.
                MainController.getInstance().getConnectionPool().closeConnection(server);
                progress.finish();

                return output.toString();
            }

            // The message starts with a newline and is appended after another one, so a blank line
            // precedes it in the report.
            final String message = "\nSuccessfully connected !";
            progress.progress(message);
            output.append("\n").append(message);
            return output.toString();
        }
        catch (Exception ex) {
            // Only exceptions thrown outside the inner catch blocks reach this handler. A null
            // message is appended as the text null.
            output.append("\n").append(ex.getMessage());
        }
        finally {
            progress.finish();
        }
        return output.toString();
    }
}
