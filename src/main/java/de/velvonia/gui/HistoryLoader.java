/*
 * Reads saved history entries from a file in the background into the HistoryStore, then puts the
 * store in newest-first order and lets the history table show them. While it runs, the store's
 * loading flag makes add skip duplicate merging and makes fireChanged send nothing. done clears
 * the flag and sets the cutoff time.
 */
package de.velvonia.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collections;

import javax.swing.ProgressMonitorInputStream;

import org.netbeans.api.progress.ProgressHandle;

/**
 * Loads the history items from disk.
 */
class HistoryLoader extends CancellableWorker {

    private File file = null;
    private HistoryStore store = null;
    private ProgressMonitorInputStream progressMonitor = null;


    HistoryLoader(HistoryStore store, File file) {
        this.file = file;
        this.store = store;
    }


    @Override
    protected Object doInBackground() {
        ProgressHandle progress = ProgressHandle.createHandle(
            "load history elements", this);
        progress.start();
        progress.switchToIndeterminate();

        this.store.loading = true;

        FileReader in = null;
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {

            // Holds the item list's lock for the whole read; store.add locks the same list again,
            // which the same thread may do.
            synchronized (this.store.items) {
                in = new FileReader(this.file);
                reader = new BufferedReader(in);
                String line;

                // Entries are separated by blank lines.
                while (reader.ready()) {
                    line = reader.readLine();
                    // A blank line ends an entry: the collected lines are parsed, a null from a
                    // failed parse is dropped by add, and the buffer is cleared for the next
                    // entry. Lines after the last blank line are never added.
                    if (line.trim().length() == 0) {
                        try {
                            this.store.add(HistoryItem.parse(sb.toString()));
                        } catch (Throwable e) {
                        }
                        sb.setLength(0);
                    } else {
                        sb.append(line).append('\n');
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            // If opening the file failed, reader and in are still null, and the resulting
            // exceptions are swallowed like any close failure.
            try {
                reader.close();
            } catch (Throwable e) {
            }
            try {
                in.close();
                in = null;
            } catch (Throwable e) {
            }
            progress.finish();
        }
        return null;
    }

    @Override
    protected void done() {
        synchronized (this.store.items) {
            // Sorting by date ascending and then reversing gives newest first, which matches add
            // inserting new items at index 0.
            HistoryItem.setSortMode(HistoryItem.SORT_BY_DATE_OF_EXECUTION, this.store.isRetainSql());
            Collections.sort(this.store.items);
            Collections.reverse(this.store.items);
        }
        // trimExpired later removes every item dated before this moment.
        this.store.cutoffTime = System.currentTimeMillis();
        this.store.loading = false;
        // A history view set up while loading lists the loaded entries now, or when next shown.
        HistoryController history = MainController.getInstance().getDefaultPanel();
        history.markReloadNeeded();
        if (history.view != null && history.view.isShowing()) {
            history.refresh();
        }
    }

}
