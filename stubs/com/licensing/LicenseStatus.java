package com.licensing;

/** SKELETON: to be written. */
public enum LicenseStatus {
    OK, DENIED
}
