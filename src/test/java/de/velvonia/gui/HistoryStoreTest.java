package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.core.HashEncoder;
import de.velvonia.core.TextReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the history: an entry's text form, the store's move-to-top and size limit, and
 * the sort modes.
 */
class HistoryStoreTest {

    /**
     * An entry as the history file holds it.
     */
    static String entry(long time, String service, String sql) {
        return new HashEncoder(time + "\u0006" + service + "\u0006" + sql + "\u00062").getEncoded();
    }

    @Test
    void itemSurvivesSerializeAndParseAndBadEntriesAreRefused() {
        HistoryItem item = new HistoryItem("alpha", "SELECT *\nFROM T", 7);
        String text = HistoryItem.serialize(item);
        // the row count is part of the entry
        assertTrue(new TextReader(text).getText().endsWith("\u00067"));
        HistoryItem back = HistoryItem.parse(text + "\n");
        assertEquals("SELECT *\nFROM T", back.getSql());
        assertEquals(item.getDate(), back.getDate());
        assertEquals(text, HistoryItem.serialize(back));

        assertNull(HistoryItem.parse("corrupted"));
        assertNull(HistoryItem.parse(new HashEncoder("12\u0006alpha").getEncoded()));
    }

    @Test
    void addMovesAnEqualEntryToTheTopAndDropsTheOldestBeyondTheLimit() throws Exception {
        TestApp.start();
        HistoryStore store = HistoryStore.getInstance();
        TestApp.waitFor(() -> !store.loading);
        synchronized (store.items) {
            store.items.clear();
        }
        store.add(new HistoryItem("alpha", "SELECT 1", 1));
        store.add(new HistoryItem("alpha", "SELECT 2", 1));
        // equal to the first, as case and white space are ignored
        store.add(new HistoryItem("beta", "select\n  1", 1));
        assertEquals(2, store.size());
        assertEquals("select\n  1", ((HistoryItem) store.snapshot().get(0)).getSql());

        for (int i = 0; i < 1005; i++) {
            store.add(new HistoryItem("alpha", "SELECT " + i, 1));
        }
        assertTrue(store.size() <= 1000, "size " + store.size());
        assertEquals("SELECT 1004", ((HistoryItem) store.snapshot().get(0)).getSql());
        assertEquals("SELECT " + (1005 - store.size()), ((HistoryItem) store.snapshot().get(store.size() - 1)).getSql());
        synchronized (store.items) {
            store.items.clear();
        }
    }

    @Test
    void sortModes() {
        HistoryItem a = HistoryItem.parse(entry(1000, "A", "y"));
        HistoryItem b = HistoryItem.parse(entry(2000, "B", "x"));
        List list = new ArrayList(Arrays.asList(b, a));
        int[] modes = { HistoryItem.SORT_BY_DATE_OF_EXECUTION, HistoryItem.SORT_BY_SQL_STRING, HistoryItem.SORT_BY_SERVICE };
        HistoryItem[] firsts = { a, b, a };
        for (int i = 0; i < modes.length; i++) {
            HistoryItem.setSortMode(modes[i], false);
            Collections.sort(list);
            assertSame(firsts[i], list.get(0), "mode " + modes[i]);
        }
    }
}
