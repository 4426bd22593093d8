/*
 * Builds a form with the licence user and key, a clickable details label and six buttons, each
 * wired to a listener that is given this panel. The constructor fills the fields from
 * LicenseEnvironment, and open wraps the panel in an application-modal dialog. Activate, Validate
 * and Submit each store the entered values and then run LicenseChecker.checkLicense on the
 * controller's executor, so the request does not block the window.
 */
package de.velvonia.gui.license;

import com.licensing.LicenseResult;
import de.velvonia.gui.LicenseEnvironment;
import de.velvonia.gui.MainController;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The licence user and key, and the buttons that register them and ask the licence server for
 * the licence.
 */
public class LicensePanel extends JPanel {

	final JTextField user = new JTextField(25);
	final JTextField key = new JTextField(25);
	final JButton activate = new JButton("Activate");
	final JButton validate = new JButton("Validate");
	final JButton submit = new JButton("Submit");
	final JButton register = new JButton("Register");
	final JButton reload = new JButton("Reload");
	final JButton close = new JButton("Close");
	final JLabel details = new JLabel("details");

	/**
	 * Set by open and disposed by the Close button.
	 */
	private JDialog dialog;

	public LicensePanel() {
		super(new BorderLayout(5, 5));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel("License user"));
		fields.add(user);
		fields.add(new JLabel("License key"));
		fields.add(key);
		add(fields, BorderLayout.NORTH);

		// The hand cursor marks the label as clickable.
		details.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		details.addMouseListener(new DetailsMouseListener(this));
		add(details, BorderLayout.CENTER);

		activate.addActionListener(new ActivateListener(this));
		validate.addActionListener(new ValidateListener(this));
		submit.addActionListener(new SubmitListener(this));
		register.addActionListener(new RegisterListener(this));
		reload.addActionListener(new ReloadListener(this));
		close.addActionListener(new CloseListener(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(activate);
		buttons.add(validate);
		buttons.add(submit);
		buttons.add(register);
		buttons.add(reload);
		buttons.add(close);
		add(buttons, BorderLayout.SOUTH);

		// Fills the fields from the stored licence, so the form opens showing the current values.
		reloadActionPerformed(null);
	}

	/**
	 * Shows the panel in a modal dialog over the main window.
	 */
	public void open() {
		// Application-modal, so setVisible blocks the caller and the rest of the application until
		// the dialog closes.
		dialog = new JDialog(MainController.getInstance().getFrame(), "License", Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setContentPane(this);
		dialog.pack();
		dialog.setLocationRelativeTo(MainController.getInstance().getFrame());
		dialog.setVisible(true);
	}

	/**
	 * Stores the entered user and key and asks the licence server in the background.
	 */
	private void requestLicense() {
		// The entered values are stored synchronously before the background check is queued.
		registerActionPerformed(null);
		MainController.getInstance().getExecutor().execute(LicenseChecker::checkLicense);
	}

	void activateActionPerformed(ActionEvent e) {
		requestLicense();
	}

	void validateActionPerformed(ActionEvent e) {
		requestLicense();
	}

	void submitActionPerformed(ActionEvent e) {
		requestLicense();
	}

	void closeActionPerformed(ActionEvent e) {
		// Disposing closes the modal dialog and lets open return.
		dialog.dispose();
	}

	/**
	 * Shows the stored user and key again.
	 */
	void reloadActionPerformed(ActionEvent e) {
		user.setText(LicenseEnvironment.getLicenseUser());
		key.setText(LicenseEnvironment.getLicenseKey());
	}

	void registerActionPerformed(ActionEvent e) {
		// Stores the fields exactly as typed, with no trimming or check here.
		LicenseEnvironment.setLicense(user.getText(), key.getText());
	}

	/**
	 * Shows the licence last granted by the licence server.
	 */
	void detailsMouseClicked(MouseEvent e) {
		// The result is kept by the controller's licence object, and null is shown as no licence
		// granted.
		LicenseResult result = MainController.getInstance().license.getResult();
		String text = result == null ? "No license granted" : "License " + result.getType() + " (" + result.getStatus() + ")";
		JOptionPane.showMessageDialog(this, text, "License details", JOptionPane.INFORMATION_MESSAGE);
	}
}
