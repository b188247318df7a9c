package com.startapp.networkTest.types.wifi;

/**
 * Wifi WPA Protocol Enum
 */
public enum WpaProtocol {
    /**
     * Unknown comes first, before RSN and WPA.
     */
    Unknown,
    RSN,
    WPA
}
