package com.startapp.networkTest.types.wifi;

/**
 * Wifi Group Cipher Enum
 */
public enum GroupCipher {
    /**
     * Unknown is first, ahead of the group cipher names.
     */
    Unknown,
    CCMP,
    NONE,
    TKIP
}
