package com.licensing;

/** SKELETON: to be written. */
public class LicenseResult {
    public LicenseStatus getStatus() {
        return LicenseStatus.DENIED;
    }

    public LicenseType getType() {
        return null;
    }
}
