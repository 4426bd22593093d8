/*
 * Opens the selected navigator node and is bound to Alt+Shift+O. A server entry is passed to the
 * controller's open-server action. A node whose user object is a view gets its component built for
 * that node, and the view is then added to the controller.
 */
package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class OpenAction extends AbstractAction {

    OpenAction() {
        putValue(AbstractAction.NAME, "Open");
        putValue(AbstractAction.SMALL_ICON, IconManager.getIcon("tab_open.png"));
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        MonitorNode node = MainController.getInstance().navigatorTree.getSelectedNode();
        if (node instanceof CacheEntry) {
            // The open-server action is queued with invokeLater, so it runs after this event
            // handler returns and receives the original event.
            SwingUtilities.invokeLater(() -> {
                MainController.getInstance().actionSet.openServerAction.actionPerformed(e);
            });
        }
        else if (node.getUserObject() != null && node.getUserObject() instanceof MonitorView) {
            MonitorView view = (MonitorView) node.getUserObject();
            // The component is built for this node before addView registers the view with the
            // node.
            view.createComponent(node);
            MainController.getInstance().addView(view, node);
        }
    }
}
