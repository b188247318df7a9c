package com.startapp.networkTest;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The hosts and their sort mode come from the config; the encoded host stats and the start state
 * are kept on the device, in SharedPreferences.
 */
public class HostStore {

    public SharedPreferences preferences;

    public HostStore(Context context) {
        preferences = context.getSharedPreferences("networkTest", Context.MODE_PRIVATE);
    }

    public String[] getHosts() {
        // Reads the current config on every call, so NetworkTestManager must hold one first.
        return NetworkTestManager.getConfig().hosts;
    }

    public String getSortModeName() {
        return NetworkTestManager.getConfig().sortMode;
    }

    /**
     * @return the stats stored by storeHosts (each a HostStats string), or null before the first
     */
    public Set<String> getStoredHosts() {
        // Android requires that the returned set not be modified; copy it before changing it.
        return preferences.getStringSet("hostStats", null);
    }

    public void storeHosts(Set<String> encodedHosts) {
        // apply writes in the background, so the new set is readable here at once but may not be
        // on disk yet.
        preferences.edit().putStringSet("hostStats", encodedHosts).apply();
    }

    /**
     * @return the time (ms since the epoch) of the library's first test on this device, kept from
     * the first call on
     */
    public long getStartState() {
        long start = preferences.getLong("startState", 0);
        // 0 means never stored, so the first call writes now.
        if (start == 0) {
            start = System.currentTimeMillis();
            preferences.edit().putLong("startState", start).apply();
        }
        return start;
    }
}
