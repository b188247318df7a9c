/*
 * A Wi-Fi snapshot that WifiMonitor.read fills; the empty strings and Unknown state remain when no
 * connection info is read.
 */
package com.startapp.networkTest.data;

import com.startapp.networkTest.types.wifi.SupplicantStateType;

/**
 * The Wi-Fi connection at one moment.
 */
public class WifiInfo {

    public String WifiBSSID_Full = "";
    public String WifiSSID = "";
    public int WifiRxLev;
    public SupplicantStateType SupplicantState = SupplicantStateType.Unknown;
}
