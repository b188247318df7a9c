package com.startapp.networkTest.monitoring;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.PowerManager;

import com.startapp.networkTest.types.ToggleState;
import com.startapp.networkTest.types.wifi.SupplicantStateType;

/**
 * Device facts read on demand for a result.
 */
public class InfoCollector {

    public static ToggleState getScreenState(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power == null) {
            return ToggleState.Unknown;
        }
        // Interactive, not lit, is what counts as Enabled.
        return power.isInteractive() ? ToggleState.Enabled : ToggleState.Disabled;
    }

    /**
     * @return the memory available to apps, in bytes
     */
    public static long getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Memory the system reports as available, not the app's own use.
        return memory.availMem;
    }

    /**
     * @return the bytes received and sent since boot on the current connection: all but the
     * mobile ones on Wi-Fi, else the mobile ones
     */
    public static long getTrafficInfo(WifiMonitor wifiMonitor) {
        // Each TrafficStats counter is -1 where the device does not support it, and the sums carry
        // that through.
        long mobile = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        // Only a completed supplicant counts as being on Wi-Fi.
        if (wifiMonitor.getWifiInfo().SupplicantState == SupplicantStateType.COMPLETED) {
            // e.g. total 1000 bytes with 300 mobile gives 700.
            return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes() - mobile;
        }
        return mobile;
    }

    public static String getDeviceInfo(Context context) {
        // e.g. "Maker Model, Android 13 (API 33)".
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API "
                + Build.VERSION.SDK_INT + ")";
    }
}
