/*
 * Stands in for the licence server's client library: a licence request.
 */
package com.licensing;

/**
 * The user, key and application a licence is asked for.
 */
public final class LicenseRequest {

    final String user;
    final String key;
    final String appId;

    LicenseRequest(String user, String key, String appId) {
        this.user = user;
        this.key = key;
        this.appId = appId;
    }
}
