package de.velvonia.gui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A small database for entries in the application's history.
 */
public final class HistoryStore {

    /**
     * A preinitialized change event to be reused at every occurence
     * within the 'synchronized' statement firing this one.
     */
    private final ChangeEvent changeEvent = new ChangeEvent(this);
    private final Calendar calendar = new GregorianCalendar();
    /** The actual content. */
    final List items = new ArrayList();
    private List listeners = null;
    private int offset = 0;
    private String filter = null;
    /** Timestamp used to eliminate obsolete items. */
    long cutoffTime = 0;
    /** Set to true while loading, and to false after this is completed. */
    boolean loading = false;

    private static HistoryStore instance = null;


    public static HistoryStore getInstance() {
        if (null == instance) {
            instance = new HistoryStore();
        }
        return instance;
    }


    /**
     * Returns whether the single instance has been created.
     */
    static boolean isInstantiated() {
        return null != instance;
    }

    private HistoryStore() {
        File savings = new File(AppDirectories.dataDirectory, "sqlhistory.dat2");
        MainController.getInstance().getExecutor().execute(new HistoryLoader(this, savings));
    }

    private boolean isEnabled() {
        return true;
    }

    /**
     * Adds an entry at the top of this store. An equal entry already
     * present is moved to the top and its timestamp refreshed.
     */
    public void add(HistoryItem item) {
        if (item == null) {
            return;
        }

        try {
            boolean restricted = this.getMaxSize() >= 1;
            boolean unlimited = this.getMaxAgeDays() < 1;
            boolean count = !restricted;
            boolean time = unlimited;
            if (!time) {
                int days = this.getMaxAgeDays();
                Date executed = item.getDate();
                if (executed == null) {
                    executed = new Date();
                }
                this.calendar.setTime(new Date());
                this.rollDays(days);
                if (!executed.after(this.calendar.getTime())) {
                    return;
                }
            }
            if (!count) {
                count = size() + 1 < this.getMaxSize();
            }
            synchronized (this.items) {
                if (!count) {

                    this.items.remove(this.items.size() - 1);
                }

                if (this.isEnabled() && !this.loading) {
                    HistoryItem.setSortMode(
                            HistoryItem.SORT_BY_SQL_STRING, true);
                    int index = this.items.indexOf(item);
                    if (index >= 0) {
                        String sql = item.getSql();
                        item = ((HistoryItem) this.items.remove(index));

                        if (this.isRetainSql()) {
                            item.setSql(sql);
                        }
                        item.touch();
                    }
                }
                this.items.add(0, item);
                this.offset = 0;
            }
            this.fireChanged();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    List snapshot() {
        synchronized (this.items) {
            return this.items;
        }
    }

    /**
     * A flag for the persistence.
     *
     * @return 'true' if expired items are trimmed by age, 'false' if all
     * items are cleared.
     */
    private boolean isPersistent() {
        return true;
    }

    /**
     * The number of items in the store.
     */
    public int size() {
        return this.items.size();
    }

    /**
     * Reads the maximum number of items to hold in the store.
     *
     * @return An integer number 1 or greater.
     */
    private int getMaxSize() {
        return 1000;
    }

    /**
     * Retrieves the time criteria for items to keep.
     *
     * @return An integer number. The value is actually a number of days.
     */
    private int getMaxAgeDays() {
        return 0;
    }

    /**
     * Add a change listener to be notified of changes in the data model.
     */
    public void addChangeListener(ChangeListener listener) {
        List l = this.listeners == null ? new ArrayList() : this.listeners;
        if (l.contains(listener)) {
            return;
        }
        synchronized (l) {
            l.add(listener);
        }
        this.listeners = l;
    }

    /**
     * Stop notifying a change listener of changes in the data model.
     */
    public void removeChangeListener(ChangeListener listener) {
        if (this.listeners == null) {
            return;
        }
        if (this.listeners.contains(listener)) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Removes all change listeners, saves the store to disk and then
     * removes the expired items.
     */
    void clearAll() {
        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
        this.save(new File(AppDirectories.dataDirectory, "sqlhistory.dat2"));
        this.trimExpired();
    }

    /**
     * Removes all items in the list that are older than the cut-off time.
     */
    public synchronized void trimExpired() {
        if (!this.isPersistent()) {
            synchronized (this.items) {
                this.items.clear();
            }
        } else {
            Date threshold = new Date(this.cutoffTime);
            synchronized (this.items) {
                Iterator i = this.items.iterator();
                while (i.hasNext()) {
                    HistoryItem item = (HistoryItem) i.next();
                    if (item.getDate().before(threshold)) {
                        try {
                            i.remove();
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }
        this.fireChanged();
    }

    /**
     * Saves the model to the specified file in order to be read again
     * when the application is started the next time.
     *
     * @param target A reference to the file the contents of the model should
     * be saved into.
     */
    private synchronized void save(File target) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            PrintWriter p = new PrintWriter(out, true);
            synchronized (items) {
                HistoryItem item;
                for (Iterator i = items.iterator(); i.hasNext();) {
                    item = (HistoryItem) i.next();

                    p.println(HistoryItem.serialize(item));
                    p.println();
                }
                item = null;
            }
            p = null;
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            try {
                out.close();
            } catch (Throwable e) {
            }
            out = null;
        }
    }

    final boolean isRetainSql() {
        return true;
    }

    /**
     * Rolls the calendar {@code days} days back, rolling the year as well
     * where the days reach into earlier years.
     * 
     * @param days The number of days to roll.
     */
    private void rollDays(int days) {
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int yearLength = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        if (days >= yearLength) {
            int years = days / yearLength;
            for (; years > 0; years--) {
                calendar.roll(Calendar.YEAR, -1 * years);
                yearLength = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            calendar.roll(Calendar.DAY_OF_YEAR, (-1 * (days - (years * yearLength))));
        } else {
            if (currentDay <= days) {
                calendar.roll(Calendar.YEAR, false);
            }
            calendar.roll(Calendar.DAY_OF_YEAR, (-1 * days));
        }
    }

    private void fireChanged() {
        if (this.loading || this.listeners == null) {
            return;
        }
        synchronized (this.listeners) {
            for (Iterator i = this.listeners.iterator(); i.hasNext();) {
                try {
                    ((ChangeListener) i.next()).stateChanged(this.changeEvent);
                } catch (Throwable e) {
                }
            }
        }
    }
}
