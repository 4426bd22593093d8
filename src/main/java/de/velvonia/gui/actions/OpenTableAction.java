package de.velvonia.gui.actions;

import de.velvonia.gui.tables.TableListPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** SKELETON: to be written. */
public class OpenTableAction extends AbstractAction {

    final TableListPanel owner;

    public OpenTableAction(TableListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
