package de.velvonia.gui;

import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class UpdateChecker {

    static boolean shouldCheckForUpdates() {
        // A forced check skips the interval test
        if(MainController.getInstance().userPreferences.isUpdateCheckForced())
            return true;

        // Return true if last check is older than 5 days
        Date now = new Date();

        // Check last update check
        String lastupdate = MainController.getInstance().prefs.get("lastupdatecheck", "");

        // A missing or blank entry counts as the first run: the current time is stored and a check
        // is due.
        if(lastupdate == null || lastupdate.trim().length() == 0) {
            // Save now as lastupdatecheck
            MainController.getInstance().prefs.put("lastupdatecheck", "" + now.getTime());
            return true;
        }

        Date lastdate;

        try {
            // The value is stored as milliseconds since the epoch. An unparsable value makes a
            // check due and is overwritten with the current time.
            lastdate = new Date(Long.parseLong(lastupdate));
        }
        catch(NumberFormatException numberFormatException) {
            MainController.prefs.put("lastupdatecheck", "" + now.getTime());
            return true;
        }

        double days = daysBetween(lastdate, now);

        // The cast truncates, so 4.9 days gives 4 and no check is made; a check is due only from a
        // full 5 days. A negative difference never reaches 5.
        if((int)days >= 5) {
            // Save now as lastupdatecheck
            MainController.prefs.put("lastupdatecheck", "" + now.getTime());
            return true;
        }

        return false;
    }

    /**
     * Returns fractional days, for example 129600000 ms / 86400000 = 1.5. The result is negative
     * when end lies before start.
     */
    private static double daysBetween(Date start, Date end) {
        long diff = end.getTime() - start.getTime();
        double days = diff / 86400000.0;

        return days;
    }

    /**
     * Download version.xml with current version from server
     *
     * @return build number, title, message and version from the server
     */
    static UpdateInfo fetchVersionInfo() {
        Document doc = downloadVersionDocument();

        // Only the first element of each name is read. If an element is missing, item(0) is null
        // and the read below throws NullPointerException. A non-numeric build makes parseInt throw
        // NumberFormatException.
        Element buildElement = (Element)doc.getElementsByTagName("build").item(0);
        Element titleElement = (Element)doc.getElementsByTagName("title").item(0);
        Element messageElement = (Element)doc.getElementsByTagName("message").item(0);
        Element versionElement = (Element)doc.getElementsByTagName("version").item(0);

        int build = Integer.parseInt(buildElement.getFirstChild().getNodeValue());
        UpdateInfo info = new UpdateInfo();
        info.build = build;
        info.message = messageElement.getFirstChild().getNodeValue();
        info.title = titleElement.getFirstChild().getNodeValue();
        info.version = versionElement.getFirstChild().getNodeValue();

        return info;
    }

    public static void checkForUpdates() {
        UpdateInfo info;

        // Try to fetch information
        info = fetchVersionInfo();

        // Compare build number
        if(20850 == info.build)
            JOptionPane.showMessageDialog(MainController.getInstance().getFrame(), "This version is up-to-date");
        else if(20850 < info.build) { // Build on server has higher number: info message
            JOptionPane.showMessageDialog(MainController.getInstance().getFrame(), info.message, info.title, JOptionPane.INFORMATION_MESSAGE);
        }
        else { // Build on server has lower number: warning
            String message = buildVersionMessage(info.build, info.version);
            JOptionPane.showMessageDialog(MainController.getInstance().getFrame(), message, "Wow! Your version is newer than the version on server!!", JOptionPane.INFORMATION_MESSAGE);
        }

        // Save timestamp on every check
        Date now = new Date();
        // The timestamp is written only after a comparison has finished; an exception from
        // fetchVersionInfo skips it.
        MainController.prefs.put("lastupdatecheck", "" + now.getTime());
    }

    static String buildVersionMessage(int build, String version) {
        // The build number in this text is the same local value that checkForUpdates compares, so
        // the two must change together.
        return new StringBuilder().append("It seems that your build number (20850) is higher than the latest build number on server (").
                append(build).append(") ! Amazing! ;-)\n Local version = ").append("2").append(".").append("85").
                append(" \\ Version on server = ").append(version).toString();
    }

    /**
     * Download version.xml document from the update server
     *
     * @return the parsed document
     */
    private static Document downloadVersionDocument() {
        try {
            // One-element arrays let the lambda hand back its results, because captured locals
            // must be effectively final.
            final Document[] docout = {null};
            final Exception[] eout = {null};

            Future future = MainController.getInstance().getExecutor().submit(() -> {
                try {
                    URL url = new URL(MainController.getInstance().getProperties().getProperty("update.url", "https://www.update-server.example/version.xml"));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // External entities and external DTD loading are switched off, so parsing does
                    // not fetch further resources named in the document.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    factory.setExpandEntityReferences(false);
                    docout[0] = factory.newDocumentBuilder().parse(url.openStream());
                } catch(IOException e) {
                    eout[0] = e;
                } catch(Exception e) {
                    // A malformed document or a parser that cannot be set up is handed on too.
                    eout[0] = e;
                }
            });

            try {
                // Waits at most 5 seconds. The timeout exception is dropped, and isDone below
                // decides the outcome.
                future.get(5, TimeUnit.SECONDS);
            } catch(TimeoutException e) {

            }

            if(!future.isDone()) {
                // Cancelling with true interrupts the worker thread before the timeout is
                // reported.
                future.cancel(true);
                throw new Exception("updates.timeout.error");
            }

            // An exception caught on the worker thread is rethrown here on the calling thread.
            if(eout[0] != null)
                throw eout[0];

            return docout[0];
        } catch(Throwable t) {
            // Checked exceptions leave this method unwrapped even though it declares none, so
            // callers receive the original IOException.
            throw rethrow(t);
        }
    }

    /**
     * Throws any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

}
