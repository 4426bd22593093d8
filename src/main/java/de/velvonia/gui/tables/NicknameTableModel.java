package de.velvonia.gui.tables;

import java.util.List;

/**
 * The linked tables of a namespace: the first five columns of the table list, without the source
 * driver.
 */
class NicknameTableModel extends TableListModel {

	NicknameTableModel(List tables) {
		super(tables);
		columnNames = new String[] { "", "Schema", "Name", "Source Tablename", "Source URL" };
	}
}
