package de.velvonia.gui;

import javax.swing.Icon;

/** SKELETON: to be written. */
class DayNode {
    static Icon icon;
}
