/*
 * Stands in for the licence server's client library: the status of a licence request.
 */
package com.licensing;

/**
 * OK when the licence server granted the licence; DENIED when it refused the request.
 */
public enum LicenseStatus {
    OK, DENIED
}
