/*
 * Forwards action events from its control to LicensePanel.closeActionPerformed, keeping the
 * handling logic on the panel.
 */
package de.velvonia.gui.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

	final LicensePanel owner;

	CloseListener(LicensePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.closeActionPerformed(e);
	}
}
