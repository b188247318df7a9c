package com.startapp.networkTest.types.connection;

/**
 * Data Connection State Enum
 */
public enum DataConnectionState {
    /**
     * Unknown sits between Connected and Disabled, so ordinals are not grouped by kind.
     */
    Disconnected,
    Suspended,
    Connecting,
    Connected,
    Unknown,
    Disabled;
}
