package de.velvonia.gui.tables;

import java.util.List;

/** SKELETON: to be written. */
class NicknameTableModel extends BaseTableModel {

	NicknameTableModel(List tables) {
		super(tables);
	}

	@Override
	public Object getValueAt(int row, int col) {
		return null;
	}
}
