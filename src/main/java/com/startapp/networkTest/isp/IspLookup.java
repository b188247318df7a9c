/*
 * Fetches ISP details for the current connection with a GET to the configured base URL plus
 * "ispinfo", parses the JSON reply and copies each cleaned string field into an IspInfo. A
 * successful result is cached per Wi-Fi BSSID when Wi-Fi details are given, and otherwise kept as
 * the last non-Wi-Fi result. One shared instance is handed out by getInstance.
 */
package com.startapp.networkTest.isp;

import android.util.Log;

import com.startapp.common.json.JsonParser;
import com.startapp.networkTest.NetworkTestManager;
import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.data.WifiInfo;
import com.startapp.networkTest.net.HttpClient;
import com.startapp.networkTest.net.HttpResponse;
import com.startapp.networkTest.utils.QuestionnaireHelper;

import java.io.IOException;
import java.util.HashMap;

/**
 * Helper Class - Internet Service Provider details
 */
public class IspLookup {

    public static IspLookup instance;

    public IspInfo lastIspInfo;

    public boolean inProgress = false;

    public boolean ready = false;

    // ISP info keyed by the full Wi-Fi BSSID
    public HashMap<String, IspInfo> ispInfoByBssid = new HashMap<>();

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static IspLookup getInstance() {
        if (instance == null) {
            instance = new IspLookup();
        }

        return instance;
    }

    /**
     * Waits for the HTTP response on the calling thread before returning.
     */
    public final IspInfo getIspInfo(WifiInfo wifiInfo, boolean force) {

        // This object is returned even when the request throws, the body is empty or parsing
        // yields null. In those cases SuccessfulIspLookup is never set to true and nothing is
        // cached.
        IspInfo ispInfo = new IspInfo();

        try {
            String url = NetworkTestManager.getConfig().getBaseUrl() + "ispinfo";
            HttpResponse response = HttpClient.request(HttpClient.RequestMethod.GET, url);

            if (response.body.length() > 0) {
                IspLookupResult apiResult = JsonParser.fromJson(response.body, IspLookupResult.class);
                if (apiResult != null) {
                    ispInfo.AutonomousSystemNumber = QuestionnaireHelper.cleanString(apiResult.AutonomousSystemNumber);
                    ispInfo.AutonomousSystemOrganization = QuestionnaireHelper.cleanString(apiResult.AutonomousSystemOrganization);
                    ispInfo.IpAddress = QuestionnaireHelper.cleanString(apiResult.IpAddress);
                    ispInfo.IspName = QuestionnaireHelper.cleanString(apiResult.IspName);
                    ispInfo.IspOrganizationalName = QuestionnaireHelper.cleanString(apiResult.IspOrganizationalName);
                    ispInfo.SuccessfulIspLookup = true;

                    // A repeated BSSID replaces its earlier entry, while every non-Wi-Fi result
                    // overwrites lastIspInfo.
                    if (wifiInfo != null) {
                        // Writes lock on the map itself, so code that locks the same map cannot
                        // read or write it during this put.
                        synchronized (ispInfoByBssid) {
                            ispInfoByBssid.put(wifiInfo.WifiBSSID_Full, ispInfo);
                        }
                    } else {
                        lastIspInfo = ispInfo;
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here, so other failures propagate to the caller.
            Log.e("IspLookup", "getIspInfo: " + e.getMessage());
        }

        return ispInfo;
    }
}
