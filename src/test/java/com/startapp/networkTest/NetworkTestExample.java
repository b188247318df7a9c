/*
 * Runs the library as a host app would and prints what comes back instead of asserting it. The
 * steps are: init with a JSON config aimed at the stub backend, an ICMP test with location
 * monitoring, the stored host stats, an ISP lookup, and a media file with cookies attached. init
 * comes before the IcmpTest is built, and monitoring starts before the test and stops once a final
 * status arrives. The backend is stopped in finally, so a failing step does not leave the server
 * or the base URL property behind.
 */
package com.startapp.networkTest;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;

import com.jalretra.aptodo.TestBackend;
import com.startapp.common.cookies.MediaFile;
import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.icmp.IcmpTest;
import com.startapp.networkTest.isp.IspLookup;
import com.startapp.networkTest.results.LatencyResult;
import com.startapp.networkTest.status.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The library's example: the host's part, against the stub backend. Run with
 * mvn -q test -Dtest=NetworkTestExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTestExample {

    @Test
    public void run() throws Exception {
        TestBackend.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The base URL is the one TestBackend.start set, so the config points at the stub on
            // its chosen port.
            String baseUrl = System.getProperty("aptodo.baseUrl");
            String config = "{\"guid\":\"example-host\",\"baseUrl\":\"" + baseUrl + "\","
                    + "\"hosts\":[\"127.0.0.1\",\"127.0.0.2\"],\"sortMode\":\"TotalTests\"}";
            NetworkTestManager.init(context, config.getBytes(UTF_8));
            System.out.println("Config: " + config);

            List<StatusCode> statuses = new CopyOnWriteArrayList<>();
            // Status codes may arrive on another thread, hence the copy-on-write list shared with
            // the wait below.
            IcmpTest icmpTest = new IcmpTest(statuses::add, context);
            icmpTest.startMonitoring(location -> System.out.println("Location: " + location.Provider));
            // Ten pings, 200 recorded as the pause, and sorting on, so the configured hosts are
            // tried in the TotalTests order instead of only the given address.
            icmpTest.startTest("127.0.0.1", 10, 200, 1000, 56, true);
            // RUN codes come first, so the wait holds out for a final SUCCESS or FAILED.
            TestBackend.await(() -> statuses.contains(StatusCode.SUCCESS) || statuses.contains(StatusCode.FAILED));
            icmpTest.stopMonitoring();
            // The cast and the field reads assume at least one host was tried; with no host, the
            // last result is null.
            LatencyResult ping = (LatencyResult) icmpTest.getLastResult();
            System.out.println("IcmpTest listener: " + statuses);
            System.out.println("LatencyResult: server " + ping.Server + ", success " + ping.Success + ", "
                    + ping.SuccessfulPings + " of " + ping.Pings + " pings answered, rtt min/avg/max "
                    + ping.RttMin + "/" + ping.RttAvg + "/" + ping.RttMax + " ms, end " + ping.TestEndState + "/"
                    + ping.TestErrorReason + ", id " + ping.LtrId + ", " + ping.DurationOverall + " ms, connection "
                    + ping.RadioInfoOnStart.ConnectionType + ", device " + ping.DeviceInfo);
            // Shows the per-host stats the run has stored.
            System.out.println("Host stats: " + NetworkTestManager.getHostStore().getStoredHosts());

            IspInfo isp = IspLookup.getInstance().getIspInfo(null, false);
            System.out.println("IspInfo: " + isp.IspName + " (" + isp.IspOrganizationalName + "), "
                    + isp.AutonomousSystemNumber + " " + isp.AutonomousSystemOrganization + ", IP " + isp.IpAddress
                    + ", successful " + isp.SuccessfulIspLookup);

            MediaFile media = new MediaFile();
            media.setType("video/mp4");
            media.setWidth(1280);
            media.setHeight(720);
            media.setUrl(baseUrl + "media/ad.mp4");
            // Cookies are stored for vast.xml on the backend host and then attached to a
            // connection for the media URL on the same host; the connection is never opened.
            MediaFile.initCookies(context);
            MediaFile.getCookieManager().put(URI.create(baseUrl + "vast.xml"),
                    Map.of("Set-Cookie", List.of("session=abc123", "lang=en")));
            HttpURLConnection connection = (HttpURLConnection) new URL(media.getUrl()).openConnection();
            MediaFile.attachCookies(connection, media.getUrl());
            System.out.println("MediaFile valid: " + media.isValid() + ", Cookie: " + connection.getRequestProperty("Cookie"));
        } finally {
            TestBackend.stop();
        }
    }
}
