package com.startapp.networkTest.isp;

/**
 * The backend's ispinfo answer, as JSON keys.
 */
public class IspLookupResult {

    /**
     * Names must equal the answer's JSON keys, case included; missing keys stay null.
     */
    public String AutonomousSystemNumber;
    public String AutonomousSystemOrganization;
    public String IpAddress;
    public String IspName;
    public String IspOrganizationalName;
}
