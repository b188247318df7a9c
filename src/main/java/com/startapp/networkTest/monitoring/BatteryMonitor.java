/*
 * Reads the battery charge on demand from the sticky battery-changed broadcast, without keeping
 * any receiver registered.
 */
package com.startapp.networkTest.monitoring;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery, read from the system's sticky battery broadcast.
 */
public class BatteryMonitor {

    public Context context;

    public BatteryMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @return the charge in percent, -1 when unknown
     */
    public int getBatteryInfo() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scales the raw level to percent with integer division, so level 37 of scale 50 gives 74;
        // a missing broadcast, a negative level or a non-positive scale gives -1, which also
        // avoids dividing by zero.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
