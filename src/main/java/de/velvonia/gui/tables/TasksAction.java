package de.velvonia.gui.tables;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** SKELETON: to be written. */
class TasksAction extends AbstractAction {

	final NicknameTablePanel owner;

	TasksAction(NicknameTablePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
