package de.velvonia.gui.dbinfo;

import javax.swing.AbstractListModel;

/**
 * A list of strings, e.g. the keywords of a database.
 */
final class StringListModel extends AbstractListModel {

	private String[] items = new String[0];

	void setItems(String[] items) {
		this.items = items;
		fireContentsChanged(this, 0, items.length);
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public Object getElementAt(int index) {
		return items[index];
	}
}
