/*
 * A navigation tree node named "Roles" with the group icon, which GroupsTab uses as its navigation
 * node.
 */
package de.velvonia.gui.usermgmt;

import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.icons.IconManager;

import javax.swing.Icon;

public final class RolesNavigationItem extends MonitorNode {

	public RolesNavigationItem() {
		super();
		setName("Roles");
	}

	@Override
	public Icon getIcon() {
		return IconManager.getIcon("group.png");
	}
}
