package de.velvonia.gui.usermgmt;

/**
 * The users of a server above the details of the selected one.
 */
final class UsersPanel extends UserDetailsSplitPane {
}
