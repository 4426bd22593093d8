package de.velvonia.gui.usermgmt;

import de.velvonia.gui.controls.TableWidget;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

class UserDetailsSplitPane extends JSplitPane {

	TableWidget tableWidget = new TableWidget();

	JScrollPane detailsScroll = new JScrollPane();

	JEditorPane detailsPane = new JEditorPane();

	/**
	 * Construct a user details split pane.
	 */
	public UserDetailsSplitPane() {
		super();
		this.tableWidget.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.tableWidget.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		this.detailsScroll.getViewport().add(this.detailsPane, null);
		this.detailsPane.setText("User details");
		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setTopComponent(this.tableWidget);
		setBottomComponent(this.detailsScroll);
		setDividerLocation(1.0);
	}

	/**
	 * Release all held resources.
	 */
	void release() {
		// Afterwards every field is null, so callers must finish with tableWidget first and not
		// reuse the pane.
		remove(this.tableWidget);
		remove(this.detailsScroll);
		this.detailsScroll = null;
		this.detailsPane = null;
		this.tableWidget = null;
	}
}
