package de.velvonia.gui.tables;

import javax.swing.JLabel;

/**
 * Shows below a table list how many tables it holds.
 */
class CountField extends JLabel {

	void setCount(int count) {
		setText(count + " tables");
	}
}
