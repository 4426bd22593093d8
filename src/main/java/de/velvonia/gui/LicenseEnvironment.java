package de.velvonia.gui;

import com.licensing.LicenseResult;

/**
 * The licence user and key, kept in the preferences, and the licence last granted.
 */
public final class LicenseEnvironment {

    private LicenseResult result;

    public static String getLicenseUser() {
        return MainController.prefs.get("licenseUser", "");
    }

    public static String getLicenseKey() {
        return MainController.prefs.get("licenseKey", "");
    }

    public static void setLicense(String user, String key) {
        MainController.prefs.put("licenseUser", user);
        MainController.prefs.put("licenseKey", key);
    }

    public LicenseResult getResult() {
        return result;
    }

    public void setResult(LicenseResult result) {
        this.result = result;
    }

    /**
     * Shows the granted licence type in the window title.
     */
    public void apply() {
        MainController.getInstance().setTitleSuffix(" - " + result.getType());
    }
}
