package de.velvonia.gui;

import de.velvonia.gui.controls.TableWidget;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the navigator tree. Its user object is the MonitorView it shows, if any.
 */
public class MonitorNode extends DefaultMutableTreeNode {

    private String name;
    private Icon icon;
    private boolean active = true;
    /**
     * The table shown by the table list panel bound to this node.
     */
    public TableWidget tableWidget;

    public MonitorNode() {
        super();
    }

    public MonitorNode(String name, Object view) {
        super(view);
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Inactive nodes cannot be selected.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
