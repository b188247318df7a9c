package com.startapp.networkTest.data;

/**
 * A device location; empty (no provider) when none is known or it is hidden.
 */
public class LocationInfo {

    public String Provider = "";
    /**
     * Zero when no location is known, so check Provider rather than the coordinates.
     */
    public double Latitude;
    public double Longitude;
    public float Accuracy;
}
