package de.velvonia.gui.tables;

import javax.swing.JLabel;

/** SKELETON: to be written. */
class CountField extends JLabel {

	void setCount(int count) {
		setText(count + " tables");
	}
}
