package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;

/**
 * A day in the history tree, holding the {@link TimeNode}s of the statements run that day.
 */
class DayNode {

    static Icon icon = IconManager.getIcon("calendar.png");

    /** The start of the day. */
    final Date day;
    final List times = new ArrayList();

    DayNode(Date day) {
        this.day = day;
    }

    /**
     * The date, as the history tree shows it.
     */
    @Override
    public String toString() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(day);
    }
}
