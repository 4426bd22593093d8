/*
 * Drives the history view on a history file written by the test. After the view is shown and the
 * shared store is emptied, three entries on two days and one corrupted line are loaded through
 * HistoryLoader. On the event thread it then checks the rows grouped by day, the navigation
 * buttons, a multi-row selection, and the buttons and the double click that send an entry to the
 * SQL tab. Last it clears the store as at exit, reloads the saved file, and empties the store with
 * the Clear all button.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.gui.sql.ConnectionPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.Test;

/**
 * The history view on a history file: shown by day and time, navigated, sent to the SQL tab,
 * cleared and saved as at exit.
 */
class HistoryViewTest {

    /**
     * The SQL of each entry, in the store's current order.
     */
    private static List sqlOf(HistoryStore store) {
        List sql = new ArrayList();
        for (Object item : store.snapshot()) {
            sql.add(((HistoryItem) item).getSql());
        }
        return sql;
    }

    /**
     * Blocks until the loader is done and the store has left its loading state.
     */
    private static void load(HistoryStore store, File file) throws Exception {
        HistoryLoader loader = new HistoryLoader(store, file);
        loader.execute();
        TestApp.waitFor(() -> loader.isDone() && !store.loading);
    }

    @Test
    void historyFileShownNavigatedSentClearedAndSaved() throws Exception {
        MainController c = TestApp.start();
        HistoryController h = c.getDefaultPanel();
        HistoryView v = (HistoryView) h.getComponent();
        JXTreeTable t = v.treeTable;
        // shown first, so that the view's first refresh creates the store on the event thread
        TestApp.onEdt(() -> new ShowHistoryAction().actionPerformed(null));
        // An empty task on the event thread, so that work the action queued there runs before the
        // store is taken.
        TestApp.onEdt(() -> { });
        HistoryStore store = HistoryStore.getInstance();
        TestApp.waitFor(() -> !store.loading);
        // Clears under the store's lock, dropping entries left by earlier tests.
        synchronized (store.items) {
            store.items.clear();
        }
        // a is three days ago at ten o'clock, b one hour later on the same day, cc one day after
        // a, so two days and three entries are shown.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        day.set(Calendar.HOUR_OF_DAY, 10);
        long a = day.getTimeInMillis();
        long b = a + 3600000;
        day.add(Calendar.DAY_OF_MONTH, 1);
        long cc = day.getTimeInMillis();
        File file = new File(TestApp.HOME, "history-in.dat2");
        try (Writer out = new FileWriter(file)) {
            // The corrupted line is refused when parsed, so only three entries load; entries are
            // separated by a blank line.
            for (String entry : new String[] { HistoryStoreTest.entry(a, "alpha", "SELECT 'a'"), "corrupted",
                    HistoryStoreTest.entry(b, "alpha", "SELECT 'b'"), HistoryStoreTest.entry(cc, "beta", "SELECT 'c'") }) {
                out.write(entry + "\n\n");
            }
        }
        load(store, file);
        // Newest first: c, then b, then a.
        assertEquals(List.of("SELECT 'c'", "SELECT 'b'", "SELECT 'a'"), sqlOf(store));

        TestApp.onEdt(() -> {
            // Two day rows plus three entry rows give 5.
            assertEquals(5, t.getRowCount(), "the loaded entries are listed before Reload");
            v.reloadButton.doClick();
            assertEquals(1, v.reloadButton.getActionListeners().length, "the table is set up once");
            TableModel m = t.getModel();
            DateFormat date = DateFormat.getDateInstance(DateFormat.MEDIUM);
            // Column 1 shows a day row with its date before that day's entries; entry rows show
            // their time in column 0, as checked for b in row 3.
            Object[] column1 = { date.format(cc), "SELECT 'c'", date.format(a), "SELECT 'b'", "SELECT 'a'" };
            assertEquals(column1.length, t.getRowCount());
            for (int i = 0; i < column1.length; i++) {
                assertEquals(column1[i], m.getValueAt(i, 1));
            }
            assertEquals(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(b), m.getValueAt(3, 0));

            v.lastButton.doClick();
            assertEquals("SELECT 'a'", v.statementPanel.getStatement());
            v.previousButton.doClick();
            assertEquals("SELECT 'b'", v.statementPanel.getStatement());
            // First goes to row 0, a day row, so next lands on c.
            v.firstButton.doClick();
            v.nextButton.doClick();
            assertEquals("SELECT 'c'", v.statementPanel.getStatement());
            t.setRowSelectionInterval(3, 4);
            // The selected statements are joined with a GO line between them.
            assertEquals("SELECT 'b'\nGO\nSELECT 'a'", v.statementPanel.getStatement());

            // Raw replaces the text of the SQL tab, which opens as none is selected
            v.lastButton.doClick();
            v.rawButton.doClick();
            ConnectionPanel p = (ConnectionPanel) ((TreeView) c.getFrame()).getSelectedComponent();
            assertEquals("SELECT 'a'", p.editor.getText());
            // With the caret at 0, Details puts b in front of the text with no separator, and
            // Analysis adds b after a new line at the end.
            p.editor.setCaretPosition(0);
            v.previousButton.doClick();
            v.detailsButton.doClick();
            assertEquals("SELECT 'b'SELECT 'a'", p.editor.getText());
            v.analysisButton.doClick();
            assertEquals("SELECT 'b'SELECT 'a'\nSELECT 'b'", p.editor.getText());
            v.firstButton.doClick();
            v.nextButton.doClick();
            for (MouseListener l : t.getMouseListeners()) {
                // Calls each listener with a click count of 2, a double click that adds c right
                // after the text already there.
                l.mouseClicked(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
            }
            assertTrue(p.editor.getText().endsWith("\nSELECT 'b'SELECT 'c'"), p.editor.getText());
        });

        // clear all at exit: saved, then the loaded entries are dropped; the next start reads them
        store.clearAll();
        store.addChangeListener(new StateChangeListener(h));
        assertEquals(0, store.size());
        // clearAll saved the three entries to sqlhistory.dat2 in the data directory before
        // emptying the store, so reading that file restores them.
        load(store, new File(AppDirectories.dataDirectory, "sqlhistory.dat2"));
        assertEquals(List.of("SELECT 'c'", "SELECT 'b'", "SELECT 'a'"), sqlOf(store));

        // "Clear all" removes the loaded entries and those run since
        store.add(new HistoryItem("alpha", "SELECT 'd'", 1));
        // Clicked later on the event thread, since the confirmation dialog blocks; answerDialog
        // returns its title and message and answers Yes.
        SwingUtilities.invokeLater(() -> v.clearAllButton.doClick());
        assertEquals("Delete history?: Delete all history entries?", TestApp.answerDialog(JOptionPane.YES_OPTION));
        TestApp.onEdt(() -> { });
        assertEquals(0, store.size());
    }
}
