package de.velvonia.gui.tables;

import de.velvonia.metaengine.schema.DBTable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Copies the definitions (CREATE LINKED TABLE texts) of the selected linked tables to the
 * clipboard.
 */
class TasksAction extends AbstractAction {

	final NicknameTablePanel owner;

	TasksAction(NicknameTablePanel owner) {
		super("Copy link definition");
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List definitions = new ArrayList();
		for (Object table : owner.getSelectedTables()) {
			definitions.add(((DBTable) table).getSql());
		}
		BaseTablePanel.copyToClipboard(definitions);
	}
}
