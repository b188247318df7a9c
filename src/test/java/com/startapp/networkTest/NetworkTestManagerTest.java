/*
 * Checks NetworkTestManager's one-time initialisation. The first valid config is kept, and null
 * arguments are rejected whether or not the manager is initialised. A config that fails to parse
 * leaves the manager uninitialised, so a later valid one is still taken. setUp clears the static
 * instance before each test so no earlier config carries over.
 */
package com.startapp.networkTest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTestManagerTest {

    public Context context;

    @Before
    public void setUp() {
        // Without this reset, init would keep whatever config an earlier test installed.
        NetworkTestManager.instance = null;
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The unknown key is included to show that init accepts and ignores fields it does not know.
     */
    public static byte[] config(String guid) {
        return ("{\"guid\":\"" + guid + "\",\"baseUrl\":\"http://localhost:1/\",\"hosts\":[\"127.0.0.1\"],"
                + "\"locationHidden\":true,\"unknownKey\":1}").getBytes(UTF_8);
    }

    @Test
    public void initKeepsTheFirstValidConfig() {
        NetworkTestManager.init(context, config("first"));
        // The second call is ignored, as the guid check shows.
        NetworkTestManager.init(context, config("second"));

        TestConfig config = NetworkTestManager.getConfig();
        assertEquals("first", config.getGuid());
        assertEquals("http://localhost:1/", config.getBaseUrl());
        assertTrue(config.isLocationHidden());
        // Telephony is off because the config never sets it. The sort mode falls back to NoChange
        // when none is given.
        assertFalse(config.isTelephonyEnabled());
        assertArrayEquals(new String[]{"127.0.0.1"}, NetworkTestManager.getHostStore().getHosts());
        assertEquals("NoChange", NetworkTestManager.getHostStore().getSortModeName());
        assertNotNull(NetworkTestManager.getStateHolder());
    }

    @Test
    public void nullArgumentsThrowBeforeAndAfterInit() {
        assertThrows(IllegalArgumentException.class, () -> NetworkTestManager.init(null, config("a")));
        assertThrows(IllegalArgumentException.class, () -> NetworkTestManager.init(context, null));
        NetworkTestManager.init(context, config("a"));
        assertThrows(IllegalArgumentException.class, () -> NetworkTestManager.init(null, config("a")));
        assertThrows(IllegalArgumentException.class, () -> NetworkTestManager.init(context, null));
    }

    @Test
    public void invalidConfigThrowsAndALaterValidOneIsTaken() {
        // not JSON at all, and a value that does not fit its field
        for (String invalid : new String[]{"guid=a", "{\"hosts\":\"127.0.0.1\"}"}) {
            // The failing input is the assertion message, so a failure names the config that was
            // accepted.
            assertThrows(invalid, IllegalArgumentException.class,
                    () -> NetworkTestManager.init(context, invalid.getBytes(UTF_8)));
        }
        // Neither rejected config marks the manager initialised.
        assertFalse(NetworkTestManager.isInitialized());

        NetworkTestManager.init(context, config("later"));
        assertEquals("later", NetworkTestManager.getConfig().getGuid());
    }
}
