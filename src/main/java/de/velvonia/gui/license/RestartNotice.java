package de.velvonia.gui.license;

import de.velvonia.gui.MainController;

import javax.swing.JOptionPane;

/**
 * Posted to the event thread by LicenseChecker; when restartRequired is false, run shows nothing.
 */
final class RestartNotice implements Runnable {

	final boolean restartRequired;

	RestartNotice(boolean restartRequired) {
		this.restartRequired = restartRequired;
	}

	/**
	 * Show message that user needs to restart Cache Monitor, if a restart is
	 * required.
	 */
	@Override
	public void run() {
		if (this.restartRequired) {
			JOptionPane.showMessageDialog(MainController.getInstance().getFrame(), "Please restart Cache Monitor", "Please restart", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
