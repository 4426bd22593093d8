package de.velvonia.gui.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.core.Separators;
import de.velvonia.core.TextReader;
import de.velvonia.gui.HistoryItem;
import de.velvonia.gui.HistoryStore;
import de.velvonia.gui.MainController;
import de.velvonia.gui.TestApp;
import de.velvonia.gui.TreeView;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SQL tabs on the Caché server stand-in: statements run, their results shown and entered in the
 * history; open tabs saved and restored.
 */
class SqlControllerTest {

    static MainController c;

    @BeforeAll
    static void registerServer() throws Exception {
        c = TestApp.start();
        Server server = TestApp.cacheServer("sqltest");
        TestApp.onEdt(() -> c.navigatorTree.addServer(server));
    }

    private static ConnectionPanel selectedPanel() {
        return (ConnectionPanel) ((TreeView) c.getFrame()).getSelectedComponent();
    }

    /**
     * Opens an SQL tab for the selected server through the toolbar's action.
     */
    private static ConnectionPanel open() throws Exception {
        ConnectionPanel[] panel = new ConnectionPanel[1];
        TestApp.onEdt(() -> {
            c.navigatorTree.showNode(c.navigatorTree.findServerNode("sqltest"));
            c.actionSet.queryTopLeftAction.actionPerformed(null);
            panel[0] = selectedPanel();
        });
        return panel[0];
    }

    private static String run(ConnectionPanel p, String sql) throws Exception {
        TestApp.onEdt(() -> {
            p.editor.replaceText(sql);
            p.runButton.doClick();
        });
        TestApp.waitFor(p.runButton::isEnabled);
        TestApp.onEdt(() -> { });
        return p.messageArea.getText();
    }

    private static List history() throws Exception {
        Method snapshot = HistoryStore.class.getDeclaredMethod("snapshot");
        snapshot.setAccessible(true);
        return (List) snapshot.invoke(HistoryStore.getInstance());
    }

    private static HistoryItem latestHistoryItem() throws Exception {
        return (HistoryItem) history().get(0);
    }

    @Test
    void statementsRunShowTheirResultAndEnterTheHistory() throws Exception {
        ConnectionPanel p = open();
        run(p, "CREATE TABLE IF NOT EXISTS FRUIT(NAME VARCHAR(20))");
        assertEquals("2 row(s) affected", run(p, "INSERT INTO FRUIT VALUES ('apple'), ('pear')"));
        run(p, "SELECT NAME FROM FRUIT ORDER BY NAME");
        JTable rows = p.resultTable.getTable();
        assertTrue(p.resultTable.isVisible());
        assertEquals(2, rows.getRowCount());
        assertEquals("pear", rows.getValueAt(1, 0));
        // the history entry holds the server, the statement and the row count
        String item = new TextReader(HistoryItem.serialize(latestHistoryItem())).getText();
        assertTrue(item.endsWith("\u0006sqltest\u0006SELECT NAME FROM FRUIT ORDER BY NAME\u00062"), item);

        int size = HistoryStore.getInstance().size();
        assertTrue(run(p, "SELECT * FROM NO_SUCH_TABLE").contains("NO_SUCH_TABLE"));
        assertEquals(size, HistoryStore.getInstance().size());

        // a tab opened with no server selected asks for one
        TestApp.onEdt(() -> {
            c.addView(new SqlController(null, null, null), null);
            ConnectionPanel none = selectedPanel();
            none.editor.replaceText("SELECT 1");
            none.runButton.doClick();
            assertTrue(none.messageArea.getText().startsWith("No server selected"));
        });
    }

    @Test
    void scriptJoinedAsTheHistoryJoinsItRunsEachStatement() throws Exception {
        ConnectionPanel p = open();
        run(p, "CREATE TABLE IF NOT EXISTS VEG(NAME VARCHAR(20))");
        run(p, "INSERT INTO VEG VALUES ('leek')\n" + Separators.STATEMENT_SEPARATOR + "\nSELECT NAME FROM VEG");
        JTable rows = p.resultTable.getTable();
        assertTrue(p.resultTable.isVisible());
        assertEquals("leek", rows.getValueAt(rows.getRowCount() - 1, 0));
        List items = history();
        assertEquals("SELECT NAME FROM VEG", ((HistoryItem) items.get(0)).getSql());
        assertEquals("INSERT INTO VEG VALUES ('leek')", ((HistoryItem) items.get(1)).getSql());
    }

    @Test
    void openTabsAreSavedAndRestored() throws Exception {
        ConnectionPanel first = open();
        ConnectionPanel second = open();
        List<Session> sessions = new ArrayList<Session>();
        TestApp.onEdt(() -> {
            first.editor.replaceText("SELECT 1");
            second.editor.replaceText("SELECT 2");
        });
        // as exit does: each SQL tab fills a session, all are saved together
        for (ConnectionPanel p : new ConnectionPanel[] { first, second }) {
            Session session = new Session();
            ((SqlController) p.editor.getEditorDocument().getProperty("SQLMAINCTRL")).showSession(session);
            sessions.add(session);
        }
        Session all = new Session();
        all.setSessions(sessions);
        all.save();

        // as the next start does behind the licence gate
        Method restore = MainController.class.getDeclaredMethod("restoreSessions");
        restore.setAccessible(true);
        List<String> texts = new ArrayList<String>();
        TestApp.onEdt(() -> {
            JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, second);
            int count = tabs.getTabCount();
            try {
                restore.invoke(c);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            for (int i = count; i < tabs.getTabCount(); i++) {
                ConnectionPanel p = (ConnectionPanel) tabs.getComponentAt(i);
                texts.add(tabs.getTitleAt(i) + ": " + p.editor.getText());
            }
        });
        Session.delFiles();
        assertEquals(List.of("SQL sqltest (USER): SELECT 1", "SQL sqltest (USER): SELECT 2"), texts);
    }
}
