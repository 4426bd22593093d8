/*
 * Connects a server and selects its node, then checks that the DatabaseInfoPanel from the node's
 * DbMetadataTab fills its properties, type info and keyword views and is showing.
 */
package de.velvonia.gui.dbinfo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.MainController;
import de.velvonia.gui.TestApp;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * Selecting a connected server shows its database metadata.
 */
class DbMetadataTabTest {

	@Test
	void serverNodeShowsDatabaseMetadata() throws Exception {
		CacheEntry entry = TestApp.connect("metadata");
		TestApp.onEdt(() -> MainController.getInstance().navigatorTree.selectNode(entry));
		DatabaseInfoPanel panel = (DatabaseInfoPanel) ((DbMetadataTab) entry.getUserObject()).getView(entry);
		JTable properties = panel.propertiesTable.getTable();
		boolean product = false;
		for (int row = 0; row < properties.getRowCount(); row++) {
			// The flag is OR-ed over all rows, so the DatabaseProductName row with H2 may sit
			// anywhere in the table.
			product |= "DatabaseProductName".equals(properties.getValueAt(row, 0)) && "H2".equals(properties.getValueAt(row, 1));
		}
		assertTrue(product);
		assertTrue(panel.typeInfoTable.getTable().getRowCount() > 0);
		assertTrue(panel.keywordsList.getModel().getSize() > 0);
		// isShowing proves that selecting the node put this same panel on screen, not just built
		// it.
		assertTrue(panel.isShowing());
	}
}
