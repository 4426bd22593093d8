/*
 * Builds a tabbed pane with four tables and a fifth tab that holds five titled lists side by side.
 * The fields stay null until init is called, so init must run before anything fills them.
 */
package de.velvonia.gui.dbinfo;

import de.velvonia.gui.controls.TableWidget;

import java.awt.GridLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

/**
 * The database metadata of a server in tabs: properties, user defined types, type info, client
 * info, and the keyword and function lists.
 */
final class DatabaseInfoPanel extends JTabbedPane {

	TableWidget propertiesTable;
	TableWidget udtTable;
	TableWidget typeInfoTable;
	TableWidget clientInfoTable;
	JList keywordsList;
	JList numericFunctionsList;
	JList stringFunctionsList;
	JList systemFunctionsList;
	JList timeDateFunctionsList;

	void init() {
		propertiesTable = new TableWidget();
		udtTable = new TableWidget();
		typeInfoTable = new TableWidget();
		clientInfoTable = new TableWidget();
		addTab("Properties", propertiesTable);
		addTab("User defined types", udtTable);
		addTab("Type info", typeInfoTable);
		addTab("Client info", clientInfoTable);
		// One row of five columns, one for each list added below, in the order they are added.
		JPanel lists = new JPanel(new GridLayout(1, 5));
		keywordsList = addList(lists, "Keywords");
		numericFunctionsList = addList(lists, "Numeric functions");
		stringFunctionsList = addList(lists, "String functions");
		systemFunctionsList = addList(lists, "System functions");
		timeDateFunctionsList = addList(lists, "Time and date functions");
		addTab("Keywords and functions", lists);
	}

	private static JList addList(JPanel panel, String title) {
		// Each list sits in its own scroll pane whose titled border names it, and the scroll pane,
		// not the list, goes into the panel.
		JList list = new JList();
		JScrollPane scroll = new JScrollPane(list);
		scroll.setBorder(new TitledBorder(title));
		panel.add(scroll);
		return list;
	}
}
