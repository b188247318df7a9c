/*
 * Reports the Wi-Fi connection as a WifiInfo. While started, getWifiInfo returns the snapshot
 * cached in last; otherwise it reads one live. start fills that cache and registers a receiver
 * that re-reads on network-state and signal-strength broadcasts, and stop unregisters it and
 * clears the cache. read copies BSSID, SSID, RSSI and supplicant state, leaving blanks and Unknown
 * when nothing is available.
 */
package com.startapp.networkTest.monitoring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.startapp.networkTest.data.WifiInfo;
import com.startapp.networkTest.types.wifi.SupplicantStateType;

/**
 * The Wi-Fi connection: read when asked, or kept from the system's Wi-Fi broadcasts while started.
 */
public class WifiMonitor {

    public Context context;
    public BroadcastReceiver receiver;
    public volatile WifiInfo last;

    public WifiMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        // A second start is ignored, so only one receiver is registered and stop's single
        // unregister matches it.
        if (receiver != null) {
            return;
        }
        last = read();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                last = read();
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // From Android 13 (API 33) a runtime receiver must declare whether it is exported; system
        // broadcasts still arrive, so this one is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            last = null;
        }
    }

    public WifiInfo getWifiInfo() {
        WifiInfo info = last;
        return info != null ? info : read();
    }

    public WifiInfo read() {
        WifiInfo result = new WifiInfo();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info != null) {
            result.WifiBSSID_Full = info.getBSSID() == null ? "" : info.getBSSID();
            result.WifiSSID = info.getSSID() == null ? "" : info.getSSID();
            result.WifiRxLev = info.getRssi();
            if (info.getSupplicantState() != null) {
                result.SupplicantState = SupplicantStateType.fromSupplicantState(info.getSupplicantState());
            }
        }
        return result;
    }
}
