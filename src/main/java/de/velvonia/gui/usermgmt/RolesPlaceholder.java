/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package de.velvonia.gui.usermgmt;

class RolesPlaceholder {
}
