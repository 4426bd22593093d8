package de.velvonia.gui;

import de.velvonia.core.HashEncoder;
import de.velvonia.core.ParseException;
import de.velvonia.core.StringUtils;
import de.velvonia.core.TextReader;
import de.velvonia.core.Tokenizer;

import java.util.Comparator;
import java.util.Date;
import java.util.zip.CRC32;

/**
 * A container for an entry in the application's history.
 *
 */
public class HistoryItem implements Cloneable, Comparable, Comparator {

    /** Timestamp taken at creation time. */
    private long timestamp = 0;
    /** The SQL statement executed. */
    private String sql = null;
    /** The name of the service. */
    private String service = null;
    /** The time of execution. */
    private Date date = null;

    private Integer count;

    private static int sortMode = 0;
    private static boolean ignoreWhitespace = false;


    /**
     * Sets the mode and whitespace handling used for sorting HistoryItems
     *
     * @param mode Can be one of {@link #SORT_BY_SERVICE}, {@link #SORT_BY_SQL_STRING}
     * or {@link #SORT_BY_DATE_OF_EXECUTION}. The default is {@link #SORT_BY_DATE_OF_EXECUTION}.
     * @param whitespaceHandling If <i>true</i>, whitespace is ignored when sorting to 
     * get a better "groupability". This setting only makes sense for sortMode
     * {@link #SORT_BY_SQL_STRING}.
     */
    public static synchronized void setSortMode(int mode, boolean whitespaceHandling) {
        ignoreWhitespace = whitespaceHandling;
        switch (sortMode) {
            case SORT_BY_DATE_OF_EXECUTION:
            case SORT_BY_SQL_STRING:
            case SORT_BY_SERVICE:
                sortMode = mode;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Tries to parse an entry.
     *
     * @param input The input to be parsed.
     * @return A reference to the parsed item.
     */
    public static HistoryItem parse(String input) {
        HistoryItem retval;
        try {
            retval = new HistoryItem();

            TextReader r = new TextReader(input);
            String s = r.getText();
            Tokenizer t =
                    new Tokenizer(s, "\u0006", false, false);
            retval.timestamp = Long.parseLong(t.nextToken());
            retval.service = t.nextToken();
            retval.sql = t.nextToken();
            try {
            retval.count = Integer.parseInt(t.nextToken());
        } catch (NumberFormatException e) {
            // The count is optional; it stays unset if missing.
        }

        } catch (ParseException e) {
            retval = null;
        } catch (Exception e) {
            ErrorReporter.report(e);
            retval = null;
        }
        return retval;
    }

    /**
     * Serializes an entry.
     *
     * @param item The item to be serialized.
     * @return A plain string representation.
     */
    public static String serialize(HistoryItem item) {
        StringBuffer retval = new StringBuffer("");

        retval.append(Long.toString(item.timestamp));
        retval.append("\u0006");
        retval.append(item.service);
        retval.append("\u0006");
        retval.append(item.sql);
        retval.append("\u0006");
        retval.append(item.count);

        return new HashEncoder(retval.toString()).getEncoded();
    }


    /**
     * Construct an entry for a statement executed right now.
     *
     * @param service The name of the service.
     * @param sql The SQL statement executed.
     */
    public HistoryItem(String service, String sql, int count) {
        super();

        if (service == null || sql == null) {
            throw new NullPointerException();
        }

        this.sql = sql;
        this.service = service;
        this.count = count;
        this.touch();
    }


    /**
     * Creates an empty item.
     */
    protected HistoryItem() {
        this("CM", "", -1);
    }


    /**
     * Returns a human-readable string representation of this item.
     * For convenience only.
     */
    @Override
    public String toString() {
        StringBuffer retval = new StringBuffer("HistoryItem[Service='");
        retval.append(this.service).append("', executed='");
        retval.append(this.getDate()).append("', sql='");
        retval.append(this.getSql()).append("']");
        return retval.toString();
    }

    @Override
    public Object clone() {
        HistoryItem retval = new HistoryItem();
        retval.timestamp = this.timestamp;
        retval.service = this.service;
        retval.sql = this.sql;
        retval.count = this.count;

        return retval;
    }


    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof HistoryItem)) {
            return false;
        }
        return this.compareTo((HistoryItem) other) == 0;
    }


    @Override
    public int hashCode() {
        return this.sql.hashCode() + this.service.hashCode();
    }


    /**
     * Compares two history items based on the chosen evaluation.
     */
    public int compare(Object l, Object r) {
        if (!((l instanceof HistoryItem) || (l instanceof HistoryItem))) {
            return 0;
        }

        HistoryItem left = (HistoryItem) l;
        HistoryItem right = (HistoryItem) r;
        if (left == null) {
            if (right == null) {
                return 0;
            } else {
                return -1;
            }
        } else if (right == null) {
            return 1;
        }
        switch (sortMode) {
            case SORT_BY_DATE_OF_EXECUTION:
                return left.getDate().compareTo(right.getDate());
            case SORT_BY_SQL_STRING:
                if (ignoreWhitespace) {
                    try {
                        String second = StringUtils.removeChars(right.sql, "\r\t\n ").toLowerCase();
                        String first = StringUtils.removeChars(left.sql, "\r\t\n ").toLowerCase();
                        CRC32 sumFirst = new CRC32();
                        CRC32 sumSecond = new CRC32();
                        sumFirst.update(first.getBytes("UTF8"));
                        sumSecond.update(second.getBytes("UTF8"));
                        first = null;
                        second = null;
                        long lf = sumFirst.getValue();
                        long rf = sumSecond.getValue();
                        return lf == rf ? 0 : (lf < rf ? -1 : 1);
                    } catch (Throwable e) {
                        // Fall back to a plain comparison.
                        return left.sql.compareTo(right.sql);
                    }
                } else {
                    return left.sql.compareTo(right.sql);
                }
            case SORT_BY_SERVICE:
                return left.service.compareTo(right.service);
            default:
                return 0;
        }
    }


    /**
     * Compares this item to another object.
     *
     * @param other The other item to compare with.
     * @return 1 or -1 if <TT>other</TT> is greater resp. less
     * than this item, 0 if equal.
     */
    public int compareTo(Object other) {

        return this.compare(this, other);
    }


    /**
     * Returns the time of the execution.
     */
    public Date getDate() {
        if (this.date == null) {
            this.date = new Date(this.timestamp);
        }
        return this.date;
    }


    /**
     * Returns the SQL statement which was executed.
     */
    public String getSql() {
        return sql;
    }


    /**
     * Resets the timestamp of the item to the current time.
     */
    synchronized void touch() {
        this.date = null;
        this.timestamp = System.currentTimeMillis();
    }


    /**
     * Replaces the SQL statement.
     *
     * @param sql The new SQL statement.
     */
    synchronized void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * Sort history by date of execution.
     */
    public static final int SORT_BY_DATE_OF_EXECUTION = 0;

    /**
     * Sort history by sql string value.
     */
    public static final int SORT_BY_SQL_STRING = 1;

    /**
     * Sort history by service name.
     */
    public static final int SORT_BY_SERVICE = 2;

}
