/*
 * Forwards action events from its control to LicensePanel.validateActionPerformed, keeping the
 * handling logic on the panel.
 */
package de.velvonia.gui.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidateListener implements ActionListener {

	final LicensePanel owner;

	ValidateListener(LicensePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.validateActionPerformed(e);
	}
}
