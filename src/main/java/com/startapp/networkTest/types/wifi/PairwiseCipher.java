package com.startapp.networkTest.types.wifi;

/**
 * Wifi Pairwise Cipher Enum
 */
public enum PairwiseCipher {
    /**
     * Unknown comes first; the cipher names follow it.
     */
    Unknown,
    CCMP,
    TKIP,
    WEP104,
    WEP40
}
