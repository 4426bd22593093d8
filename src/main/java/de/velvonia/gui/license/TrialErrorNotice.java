package de.velvonia.gui.license;

import de.velvonia.gui.MainController;

import javax.swing.JOptionPane;

/**
 * Posted by LicenseChecker through invokeLater whenever the license request status is not OK.
 */
final class TrialErrorNotice implements Runnable {

	/**
	 * When Cache Monitor was unable to obtain its trial license, show an error
	 * message using JOptionPane.
	 */
	@Override
	public void run() {
		JOptionPane.showMessageDialog(MainController.getInstance().getFrame(), "Trial license error", "Trial license error", JOptionPane.ERROR_MESSAGE);
	}
}
