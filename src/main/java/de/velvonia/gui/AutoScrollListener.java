package de.velvonia.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Scrolls the tree while the mouse is dragged near its visible edge.
 */
class AutoScrollListener extends MouseMotionAdapter {

    final AutoScroller owner;

    AutoScrollListener(AutoScroller owner) {
        this.owner = owner;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        owner.scrollToVisible(e.getPoint());
    }
}
