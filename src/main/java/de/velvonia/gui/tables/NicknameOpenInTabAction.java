/*
 * Reopens the navigator's selected node with a fresh NicknameTablePanel that copies the current
 * panel's new-tab flag, content view and namespace, then installs it as the node's user object and
 * view.
 */
package de.velvonia.gui.tables;

import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class NicknameOpenInTabAction.
 * 
 *
 */
class NicknameOpenInTabAction extends AbstractAction {
	/**
	 * Instantiates a new nickname open in tab action.
	 */
	public NicknameOpenInTabAction() {
		super("Open in new tab", IconManager.getIcon("table.png"));
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			MonitorNode node = MainController.getInstance().navigatorTree.getSelectedNode();
			NicknameTablePanel tablePanel = (NicknameTablePanel) node.getUserObject();
			// When the node's panel is already bound to that very node, there is nothing to detach
			// and the action stops.
			if (node == tablePanel.getNode()) {
				return;
			}
			NicknameTablePanel newPanel = new NicknameTablePanel(tablePanel.isNewTab(), node);
			newPanel.setSource(tablePanel.getContentView(), tablePanel.getNamespace());
			node.setUserObject(newPanel);
			MainController.getInstance().addView(newPanel, node);

		} catch (Exception ex) {
			// Any failure is reported rather than thrown, including a ClassCastException when the
			// node holds another panel type.
			ErrorReporter.report(ex);
		}
	}
}
