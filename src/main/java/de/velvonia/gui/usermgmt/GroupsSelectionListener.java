package de.velvonia.gui.usermgmt;

/**
 * Shows the details of the selected role below the table.
 */
final class GroupsSelectionListener extends UsersSelectionListener {

	GroupsSelectionListener(GroupsTab owner) {
		super(owner);
	}
}
