/*
 * Stands in for the licence server's client library: builds licence requests and sends them to the
 * licence server. No licence server is reachable here, so every request is refused.
 */
package com.licensing;

/**
 * Creates licence requests and asks the licence server for a licence.
 */
public final class LicenseManager {

    private LicenseManager() {
    }

    /**
     * @return a request for the licence of this user and key; the last three arguments are
     * passed on by the callers as null, null and 0
     */
    public static LicenseRequest createRequest(String user, String key, String appId, Object arg4, Object arg5, int arg6) {
        return new LicenseRequest(user, key, appId);
    }

    /**
     * Sends the request to the licence server. There is no licence server here and no network
     * is used, so the request is refused and no licence type is granted.
     */
    public static LicenseResult requestLicense(LicenseRequest request) {
        return new LicenseResult(LicenseStatus.DENIED, null);
    }
}
