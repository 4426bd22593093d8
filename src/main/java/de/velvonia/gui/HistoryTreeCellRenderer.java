/*
 * Draws history tree cells with the default look, then shows Date values as medium-style date text
 * and puts the DayNode or TimeNode icon on those nodes; other values keep the default text and
 * icon.
 */
package de.velvonia.gui;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class HistoryTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final DateFormat dateFormat;


    static {
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    }


    public HistoryTreeCellRenderer() {
        super();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean sel,
            boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // Runs first so the shared component gets this cell's text, colors and default icon before
        // they are overridden.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (value instanceof Date) {
            this.setText(dateFormat.format((Date) value));
        } else if (value instanceof DayNode) {
            this.setIcon(DayNode.icon);
        } else if (value instanceof TimeNode) {
            this.setIcon(TimeNode.icon);
        }

        return this;
    }

}
