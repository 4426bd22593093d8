/*
 * Adapts the history store to a SwingX tree table with two levels below the root: days, then
 * times. reload copies the store's items under its lock, rebuilds the day list and fires a new
 * root. The tree methods read only that copy through children, so changes to the store show only
 * after the next reload.
 */
package de.velvonia.gui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * The history store's items grouped by day ({@link DayNode}) and time ({@link TimeNode}), in the
 * store's order. Column 0 is the tree; column 1 holds the SQL of a statement, or the text of a
 * day.
 */
class HistoryTreeTableModel extends AbstractTreeTableModel {

    private final HistoryStore store;
    private final List days = new ArrayList();

    HistoryTreeTableModel(HistoryStore store) {
        super("History");
        this.store = store;
    }

    /**
     * Rebuilds the days and times from the store.
     */
    void reload() {
        List items;
        // Copying while holding the lock on store.items keeps the loop below from seeing the store
        // change while it runs.
        synchronized (store.items) {
            items = new ArrayList(store.snapshot());
        }
        days.clear();
        Map byDay = new HashMap();
        Calendar calendar = Calendar.getInstance();
        for (Iterator i = items.iterator(); i.hasNext();) {
            HistoryItem item = (HistoryItem) i.next();
            calendar.setTime(item.getDate());
            // Truncating to midnight gives every item of one calendar day the same key; 14:32 and
            // 09:05 on one date both become 00:00 of that date.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Date equality lets the map find the day node made earlier; days keep their order of
            // first appearance in the snapshot and are not sorted.
            DayNode day = (DayNode) byDay.get(calendar.getTime());
            if (day == null) {
                day = new DayNode(calendar.getTime());
                byDay.put(day.day, day);
                days.add(day);
            }
            day.times.add(new TimeNode(item));
        }
        // Listeners are told that the whole tree changed, because the days were replaced rather
        // than edited.
        modelSupport.fireNewRoot();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? "Executed" : "Statement";
    }

    @Override
    public Object getValueAt(Object node, int column) {
        if (node instanceof TimeNode) {
            return column == 0 ? node.toString() : ((TimeNode) node).item.getSql();
        }
        if (node instanceof DayNode) {
            return node.toString();
        }
        return null;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return children(parent).get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return children(parent).size();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return children(parent).indexOf(child);
    }

    @Override
    public boolean isLeaf(Object node) {
        return node instanceof TimeNode;
    }

    private List children(Object parent) {
        if (parent instanceof DayNode) {
            return ((DayNode) parent).times;
        }
        // Any node other than the root or a day, such as a time node, gets a fresh empty list and
        // so reports no children.
        return parent == root ? days : new ArrayList();
    }
}
