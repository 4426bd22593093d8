/*
 * Forwards action events from its control to LicensePanel.submitActionPerformed, keeping the
 * handling logic on the panel.
 */
package de.velvonia.gui.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitListener implements ActionListener {

	final LicensePanel owner;

	SubmitListener(LicensePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.submitActionPerformed(e);
	}
}
