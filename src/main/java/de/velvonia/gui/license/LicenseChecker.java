/*
 * Requests a license for the environment's user and key on the calling thread. When the status is
 * OK, it stores and applies the result; otherwise it queues an error dialog. Dialogs are posted
 * with invokeLater, so they always run on the Swing event thread.
 */
package de.velvonia.gui.license;

import com.licensing.LicenseManager;
import com.licensing.LicenseRequest;
import com.licensing.LicenseResult;
import com.licensing.LicenseStatus;
import com.licensing.LicenseType;
import de.velvonia.gui.LicenseEnvironment;
import de.velvonia.gui.MainController;

import javax.swing.SwingUtilities;

/**
 * Requests a license from the license server and applies it on success.
 */
public final class LicenseChecker {

	public static void checkLicense() {
		final LicenseRequest request = LicenseManager.createRequest(LicenseEnvironment.getLicenseUser(), LicenseEnvironment.getLicenseKey(), "YOUR_APP_ID", null, null, 0);
		final LicenseResult result = LicenseManager.requestLicense(request);
		if (result.getStatus() == LicenseStatus.OK) {
			MainController.getInstance().license.setResult(result);
			MainController.getInstance().license.apply();
			// Any type other than BASIC asks for a restart; when this is false, RestartNotice
			// shows nothing.
			boolean restart = (result.getType() != LicenseType.BASIC);
			SwingUtilities.invokeLater(new RestartNotice(restart));
		} else {
			SwingUtilities.invokeLater(new TrialErrorNotice());
		}
	}
}
