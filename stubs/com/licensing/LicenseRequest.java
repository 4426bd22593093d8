package com.licensing;

/** SKELETON: to be written. */
public class LicenseRequest {
}
