package com.startapp.networkTest.types;

/**
 * Measurement Type Enum
 */
public enum MeasurementType {
    /**
     * ICMP ping latency test
     */
    IPING
}
