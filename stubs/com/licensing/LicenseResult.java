/*
 * Stands in for the licence server's client library: the licence server's answer to a request.
 */
package com.licensing;

/**
 * Whether the licence was granted, and of which type.
 */
public final class LicenseResult {

    private final LicenseStatus status;
    private final LicenseType type;

    LicenseResult(LicenseStatus status, LicenseType type) {
        this.status = status;
        this.type = type;
    }

    public LicenseStatus getStatus() {
        return status;
    }

    /**
     * @return the granted licence type, null when the request was refused
     */
    public LicenseType getType() {
        return type;
    }
}
