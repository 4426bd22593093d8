package de.velvonia.gui.usermgmt;

import java.util.List;

/**
 * The roles of a server.
 */
final class GroupListModel extends UserListModel {

	GroupListModel(List rows) {
		super(rows);
	}
}
