package com.startapp.networkTest.data;

import com.startapp.networkTest.types.ConnectionType;
import com.startapp.networkTest.types.MobileNetworkType;
import com.startapp.networkTest.types.ToggleState;

/**
 * The data connection at one moment.
 */
public class RadioState {

    /**
     * The field shadows the type's name inside this class, so the default needs the full name.
     */
    public ConnectionType ConnectionType = com.startapp.networkTest.types.ConnectionType.Unknown;
    public MobileNetworkType NetworkType = MobileNetworkType.Unknown;
    // 5G (NR): Enabled when the data goes over it, Disabled on another mobile type, else Unknown
    public boolean NrAvailable;
    public ToggleState NrState = ToggleState.Unknown;
    // Mobile signal strength in dBm, 0 when unknown
    public int RXLevel;
}
