/*
 * Opens the navigator's currently selected node in a fresh TableListPanel, carrying over the
 * existing panel's new-tab flag, content view and namespace, and registers it as that node's user
 * object and view.
 */
package de.velvonia.gui.tables;

import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class TableDefaultOpenInTabAction.
 * 
 *
 */
class TableDefaultOpenInTabAction extends AbstractAction {

	/**
	 * Instantiates a new table default open in tab action.
	 */
	TableDefaultOpenInTabAction() {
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
			TableListPanel tablePanel = (TableListPanel) node.getUserObject();
			// Nothing happens when the node has no panel yet or its panel is already bound to this
			// same node.
			if (tablePanel == null || node == tablePanel.getNode()) {
				return;
			}
			TableListPanel newPanel = new TableListPanel(tablePanel.isNewTab(), node);
			newPanel.setSource(tablePanel.getContentView(), tablePanel.getNamespace());
			node.setUserObject(newPanel);
			MainController.getInstance().addView(newPanel, node);

		} catch (Exception ex) {
			// A ClassCastException from a node holding another panel type lands here and is
			// reported.
			ErrorReporter.report(ex);
		}
	}
}
