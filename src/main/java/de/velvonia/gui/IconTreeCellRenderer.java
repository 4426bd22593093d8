/*
 * Renders tree rows through SwingX's default renderer and, for MonitorNode values, sets the node's
 * own icon and sizes the renderer to fit it.
 */
package de.velvonia.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTree;

import org.jdesktop.swingx.tree.DefaultXTreeCellRenderer;

/**
 * Tree cell renderer that shows the icon of each node.
 */
public final class IconTreeCellRenderer extends DefaultXTreeCellRenderer {

    public IconTreeCellRenderer() {
        super();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass call sets text, colors and a default icon first; only MonitorNode values
        // get their icon replaced, and a node whose icon is null ends up with no icon rather than
        // the default one.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        if(value instanceof MonitorNode) {
            MonitorNode currNode = (MonitorNode)value;

            if(currNode.getIcon() != null) {
                // The icon plus 2 px each way, for example 18x18 for a 16x16 icon, sets the
                // renderer's size and minimum size.
                Dimension sizeAdjust = new Dimension(currNode.getIcon().getIconWidth() + 2, currNode.getIcon().getIconHeight() + 2);
                this.setSize(sizeAdjust);
                this.setMinimumSize(sizeAdjust);
            }

            this.setIcon(currNode.getIcon());
        }

        return this;
    }

}
