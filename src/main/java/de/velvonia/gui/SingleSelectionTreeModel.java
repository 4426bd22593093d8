package de.velvonia.gui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Selection model that only accepts a selection whose first node
 * is not an inactive monitor node.
 */
final class SingleSelectionTreeModel extends DefaultTreeSelectionModel {

    @Override
    public void setSelectionPaths(final TreePath[] paths) {
        // A null selection, an empty one, or one with a null first path is ignored. The current
        // selection stays as it was and is not cleared.
        if (null == paths) {
            //no rows selcted
            return;
        }

        if (paths.length == 0) {
            return;
        }
        else if (paths[0] == null) {
            return;
        }
        DefaultMutableTreeNode firstSelectedNode = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
        // Only the first path is checked. Later paths in the same selection are accepted even if
        // inactive.
        if (!(firstSelectedNode instanceof MonitorNode) || (((MonitorNode) firstSelectedNode).isActive())) {
            super.setSelectionPaths(paths);
        }
    }

}
