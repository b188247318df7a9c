/*
 * Mirrors Android's SupplicantState values in a separate enum and converts from the platform type.
 */
package com.startapp.networkTest.types.wifi;

import android.net.wifi.SupplicantState;

/**
 * Wifi Supplicant State Type Enum
 */
public enum SupplicantStateType {
    Unknown,
    DISCONNECTED,
    INTERFACE_DISABLED,
    INACTIVE,
    SCANNING,
    AUTHENTICATING,
    ASSOCIATING,
    ASSOCIATED,
    FOUR_WAY_HANDSHAKE,
    GROUP_HANDSHAKE,
    COMPLETED,
    DORMANT,
    UNINITIALIZED,
    INVALID;

    /**
     * Each handled platform constant maps to the constant of the same name here. A null state
     * throws NullPointerException, because a switch on an enum dereferences its argument.
     */
    public static SupplicantStateType fromSupplicantState(SupplicantState state) {
        switch (state) {
            case ASSOCIATED:
                return ASSOCIATED;
            case ASSOCIATING:
                return ASSOCIATING;
            case AUTHENTICATING:
                return AUTHENTICATING;
            case COMPLETED:
                return COMPLETED;
            case DISCONNECTED:
                return DISCONNECTED;
            case DORMANT:
                return DORMANT;
            case FOUR_WAY_HANDSHAKE:
                return FOUR_WAY_HANDSHAKE;
            case GROUP_HANDSHAKE:
                return GROUP_HANDSHAKE;
            case INACTIVE:
                return INACTIVE;
            case INTERFACE_DISABLED:
                return INTERFACE_DISABLED;
            case INVALID:
                return INVALID;
            case SCANNING:
                return SCANNING;
            case UNINITIALIZED:
                return UNINITIALIZED;
            // Any platform state without a case above becomes Unknown rather than failing.
            default:
                return Unknown;
        }
    }
}
