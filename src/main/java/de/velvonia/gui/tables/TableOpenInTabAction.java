package de.velvonia.gui.tables;

import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class TableOpenInTabAction.
 * 
 *
 */
class TableOpenInTabAction extends AbstractAction {
	
	/** The table list panel. */
	private TableListPanel tableListPanel;

	/**
	 * Instantiates a new table open in tab action.
	 * 
	 * @param tableListPanel
	 *            the table list panel
	 */
	TableOpenInTabAction(TableListPanel tableListPanel) {
		super("Open in new tab", IconManager.getIcon("table.png"));
		this.tableListPanel = tableListPanel;
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The panel's content view is both the target node and the source of the new panel,
			// whose user object it replaces. There is no check whether the node already shows a
			// panel.
			MonitorNode node = tableListPanel.getContentView();
			TableListPanel newPanel = new TableListPanel(tableListPanel.isNewTab(), node);
			newPanel.setSource(tableListPanel.getContentView(), tableListPanel.getNamespace());
			node.setUserObject(newPanel);
			MainController.getInstance().addView(newPanel, node);

		} catch (Exception ex) {
			ErrorReporter.report(ex);
		}
	}
}
