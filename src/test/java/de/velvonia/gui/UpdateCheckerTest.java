/*
 * Tests UpdateChecker against version files served by UpdateServer on a free port. The Help menu
 * check must report a newer, equal or older server build in an option dialog, and a missing server
 * must raise IOException. shouldCheckForUpdates must decide from the lastupdatecheck preference
 * and record each due check. Forced update checks are turned off once before all tests.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import updateserver.UpdateServer;

class UpdateCheckerTest {

    @BeforeAll
    static void start() throws Exception {
        TestApp.start();
        MainController.getInstance().userPreferences.setUpdateCheckForced(false);
    }

    private static String checkFromHelpMenu(int build) throws Exception {
        // The server announces the given build with version 2.84, plus the dialog title and
        // message to show for it.
        HttpServer server = UpdateServer.start(0, "" + build, "2.84", "Update available", "Build " + build + " is out");
        try {
            MainController.getInstance().getProperties().setProperty("update.url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/version.xml");
            // The non-numeric value lets the test tell below when a finished check has stored its
            // time.
            MainController.prefs.put("lastupdatecheck", "x");
            JMenuBar bar = ((JFrame) MainController.getInstance().getFrame()).getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                if (menu.getText().equals("Help")) {
                    // Posted without waiting, so the test thread can find and answer the dialog
                    // the check shows.
                    SwingUtilities.invokeLater(() -> menu.getItem(0).doClick());
                }
            }
            return TestApp.answerDialog(JOptionPane.OK_OPTION);
        } finally {
            // The server is stopped even when no dialog appears in time.
            server.stop(0);
        }
    }

    @Test
    void helpMenuCheckShowsTheThreeAnswers() throws Exception {
        // The three builds are one above, equal to and one below the build the assertions treat as
        // current; for an older server build, the dialog shows the message from
        // buildVersionMessage.
        assertEquals("Update available: Build 20851 is out", checkFromHelpMenu(20851));
        assertTrue(checkFromHelpMenu(20850).endsWith(": This version is up-to-date"));
        assertEquals("Wow! Your version is newer than the version on server!!: "
                + UpdateChecker.buildVersionMessage(20849, "2.84"), checkFromHelpMenu(20849));
        assertTrue(UpdateChecker.buildVersionMessage(20849, "2.84").contains("(20849)"));
        TestApp.waitFor(() -> !MainController.prefs.get("lastupdatecheck", "x").equals("x"));
        // parseLong throws, and so fails the test, unless the stored time is a number.
        Long.parseLong(MainController.prefs.get("lastupdatecheck", ""));
    }

    @Test
    void checkFailsWithoutServer() {
        MainController.getInstance().getProperties().setProperty("update.url", "http://127.0.0.1:1/version.xml");
        // The fetch must fail with IOException because nothing is expected to answer on port 1.
        assertThrows(IOException.class, UpdateChecker::fetchVersionInfo);
    }

    @Test
    void checkIsDueEveryFiveDays() {
        long day = 86400000L;
        long now = System.currentTimeMillis();
        // A check a minute past five days ago is due, and the call records the check, so an
        // immediate second call is not due.
        MainController.prefs.put("lastupdatecheck", "" + (now - 5 * day - 60000));
        assertTrue(UpdateChecker.shouldCheckForUpdates());
        assertFalse(UpdateChecker.shouldCheckForUpdates());
        // A minute short of five days is not due.
        MainController.prefs.put("lastupdatecheck", "" + (now - 5 * day + 60000));
        assertFalse(UpdateChecker.shouldCheckForUpdates());
        // A time in the future is not due either.
        MainController.prefs.put("lastupdatecheck", "" + (now + 10 * day));
        assertFalse(UpdateChecker.shouldCheckForUpdates());
        // An unparsable value counts as due and is then replaced, so the next call is not due.
        MainController.prefs.put("lastupdatecheck", "yesterday");
        assertTrue(UpdateChecker.shouldCheckForUpdates());
        assertFalse(UpdateChecker.shouldCheckForUpdates());
    }
}
