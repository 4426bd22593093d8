package com.sun.a.a.a.a;

import com.licensing.LicenseManager;
import com.licensing.LicenseResult;
import com.licensing.LicenseStatus;
import de.velvonia.gui.LicenseEnvironment;
import de.velvonia.gui.MainController;

import javax.swing.JOptionPane;

/**
 * The licence gate: asks the licence server whether the licence of the stored user and key is in
 * force. Only the licence server's answer counts.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * @return true when the licence server grants the licence
     */
    public static boolean b() {
        return request().getStatus() == LicenseStatus.OK;
    }

    /**
     * Asks the licence server again; when it no longer grants the licence, tells the user.
     *
     * @return true when the licence can no longer be used
     */
    public static boolean a() {
        LicenseResult result = request();
        if (result.getStatus() == LicenseStatus.OK) {
            return false;
        }
        JOptionPane.showMessageDialog(null, "The license can no longer be used (" + result.getStatus() + ").",
                "License", JOptionPane.ERROR_MESSAGE);
        return true;
    }

    /**
     * main calls the gate before the preferences are read, when no user and key are known yet: the
     * request then goes out with an empty user and key.
     */
    private static LicenseResult request() {
        boolean known = MainController.prefs != null;
        String user = known ? LicenseEnvironment.getLicenseUser() : "";
        String key = known ? LicenseEnvironment.getLicenseKey() : "";
        return LicenseManager.requestLicense(LicenseManager.createRequest(user, key, "YOUR_APP_ID", null, null, 0));
    }
}
