/*
 * Forwards action events from its control to LicensePanel.activateActionPerformed, keeping the
 * handling logic on the panel.
 */
package de.velvonia.gui.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateListener implements ActionListener {

	final LicensePanel owner;

	ActivateListener(LicensePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.activateActionPerformed(e);
	}
}
