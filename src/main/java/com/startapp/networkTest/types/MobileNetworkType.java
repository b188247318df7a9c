package com.startapp.networkTest.types;

/**
 * Mobile Network Type Enum
 */
public enum MobileNetworkType {
    /**
     * Constants are in declaration order, so ordinal values change if entries are inserted or
     * reordered.
     */
    Gsm,
    Wcdma,
    Lte,
    Nr,
    Cdma,
    Unknown
}
