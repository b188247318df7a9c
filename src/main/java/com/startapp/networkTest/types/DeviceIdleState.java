package com.startapp.networkTest.types;

/**
 * Device Idle State Enum
 */
public enum DeviceIdleState {
    /**
     * Unknown comes first; the idle states follow it.
     */
    Unknown,
    DeepIdle,
    LightIdle,
    NonIdle
}
