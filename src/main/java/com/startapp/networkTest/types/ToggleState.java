package com.startapp.networkTest.types;

/**
 * Toggle State Enum
 */
public enum ToggleState {
    /**
     * Unknown comes first, ahead of the two real states.
     */
    Unknown,
    Enabled,
    Disabled
}
