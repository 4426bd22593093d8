/*
 * An action that asks the main controller to show the SQL history as a tab titled History.
 */
package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the SQL history in its tab.
 */
class ShowHistoryAction extends AbstractAction {

    ShowHistoryAction() {
        putValue(AbstractAction.NAME, "History");
        putValue(AbstractAction.SMALL_ICON, IconManager.getIcon("history.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainController controller = MainController.getInstance();
        // The default panel's component becomes the tab content, and the last argument is the text
        // shown on the status bar.
        controller.addTab("History", IconManager.getIcon("history.png"), "SQL history",
                controller.getDefaultPanel().getComponent(), "statements executed before");
    }
}
