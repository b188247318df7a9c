package com.startapp.networkTest.time;

import android.os.SystemClock;

/**
 * A moment: wall-clock time, time since boot and the time zone when the object was made.
 */
public class TimeInfo {

    public long TimestampMillis = System.currentTimeMillis();
    /**
     * Unlike TimestampMillis, it does not jump when the clock is set, and it counts sleep.
     */
    public long ElapsedRealtime = SystemClock.elapsedRealtime();
    public String TimeZone = java.util.TimeZone.getDefault().getID();

    public static TimeInfo capture() {
        return new TimeInfo();
    }
}
