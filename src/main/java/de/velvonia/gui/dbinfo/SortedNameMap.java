package de.velvonia.gui.dbinfo;

import java.util.TreeMap;

/**
 * The map is sorted by its keys.
 */
final class SortedNameMap extends TreeMap {
}
