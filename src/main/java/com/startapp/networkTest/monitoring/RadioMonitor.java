/*
 * Reports the device's data connection as a RadioState. While started, getRadioState returns the
 * state cached in last; otherwise it reads a fresh one. start fills the cache and then registers a
 * network callback that re-reads the whole state on every availability, capability or loss event.
 * stop unregisters the callback and clears the cache, so later calls read live again. read maps
 * the active network's legacy type to ConnectionType and fills the mobile details only for mobile
 * data.
 */
package com.startapp.networkTest.monitoring;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.startapp.networkTest.NetworkTestManager;
import com.startapp.networkTest.data.RadioState;
import com.startapp.networkTest.types.ConnectionType;
import com.startapp.networkTest.types.MobileNetworkType;
import com.startapp.networkTest.types.ToggleState;

/**
 * The data connection: read when asked, or kept from network callbacks while started. Mobile
 * details (network type, 5G, signal) are read only when the config enables telephony.
 */
public class RadioMonitor {

    public Context context;
    public ConnectivityManager.NetworkCallback callback;
    public volatile RadioState last;

    public RadioMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        // A second start is ignored, so only one callback is ever registered.
        if (callback != null) {
            return;
        }
        // Fills the cache before registering, so getRadioState has a value before the first
        // callback fires.
        last = read();
        callback = new ConnectivityManager.NetworkCallback() {
            // Each event ignores its network argument and re-reads the active connection, so the
            // cache follows the active network rather than the one that changed.
            @Override
            public void onAvailable(Network network) {
                last = read();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                last = read();
            }

            @Override
            public void onLost(Network network) {
                last = read();
            }
        };
        connectivity().registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }

    public void stop() {
        if (callback != null) {
            connectivity().unregisterNetworkCallback(callback);
            callback = null;
            // Clearing the cache makes getRadioState read live again instead of returning a stale
            // state.
            last = null;
        }
    }

    public RadioState getRadioState() {
        RadioState state = last;
        return state != null ? state : read();
    }

    public ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public RadioState read() {
        RadioState state = new RadioState();
        NetworkInfo active = connectivity().getActiveNetworkInfo();
        if (active != null) {
            state.ConnectionType = connectionType(active.getType());
        }
        // Mobile details are read only on Android 10 (API 29) or newer, where
        // getCellSignalStrengths exists, and only with telephony enabled in the config; otherwise
        // NetworkType stays Unknown, NrAvailable false and RXLevel 0.
        if (state.ConnectionType == ConnectionType.Mobile && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && NetworkTestManager.getConfig().isTelephonyEnabled()) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                state.NetworkType = networkType(telephony.getDataNetworkType());
                state.NrAvailable = state.NetworkType == MobileNetworkType.Nr;
                // Any mobile type other than NR, including an unmapped one, gives Disabled.
                state.NrState = state.NrAvailable ? ToggleState.Enabled : ToggleState.Disabled;
                SignalStrength signal = telephony.getSignalStrength();
                if (signal != null && !signal.getCellSignalStrengths().isEmpty()) {
                    // Takes the first reported cell's dBm: a first cell at -95 dBm gives RXLevel
                    // -95, and an empty list leaves it at 0.
                    state.RXLevel = signal.getCellSignalStrengths().get(0).getDbm();
                }
            } catch (SecurityException e) {
                // Without the phone-state permission the mobile details stay unknown
            }
        }
        return state;
    }

    /**
     * Maps legacy ConnectivityManager type constants; any other type, such as VPN, gives Unknown.
     */
    public static ConnectionType connectionType(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectionType.Mobile;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.WiFi;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.Ethernet;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return ConnectionType.Bluetooth;
            case ConnectivityManager.TYPE_WIMAX:
                return ConnectionType.WiMAX;
            default:
                return ConnectionType.Unknown;
        }
    }

    /**
     * Groups radio technologies into families: GPRS, EDGE and GSM give Gsm, UMTS, HSPA and
     * TD-SCDMA give Wcdma, and CDMA and EV-DO give Cdma; anything else gives Unknown.
     */
    public static MobileNetworkType networkType(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return MobileNetworkType.Gsm;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return MobileNetworkType.Wcdma;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MobileNetworkType.Lte;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MobileNetworkType.Nr;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return MobileNetworkType.Cdma;
            default:
                return MobileNetworkType.Unknown;
        }
    }
}
