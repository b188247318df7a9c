/*
 * Tracks the device location for test results. start registers one shared Android listener on each
 * enabled provider; the listener stores every fix in last and forwards it to the optional host
 * listener, and stop removes it. getLocationInfo prefers that stored fix, and otherwise picks the
 * newest last-known fix across the enabled providers. A SecurityException from a missing
 * permission is swallowed, so results fall back to an empty LocationInfo.
 */
package com.startapp.networkTest.monitoring;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.startapp.networkTest.data.LocationInfo;

/**
 * The device location: updates from every enabled provider while started (each also handed to
 * the host's listener), else the newest last-known one. Without a location permission it stays
 * empty.
 */
public class LocationMonitor {

    public interface LocationListener {
        void onLocationChanged(LocationInfo locationInfo);
    }

    public Context context;
    public android.location.LocationListener updates;
    public volatile Location last;

    public LocationMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start(LocationListener listener) {
        // Removes any earlier registration first, so repeated starts don't leave two listeners
        // feeding last.
        stop();
        updates = location -> {
            last = location;
            if (listener != null) {
                listener.onLocationChanged(toInfo(location));
            }
        };
        LocationManager manager = manager();
        try {
            for (String provider : manager.getProviders(true)) {
                // Asks each provider for a fix at most every 1000 ms with no minimum distance, and
                // delivers callbacks on the main looper whatever thread calls start.
                manager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // No location permission: no updates
        }
    }

    public void stop() {
        if (updates != null) {
            manager().removeUpdates(updates);
            updates = null;
        }
    }

    public LocationInfo getLocationInfo() {
        Location location = last;
        if (location == null) {
            LocationManager manager = manager();
            try {
                for (String provider : manager.getProviders(true)) {
                    Location known = manager.getLastKnownLocation(provider);
                    // Keeps the fix with the latest timestamp: a fix timed 5000 ms beats one timed
                    // 1000 ms, whichever provider gave it.
                    if (known != null && (location == null || known.getTime() > location.getTime())) {
                        location = known;
                    }
                }
            } catch (SecurityException e) {
                // No location permission: none known
            }
        }
        return location == null ? new LocationInfo() : toInfo(location);
    }

    public LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationInfo toInfo(Location location) {
        LocationInfo info = new LocationInfo();
        info.Provider = location.getProvider() == null ? "" : location.getProvider();
        info.Latitude = location.getLatitude();
        info.Longitude = location.getLongitude();
        info.Accuracy = location.getAccuracy();
        return info;
    }
}
