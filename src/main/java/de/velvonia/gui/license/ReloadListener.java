/*
 * Forwards action events from its control to LicensePanel.reloadActionPerformed, keeping the
 * handling logic on the panel.
 */
package de.velvonia.gui.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {

	final LicensePanel owner;

	ReloadListener(LicensePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.reloadActionPerformed(e);
	}
}
