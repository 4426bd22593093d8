/*
 * Tests the table views of one navigator server against the test Caché server. connectedServer
 * builds the shared schema once per JVM. show opens a node of namespace USER and waits for its
 * rows, and select marks rows by table name. The tests use these helpers to check the table list,
 * the linked-table list, the trigger editor dialog and CSV export. All tests share that one
 * schema, and the trigger test leaves T_NEW on S1.A behind.
 */
package de.velvonia.gui.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.ConnectionPool;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.TestApp;
import de.velvonia.gui.controls.TableWidget;
import de.ixdb.cachemonitor.config.Server;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * Table lists, trigger editor and export against the Caché stand-in. Its namespace USER holds the
 * tables S1.A (with trigger T_OLD), S1.LOG and S2.B, and S2.LINKED linked to ORIG of namespace
 * SAMPLES.
 */
public class TablesTest {

	/**
	 * Cached result of connectedServer. It is null until the first call completes, after which
	 * every caller gets the same node.
	 */
	private static CacheEntry entry;

	/**
	 * Registers and connects a server of the stand-in in the navigator and fills its namespace
	 * USER; once per JVM.
	 */
	public static synchronized CacheEntry connectedServer() throws Exception {
		// synchronized together with this null check makes the DDL below run once. A second run
		// would fail, since CREATE SCHEMA and CREATE TABLE carry no IF NOT EXISTS.
		if (entry == null) {
			CacheEntry node = TestApp.connect("tables");
			Server server = node.getServer();
			ConnectionPool pool = MainController.getInstance().getConnectionPool();
			// ORIG is created in SAMPLES first, because the linked table created in USER below
			// names it as its source.
			try (Statement sql = pool.getConnection(server, "SAMPLES").createStatement()) {
				sql.execute("CREATE TABLE ORIG(ID INT)");
			}
			try (Statement sql = pool.getConnection(server, "USER").createStatement()) {
				sql.execute("CREATE SCHEMA S1");
				sql.execute("CREATE SCHEMA S2");
				sql.execute("CREATE TABLE S1.A(ID INT PRIMARY KEY, NAME VARCHAR(20))");
				sql.execute("CREATE INDEX A_NAME ON S1.A(NAME)");
				// The index and the two rows give S1.A content for the export test, which expects
				// both rows in ID order.
				sql.execute("INSERT INTO S1.A VALUES (1, 'one'), (2, 'two')");
				sql.execute("CREATE TABLE S1.LOG(ID INT)");
				sql.execute("CREATE TABLE S2.B(ID INT, TXT VARCHAR(20))");
				// The value 'x,y' holds a comma, so the export test expects it quoted in the CSV
				// file.
				sql.execute("INSERT INTO S2.B VALUES (7, 'x,y')");
				// The linked table reaches SAMPLES over the same TCP port, using the driver, URL,
				// user and password given here. sourceColumnsAreFilledForLinkedTablesOnly later
				// expects this URL and driver in the list's source columns.
				sql.execute("CREATE LINKED TABLE S2.LINKED('org.h2.Driver', 'jdbc:h2:tcp://127.0.0.1:" + TestApp.cacheServerPort() + "/SAMPLES', '_SYSTEM', 'SYS', 'ORIG')");
				// The BEGIN ... END body of T_OLD is what the trigger editor test expects to read
				// back when it opens T_OLD.
				sql.execute("CREATE TRIGGER T_OLD AFTER INSERT ON S1.A FOR EACH ROW LANGUAGE SQL BEGIN INSERT INTO S1.LOG VALUES (1) END");
			}
			// entry is set only after every statement has run, so a failing statement leaves it
			// null.
			entry = node;
		}
		return entry;
	}

	/**
	 * Selects the named child of the namespace node USER, which opens its view, and waits for the
	 * rows of a table list.
	 */
	public static MonitorNode show(String name) throws Exception {
		MonitorNode namespace = child(connectedServer(), "USER");
		// A null name selects the namespace node itself, and no wait follows.
		MonitorNode node = name == null ? namespace : child(namespace, name);
		TestApp.onEdt(() -> MainController.getInstance().navigatorTree.showNode(node));
		if (name != null) {
			// Only a named child is waited for, and the wait ends as soon as its table widget
			// shows at least one row.
			TestApp.waitFor(() -> node.tableWidget.getTable().getRowCount() > 0);
		}
		return node;
	}

