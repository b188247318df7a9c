package com.startapp.networkTest.isp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.jalretra.aptodo.TestBackend;
import com.startapp.networkTest.NetworkTestManager;
import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.data.WifiInfo;
import com.startapp.networkTest.monitoring.WifiMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class IspLookupTest {

    public Context context;

    @Before
    public void setUp() {
        TestBackend.start("IspName", " Example ISP\t");
        NetworkTestManager.instance = null;
        IspLookup.instance = null;
        context = RuntimeEnvironment.getApplication();
        String config = "{\"baseUrl\":\"" + System.getProperty("aptodo.baseUrl") + "\"}";
        NetworkTestManager.init(context, config.getBytes(UTF_8));
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void lookupWithoutWifiIsKeptAsLastIspInfo() {
        IspInfo info = IspLookup.getInstance().getIspInfo(null, false);

        assertTrue(info.SuccessfulIspLookup);
        assertEquals("AS64500", info.AutonomousSystemNumber);
        assertEquals("Example Network", info.AutonomousSystemOrganization);
        assertEquals("203.0.113.7", info.IpAddress);
        assertEquals("Example ISP", info.IspName);
        assertEquals("Example ISP Ltd", info.IspOrganizationalName);
        assertSame(info, IspLookup.getInstance().lastIspInfo);
        assertTrue(IspLookup.getInstance().ispInfoByBssid.isEmpty());
    }

    @Test
    public void lookupOnWifiIsCachedByItsBssid() {
        android.net.wifi.WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setBSSID("02:1a:11:f0:00:01");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connection);
        WifiInfo wifi = new WifiMonitor(context).getWifiInfo();

        IspInfo first = IspLookup.getInstance().getIspInfo(wifi, false);
        IspInfo second = IspLookup.getInstance().getIspInfo(wifi, true);

        assertSame(second, IspLookup.getInstance().ispInfoByBssid.get("02:1a:11:f0:00:01"));
        assertEquals(first.IspName, second.IspName);
        assertEquals(1, IspLookup.getInstance().ispInfoByBssid.size());
        assertNull(IspLookup.getInstance().lastIspInfo);
    }

    @Test
    public void unreachableBackendGivesAnUnsetInfoAndCachesNothing() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NetworkTestManager.getConfig().baseUrl = "http://localhost:" + closedPort + "/";

        IspInfo info = IspLookup.getInstance().getIspInfo(null, false);

        assertFalse(info.SuccessfulIspLookup);
        assertEquals("", info.IspName);
        assertNull(IspLookup.getInstance().lastIspInfo);
    }
}
