package com.startapp.networkTest.data;

/**
 * The Internet service provider of the connection, as the backend's ispinfo sees it.
 */
public class IspInfo {

    /**
     * Empty strings, not null, until a lookup fills them.
     */
    public String AutonomousSystemNumber = "";
    public String AutonomousSystemOrganization = "";
    public String IpAddress = "";
    public String IspName = "";
    public String IspOrganizationalName = "";
    // Set only when the backend answered and its answer was read
    public boolean SuccessfulIspLookup;
}
