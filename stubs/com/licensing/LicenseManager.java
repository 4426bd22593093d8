package com.licensing;

/** SKELETON: to be written. */
public class LicenseManager {
    public static LicenseRequest createRequest(String user, String key, String appId, Object a, Object b, int c) {
        return new LicenseRequest();
    }

    public static LicenseResult requestLicense(LicenseRequest request) {
        return new LicenseResult();
    }
}
