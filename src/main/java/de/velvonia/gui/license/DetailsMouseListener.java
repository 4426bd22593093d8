/*
 * Forwards mouse clicks from its component to LicensePanel.detailsMouseClicked; all other mouse
 * events are ignored.
 */
package de.velvonia.gui.license;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DetailsMouseListener extends MouseAdapter {

	final LicensePanel owner;

	DetailsMouseListener(LicensePanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		this.owner.detailsMouseClicked(e);
	}
}
