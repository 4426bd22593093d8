package de.velvonia.gui.usermgmt;

import de.velvonia.gui.controls.TableWidget;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

class UserDetailsSplitPane extends JSplitPane {

	TableWidget tree = new TableWidget();

	JScrollPane detailsScroll = new JScrollPane();

	JEditorPane detailsPane = new JEditorPane();

	/**
	 * Construct a user details split pane.
	 */
	public UserDetailsSplitPane() {
		super();
		this.tree.getTable().setSelectionMode(0);
		this.tree.getTable().setAutoResizeMode(3);
		this.detailsScroll.getViewport().add(this.detailsPane, null);
		this.detailsPane.setText("User details");
		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setTopComponent(this.tree);
		setBottomComponent(this.detailsScroll);
		setDividerLocation(1.0);
	}

	/**
	 * Release all held resources.
	 */
	void release() {
		// Afterwards every field is null, so callers must finish with tree first and not reuse the
		// pane.
		remove(this.tree);
		remove(this.detailsScroll);
		this.detailsScroll = null;
		this.detailsPane = null;
		this.tree = null;
	}
}
