/*
 * Drives the licence panel and the licence check of the running test application. Activating a key
 * ends in a trial-licence error dialog. Register followed by reload brings back the stored user
 * and key. a_2.b() stays false for every user and key pair tried. TestApp.start() runs once before
 * all tests, and each Swing change is made on the event thread through TestApp.onEdt.
 */
package de.velvonia.gui.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.a.a.a.a.a_2;
import de.velvonia.gui.LicenseEnvironment;
import de.velvonia.gui.MainController;
import de.velvonia.gui.TestApp;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LicenseGateTest {

	@BeforeAll
	static void start() throws Exception {
		TestApp.start();
	}

	@Test
	void activatingShowsTrialLicenseError() throws Exception {
		// A one-element array lets the lambda run on the event thread hand the new panel back to
		// the test thread.
		LicensePanel[] panel = {null};
		TestApp.onEdt(() -> {
			panel[0] = new LicensePanel();
			panel[0].user.setText("alice");
			panel[0].key.setText("AAAA-BBBB-CCCC");
		});
		// The click is queued rather than run through onEdt, so the test thread goes on to
		// TestApp.answerDialog while the click's dialog is up.
		SwingUtilities.invokeLater(() -> panel[0].activate.doClick());
		assertEquals("Trial license error: Trial license error", TestApp.answerDialog(JOptionPane.OK_OPTION));
		// The typed user is recorded even though activation fails, and the next line checks that
		// no licence result is kept.
		assertEquals("alice", LicenseEnvironment.getLicenseUser());
		assertNull(MainController.getInstance().license.getResult());
	}

	@Test
	void registerStoresAndReloadShowsStoredValues() throws Exception {
		TestApp.onEdt(() -> {
			LicensePanel panel = new LicensePanel();
			panel.user.setText("bob");
			panel.key.setText("KEY-1");
			panel.register.doClick();
			panel.user.setText("other");
			panel.key.setText("");
			panel.reload.doClick();
			assertEquals("bob", panel.user.getText());
			assertEquals("KEY-1", panel.key.getText());
		});
	}

	@Test
	void gateStaysShutWhateverUserAndKey() {
		// Each pair is set through LicenseEnvironment before the check, and the check must be
		// false after every one of the four.
		String[][] licences = {{"", ""}, {"bob", "KEY-1"}, {"admin", "00000000-0000-0000-0000-000000000000"}, {"trial", "OK"}};
		for (String[] licence : licences) {
			LicenseEnvironment.setLicense(licence[0], licence[1]);
			assertFalse(a_2.b());
		}
	}
}
