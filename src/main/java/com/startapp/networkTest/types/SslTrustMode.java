package com.startapp.networkTest.types;

/**
 * SSL Trust Management Mode Enum
 */
public enum SslTrustMode {
    /**
     * Unknown is last, unlike most enums in this package.
     */
    SSLOwnTs,
    SSLDeviceTs,
    SSLTrustAll,
    Unknown
}
