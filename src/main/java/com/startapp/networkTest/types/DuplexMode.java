package com.startapp.networkTest.types;

/**
 * Duplex Mode Enum
 */
public enum DuplexMode {
    /**
     * Unknown comes first, so its ordinal is zero.
     */
    Unknown,
    FDD,
    TDD
}
