package com.startapp.networkTest.types;

/**
 * Wifi AP State Enum
 */
public enum WifiApState {
    /**
     * Unknown is declared before every real access point state.
     */
    Unknown,
    Failed,
    Disabled,
    Disabling,
    Enabled,
    Enabling
}
