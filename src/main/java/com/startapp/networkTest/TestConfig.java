package com.startapp.networkTest;

/**
 * The library's settings, read by ConfigWrapper from the config given to NetworkTestManager.init.
 */
public class TestConfig {

    /**
     * A missing key keeps these defaults; a JSON null sets the String fields to null.
     */
    public String guid = "";
    // Base URL of the backend, ending in "/"; IspLookup asks <baseUrl>ispinfo
    public String baseUrl = "";
    /**
     * A JSON null for these booleans fails the whole config.
     */
    public boolean telephonyEnabled;
    public boolean locationHidden;
    // The hosts IcmpTest pings, and the SortMode name of the order it tries them in
    public String[] hosts = new String[0];
    public String sortMode = "NoChange";

    public String getGuid() {
        return guid;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isTelephonyEnabled() {
        return telephonyEnabled;
    }

    public boolean isLocationHidden() {
        return locationHidden;
    }
}
