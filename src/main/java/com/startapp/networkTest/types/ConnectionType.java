package com.startapp.networkTest.types;

/**
 * Data Connection Type Enum
 */
public enum ConnectionType {
    /**
     * Unknown is declared first, so its ordinal is zero.
     */
    Unknown,
    Bluetooth,
    Ethernet,
    Mobile,
    WiFi,
    WiMAX
}
