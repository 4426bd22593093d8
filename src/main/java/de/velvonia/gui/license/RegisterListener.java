/*
 * Forwards action events from its control to LicensePanel.registerActionPerformed, keeping the
 * handling logic on the panel.
 */
package de.velvonia.gui.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterListener implements ActionListener {

	final LicensePanel owner;

	RegisterListener(LicensePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.registerActionPerformed(e);
	}
}
