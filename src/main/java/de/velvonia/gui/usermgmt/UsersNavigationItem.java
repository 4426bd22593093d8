/*
 * A navigation tree node named "Users" with the user icon, which UsersTab uses as its navigation
 * node.
 */
package de.velvonia.gui.usermgmt;

import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.icons.IconManager;

import javax.swing.Icon;

public final class UsersNavigationItem extends MonitorNode {

	public UsersNavigationItem() {
		super();
		setName("Users");
	}

	@Override
	public Icon getIcon() {
		return IconManager.getIcon("user.png");
	}
}
