package com.startapp.networkTest.types.wifi;

/**
 * Wifi WEP Auth Type Enum
 */
public enum WepAuthType {
    /**
     * Unknown is first, ahead of the named auth types.
     */
    Unknown,
    LEAP,
    OPEN,
    SHARED
}
