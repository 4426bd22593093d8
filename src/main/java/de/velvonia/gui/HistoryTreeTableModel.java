package de.velvonia.gui;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/** SKELETON: to be written. */
class HistoryTreeTableModel extends DefaultTreeTableModel {

    HistoryTreeTableModel(HistoryStore store) {
    }

    void reload() {
    }
}
