package com.startapp.networkTest.results.speedtest;

import com.startapp.networkTest.types.ConnectionType;
import com.startapp.networkTest.types.MobileNetworkType;
import com.startapp.networkTest.types.ToggleState;

/**
 * One ping of a latency test.
 */
public class MeasurementPointLatency {

    // ms since the first ping
    public long Delta;
    // Round-trip time in ms; -1 when no reply came
    public int Rtt = -1;
    /**
     * Null until set, unlike RadioState's Unknown defaults.
     */
    public ConnectionType ConnectionType;
    public MobileNetworkType NetworkType;
    public boolean NrAvailable;
    public ToggleState NrState;
    public int RxLev;
}
