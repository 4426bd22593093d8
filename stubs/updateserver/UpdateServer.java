/*
 * Stands in for the update server: serves the version document version.xml (elements build,
 * title, message and version, as UpdateChecker reads them) over HTTP on 127.0.0.1.
 */
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serves http://127.0.0.1:PORT/version.xml with the values given on the command line:
 * {@code PORT BUILD VERSION TITLE MESSAGE}; port 0 picks a free port.
 */
public final class UpdateServer {

    private UpdateServer() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 5) {
            System.err.println("usage: UpdateServer PORT BUILD VERSION TITLE MESSAGE");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3], args[4]);
        System.out.println("serving http://127.0.0.1:" + server.getAddress().getPort() + "/version.xml");
    }

    /**
     * Starts serving the version document built from these values.
     *
     * @return the running server; getAddress().getPort() tells the port
     */
    public static HttpServer start(int port, String build, String version, String title, String message) throws Exception {
        byte[] body = versionDocument(build, version, title, message);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/version.xml", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static byte[] versionDocument(String build, String version, String title, String message) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("update");
        doc.appendChild(root);
        String[][] values = {{"build", build}, {"title", title}, {"message", message}, {"version", version}};
        for (String[] value : values) {
            Element element = doc.createElement(value[0]);
            element.setTextContent(value[1]);
            root.appendChild(element);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }
}
