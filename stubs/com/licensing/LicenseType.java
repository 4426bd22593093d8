/*
 * Stands in for the licence server's client library: the type of a granted licence.
 */
package com.licensing;

/**
 * The licence type the licence server grants; BASIC needs no restart.
 */
public enum LicenseType {
    BASIC
}
