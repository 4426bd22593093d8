/*
 * Checks a server connection in four stages on a worker thread, adding a line for each stage to a
 * log that doInBackground returns. The stages are: resolving the host name, parsing the port, a
 * plain TCP connect with a 2000 ms timeout, and a database connection through the shared
 * ConnectionPool that reads the product version. The first stage that fails appends FAILED with
 * its message and returns the log at once, so later stages do not run. Each message is also sent
 * to the progress handle.
 */
package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class ServerTester extends CancellableWorker {

    /**
     * Each stage appends a newline before its text, so the returned log starts with a newline.
     */
    private StringBuffer log = new StringBuffer();
    private Server server;

    ServerTester(Server server) {
        this.server = server;
    }

    @Override
    protected Object doInBackground() {
        org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandle.createHandle("testing  ", this);
        p.switchToIndeterminate();
        try {
            InetAddress addr;
            try {
                p.progress("resolving server name...");
                addr = InetAddress.getByName(this.server.getIP());
                String m = "OK! Server name resolved to " + addr.getHostAddress();
                p.progress(m);
                log.append("\n").append(m);
            } catch (UnknownHostException x) {
                log.append("\nFAILED ").append(x.getMessage());
                log.append("\nPlease check the servername\\ip");
                p.finish();
                return log.toString();
            }

            // create socket
            InetSocketAddress sockaddr;
            try {
                // A non-numeric port, or one outside 0 to 65535 (for example, "70000", which
                // InetSocketAddress rejects), ends the test in this branch.
                int port = Integer.parseInt(this.server.getPort());
                sockaddr = new InetSocketAddress(addr, port);
            } catch (Exception x) {
                log.append("\nFAILED ").append(x.getMessage());
                log.append("\nPlease check port ");
                p.finish();
                return log.toString();
            }

            Socket sock = new Socket();

            try {
                p.progress("connecting port...");
                // The socket is closed right after connecting; this stage only proves the port
                // accepts TCP connections within 2000 ms.
                sock.connect(sockaddr, 2000);
                sock.close();
                String m = "OK! Server & Port are valid ";
                p.progress(m);
                log.append("\n").append(m);
            } catch (IOException x) {
                log.append("\nFAILED ").append(x.getMessage());
                log.append("\nPlease check port ");
                p.finish();
                return log.toString();
            }

            try {
                p.progress("create database connection...");
                // Uses the application's shared pool: it connects, reads the version through a
                // connection for the server's default namespace, then disconnects and closes.
                ConnectionPool connPool = MainController.getInstance().getConnectionPool();
                connPool.connectToServer(this.server);
                String version = connPool.getConnection(this.server, server.getDefaultNamespace()).getMetaData().getDatabaseProductVersion();
                connPool.disconnect(this.server);
                String m = "OK! Connected to Caché Server: \n" + version;
                p.progress(m);
                log.append("\n").append(m);
                connPool.closeConnection(this.server);
            } catch (Exception x) {
                log.append("\nFAILED ").append(x.getMessage());
                // The server opened above is closed with its connections.
                MainController.getInstance().getConnectionPool().closeConnection(this.server);
                p.finish();
                return log.toString();
            }

            String m = "\nSuccessfully connected !";
            p.progress(m);
            log.append("\n").append(m);
        } catch (Exception e) {
            // Any other exception adds its message to the log, which is still returned below.
            log.append("\n").append(e.getMessage());
        } finally {
            p.finish();
        }
        return log.toString();
    }
}
