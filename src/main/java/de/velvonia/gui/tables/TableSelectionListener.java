package de.velvonia.gui.tables;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Hands the table selected in a table list to its panel.
 */
class TableSelectionListener implements ListSelectionListener {

	final BaseTablePanel owner;

	TableSelectionListener(BaseTablePanel owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			owner.setTable(owner.getSelectedTable());
		}
	}
}
