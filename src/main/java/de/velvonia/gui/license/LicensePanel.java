package de.velvonia.gui.license;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** SKELETON: to be written. */
public class LicensePanel extends JPanel {

	public void open() {
	}

	void activateActionPerformed(ActionEvent e) {
	}

	void validateActionPerformed(ActionEvent e) {
	}

	void submitActionPerformed(ActionEvent e) {
	}

	void closeActionPerformed(ActionEvent e) {
	}

	void reloadActionPerformed(ActionEvent e) {
	}

	void registerActionPerformed(ActionEvent e) {
	}

	void detailsMouseClicked(MouseEvent e) {
	}
}