	public static MonitorNode child(MonitorNode parent, String name) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			// Children are matched by their toString text, and the first match is returned.
			if (parent.getChildAt(i).toString().equals(name)) {
				return (MonitorNode) parent.getChildAt(i);
			}
		}
		// A missing child fails the test at once instead of returning null.
		throw new AssertionError(name + " not below " + parent);
	}

	/**
	 * Selects the rows of the named tables.
	 */
	public static void select(TableWidget list, String... names) throws Exception {
		TestApp.onEdt(() -> {
			JTable table = list.getTable();
			// The earlier selection is cleared, so only the rows named in this call end up
			// selected.
			table.clearSelection();
			for (String name : names) {
				for (int row = 0; row < table.getRowCount(); row++) {
					// Column 2 of the model holds the bare table name, and the view row is mapped
					// to its model row because the view may be sorted. Every row with that name is
					// selected, whatever its schema: select(list, "A", "B") selects S1.A and S2.B.
					if (name.equals(table.getModel().getValueAt(table.convertRowIndexToModel(row), 2))) {
						table.addRowSelectionInterval(row, row);
					}
				}
			}
		});
	}

	/**
	 * Reads one model column as strings in model order. String.valueOf turns a null cell into the
	 * text "null".
	 */
	private static List<String> column(TableModel model, int col) {
		List<String> values = new ArrayList<>();
		for (int row = 0; row < model.getRowCount(); row++) {
			values.add(String.valueOf(model.getValueAt(row, col)));
		}
		return values;
	}

	/**
	 * Searches the component tree depth-first. Each child is tested before its own children, and
	 * the first component of the type is returned, or null if there is none.
	 */
	private static <T> T find(Container parent, Class<T> type) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Waits until an Edit Trigger dialog is showing and returns it.
	 */
	private static JDialog shownEditor() throws Exception {
		TestApp.waitFor(() -> editor() != null);
		return editor();
	}

	private static JDialog editor() {
		for (Window window : Window.getWindows()) {
			// Only a showing dialog with exactly this title counts, so a disposed editor from an
			// earlier step is skipped.
			if (window instanceof JDialog && window.isShowing() && "Edit Trigger".equals(((JDialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		return null;
	}

	@Test
	void tableListShowsTablesAndOpensInNewTab() throws Exception {
		MonitorNode node = show("Tables");
		TableListPanel panel = (TableListPanel) node.getUserObject();
		TableModel model = node.tableWidget.getTable().getModel();
		List<String> names = new ArrayList<>();
		for (int row = 0; row < model.getRowCount(); row++) {
			// Names are built as schema.table from model columns 1 and 2. containsAll lets the
			// list hold other tables besides the four created.
			names.add(model.getValueAt(row, 1) + "." + model.getValueAt(row, 2));
		}
		assertTrue(names.containsAll(List.of("S1.A", "S1.LOG", "S2.B", "S2.LINKED")), names.toString());
		// With four listed rows, the count field must read "4 tables".
		assertEquals(names.size() + " tables", panel.countField.getText());

		// Opening in a new tab puts a different TableListPanel into the node's user object. It is
		// bound to the same node and fills its count field once its rows are loaded.
		TestApp.onEdt(() -> new TableOpenInTabAction(panel).actionPerformed(null));
		TableListPanel second = (TableListPanel) node.getUserObject();
		assertNotSame(panel, second);
		assertSame(node, second.getNode());
		TestApp.waitFor(() -> second.countField.getText().equals(names.size() + " tables"));
	}

	@Test
	void sourceColumnsAreFilledForLinkedTablesOnly() throws Exception {
		MonitorNode node = show("Tables");
		BaseTablePanel panel = (BaseTablePanel) node.getUserObject();
		// The model is built straight from the pool's table list rather than taken from the view,
		// so rows are located by the name in column 2.
		TableListModel model = new TableListModel(MainController.getInstance().getConnectionPool().getTables(panel.getServer(), panel.getNamespace()));
		int linked = column(model, 2).indexOf("LINKED");
		int plain = column(model, 2).indexOf("B");
		assertEquals("ORIG", column(model, 3).get(linked));
		assertEquals("jdbc:h2:tcp://127.0.0.1:" + TestApp.cacheServerPort() + "/SAMPLES", column(model, 4).get(linked));
		assertEquals("org.h2.Driver", column(model, 5).get(linked));
		// The plain table S2.B has empty strings, not null, in all three source columns 3 to 5.
		assertEquals(List.of("", "", ""), List.of(model.getValueAt(plain, 3), model.getValueAt(plain, 4), model.getValueAt(plain, 5)));
	}

	@Test
	void nicknameListShowsLinkedTablesWithTheirSource() throws Exception {
		MonitorNode node = show("Linked tables");
		TableModel model = node.tableWidget.getTable().getModel();
		// Only S2.LINKED is linked, so the list must hold exactly that one row.
		assertEquals(List.of("LINKED"), column(model, 2));
		assertEquals(List.of("ORIG"), column(model, 3));
	}

	@Test
	void triggerEditorCreatesAndOpensTriggers() throws Exception {
		MonitorNode node = show("Tables");
		BaseTablePanel panel = (BaseTablePanel) node.getUserObject();
		// The New trigger... popup item acts on the selected table, so S1.A is selected first.
		select(node.tableWidget, "A");
		TestApp.onEdt(() -> {
			for (Component item : panel.popupMenu.getComponents()) {
				if (item instanceof JMenuItem && "New trigger...".equals(((JMenuItem) item).getText())) {
					((JMenuItem) item).doClick();
				}
			}
		});
		JDialog dialog = shownEditor();
		TestApp.onEdt(() -> {
			EditorTabsPanel tabs = find(dialog.getContentPane(), EditorTabsPanel.class);
			TriggerPropertiesPanel properties = find(tabs, TriggerPropertiesPanel.class);
			properties.nameField.setText("T_NEW");
			properties.timeBox.setSelectedItem("AFTER");
			properties.eventBox.setSelectedItem("DELETE");
			// In this editor, tab 0 holds the properties, tab 1 the trigger code and tab 2 the
			// generated DDL.
			tabs.tabbedPane.setSelectedIndex(1);
			find(find(tabs, TriggerCodePanel.class), JTextArea.class).setText("INSERT INTO S1.LOG VALUES (2)");
			// back and forth between the tabs keeps the typed code
			tabs.tabbedPane.setSelectedIndex(0);
			tabs.tabbedPane.setSelectedIndex(1);
			// The DDL tab is checked against the name, timing, event and code entered above.
			tabs.tabbedPane.setSelectedIndex(2);
			JTextArea ddl = find((Container) tabs.tabbedPane.getComponentAt(2), JTextArea.class);
			assertTrue(ddl.getText().startsWith("CREATE TRIGGER T_NEW AFTER DELETE ON S1.A FOR EACH ROW LANGUAGE SQL"), ddl.getText());
			assertTrue(ddl.getText().contains("INSERT INTO S1.LOG VALUES (2)"), ddl.getText());
			tabs.executeButton.doClick();
			// The first action listener of the execute button is an ExecuteDdlListener. Its
			// editor's saved flag must already be set when the click returns.
			assertTrue(((ExecuteDdlListener) tabs.executeButton.getActionListeners()[0]).editor.saved);
		});
		// The dialog closes after the trigger is executed. The trigger list is then read from the
		// database through the pool, not from the view.
		TestApp.waitFor(() -> !dialog.isShowing());
		List<String> triggers = new ArrayList<>();
		try (ResultSet rs = MainController.getInstance().getConnectionPool().getTriggers(panel.getServer(), "USER", "S1", "A")) {
			while (rs.next()) {
				triggers.add(rs.getString("TRIGGER_NAME"));
			}
		}
		assertTrue(triggers.contains("T_NEW"), triggers.toString());

		// An existing trigger opens with its stored body in the code tab.
		TestApp.onEdt(() -> panel.editTrigger(panel.getSelectedTable(), "T_OLD"));
		JDialog existing = shownEditor();
		TestApp.onEdt(() -> {
			assertEquals("INSERT INTO S1.LOG VALUES (1)", find(find(existing.getContentPane(), TriggerCodePanel.class), JTextArea.class).getText());
			existing.dispose();
		});
	}

	@Test
	void exportWritesOneFilePerSelectedTable() throws Exception {
		MonitorNode node = show("Tables");
		BaseTablePanel panel = (BaseTablePanel) node.getUserObject();
		select(node.tableWidget, "A", "B");
		// A fresh folder under the test home, so the file count below sees only this export.
		File folder = Files.createTempDirectory(TestApp.HOME.toPath(), "export").toFile();
		TestApp.onEdt(() -> panel.export(folder));
		// b is the expected S2.B file: a header, CRLF line ends and the comma-holding value
		// quoted, 17 characters in all.
		String b = "ID,TXT\r\n7,\"x,y\"\r\n";
		// The wait ends when S2.B.csv holds all 17 characters of b, so the contents are read only
		// once the file is complete.
		TestApp.waitFor(() -> new File(folder, "S2.B.csv").length() == b.length());
		// Exactly two files are expected: one per selected table, each named schema.table.csv.
		assertEquals(2, folder.list().length);
		assertEquals("ID,NAME\r\n1,one\r\n2,two\r\n", Files.readString(new File(folder, "S1.A.csv").toPath()));
		assertEquals(b, Files.readString(new File(folder, "S2.B.csv").toPath()));
	}
}
