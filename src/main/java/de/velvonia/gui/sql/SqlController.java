package de.velvonia.gui.sql;

import de.velvonia.core.Separators;
import de.velvonia.gui.HistoryItem;
import de.velvonia.gui.HistoryStore;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorView;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.sql.Connection;
import java.sql.Statement;
import java.util.regex.Pattern;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The view of an SQL tab: runs the statements of its editor on a namespace of a server and shows
 * the rows, the update count or the error. Each statement run without error enters the history.
 */
public class SqlController extends MonitorView {

    final Server server;
    final String namespace;
    private ConnectionPanel panel;

    /**
     * @param source not used
     * @param server the server to run on; null when none was selected
     * @param namespace the namespace to run in
     */
    public SqlController(Object source, Server server, String namespace) {
        this.server = server;
        this.namespace = namespace;
    }

    @Override
    protected JComponent buildComponent() {
        panel = new ConnectionPanel();
        panel.editor.getEditorDocument().putProperty("SQLMAINCTRL", this);
        panel.runButton.addActionListener(new RunListener(this));
        return panel;
    }

    /**
     * Runs the editor's statements in the background.
     */
    void run() {
        final String sql = panel.editor.getText().trim();
        if (sql.length() == 0) {
            return;
        }
        if (server == null) {
            panel.showMessage("No server selected: select a server in the navigator, then open a new SQL tab.");
            return;
        }
        panel.runButton.setEnabled(false);
        panel.showMessage("running ...");
        MainController.getInstance().getExecutor().execute(() -> execute(sql));
    }

    /**
     * Runs the statements of the script in turn on one connection and hands each result to the
     * event thread, so the last one stays shown. Lines that hold only the statement separator
     * part the statements; the first error stops the script. The rows are read here, off the
     * event thread, into a cached row set.
     */
    private void execute(String script) {
        try {
            Connection con = MainController.getInstance().getConnectionPool().getConnection(server, namespace);
            for (String part : script.split("(?m)^\\h*" + Pattern.quote(Separators.STATEMENT_SEPARATOR) + "\\h*$")) {
                String sql = part.trim();
                if (sql.length() == 0) {
                    continue;
                }
                try (Statement st = con.createStatement()) {
                    int count;
                    if (st.execute(sql)) {
                        final CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
                        rows.populate(st.getResultSet());
                        count = rows.size();
                        SwingUtilities.invokeLater(() -> {
                            try {
                                panel.showRows(rows);
                            } catch (Exception e) {
                                panel.showMessage(e.toString());
                            }
                        });
                    } else {
                        count = st.getUpdateCount();
                        show(count + " row(s) affected");
                    }
                    HistoryStore.getInstance().add(new HistoryItem(server.getLogicalName(), sql, count));
                }
            }
        } catch (Exception e) {
            show(e.toString());
        } finally {
            SwingUtilities.invokeLater(() -> panel.runButton.setEnabled(true));
        }
    }

    private void show(final String message) {
        SwingUtilities.invokeLater(() -> panel.showMessage(message));
    }

    /**
     * Fills a session with the connection, namespace and editor text of this tab.
     */
    @Override
    public void showSession(Session session) {
        if (session != null) {
            session.setConnectionName(server == null ? null : server.getLogicalName());
            session.setNamespace(namespace);
            session.setText(panel.editor.getText());
        }
    }

    /**
     * Puts the editor text of a saved session back; the view is in its tab already.
     */
    public void restoreSession(Session session) {
        panel.editor.replaceText(session.getText());
    }

    @Override
    public String getTitle() {
        if (server == null) {
            return "SQL";
        }
        return "SQL " + server.getLogicalName() + (namespace == null ? "" : " (" + namespace + ")");
    }
}
