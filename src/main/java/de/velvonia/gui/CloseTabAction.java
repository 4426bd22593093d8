/*
 * Closes whatever the navigator tree has selected. A server entry is disconnected through the
 * controller. A node whose user object is a view has its session cleared, and then the view is
 * removed.
 */
package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;

class CloseTabAction extends AbstractAction {

    CloseTabAction() {
        putValue(AbstractAction.NAME, "Close");
        putValue(AbstractAction.SMALL_ICON, IconManager.getIcon("tab_close.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MonitorNode node = MainController.getInstance().navigatorTree.getSelectedNode();
        // The two checks are independent. A server entry whose user object is also a view is
        // disconnected and then has its view removed as well.
        if (node instanceof CacheEntry) {
            CacheEntry entry = (CacheEntry) node;
            MainController.getInstance().disconnectServer(entry);
        }
        if (node.getUserObject() != null && node.getUserObject() instanceof MonitorView) {
            MonitorView view = (MonitorView) node.getUserObject();
            try {
                // The session is cleared before the view is removed. If showSession vetoes with
                // PropertyVetoException, removeView is skipped and the stack trace is printed.
                view.showSession(null);
                MainController.getInstance().removeView(view);
            } catch (PropertyVetoException ex) {
                ex.printStackTrace();
            }
        }
    }
}
