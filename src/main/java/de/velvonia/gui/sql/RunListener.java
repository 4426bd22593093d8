package de.velvonia.gui.sql;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the statement of the SQL tab when its Run button is pressed.
 */
class RunListener implements ActionListener {

    final SqlController owner;

    RunListener(SqlController controller) {
        this.owner = controller;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        owner.run();
    }
}
