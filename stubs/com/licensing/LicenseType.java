package com.licensing;

/** SKELETON: to be written. */
public enum LicenseType {
    BASIC
}
