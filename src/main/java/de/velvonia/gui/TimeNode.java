package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;

import java.text.DateFormat;

import javax.swing.Icon;

/**
 * A statement in the history tree, below the {@link DayNode} of the day it was run.
 */
class TimeNode {

    static Icon icon = IconManager.getIcon("clock.png");

    final HistoryItem item;

    TimeNode(HistoryItem item) {
        this.item = item;
    }

    /**
     * The time of day the statement was run.
     */
    @Override
    public String toString() {
        return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(item.getDate());
    }
}
