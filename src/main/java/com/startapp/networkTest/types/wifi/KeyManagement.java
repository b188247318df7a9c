package com.startapp.networkTest.types.wifi;

/**
 * Wifi Key Management Enum
 */
public enum KeyManagement {
    /**
     * Unknown is first; IEEE8021X stands for 802.1X.
     */
    Unknown,
    IEEE8021X,
    NONE,
    WPA_EAP,
    WPA_PSK
}
