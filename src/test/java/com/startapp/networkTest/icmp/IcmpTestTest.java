/*
 * Exercises IcmpTest's host selection and stats bookkeeping when no ping can start. setUp installs
 * three configured hosts with stored stats. run sets the sort mode, starts a test and waits for
 * the final status. Each test then reads the last result, whose server is the host tried last, and
 * the stats stored on the device. The last test checks how latency metrics treat unanswered pings.
 */
package com.startapp.networkTest.icmp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalretra.aptodo.TestBackend;
import com.startapp.common.parsing.ObjectParser;
import com.startapp.networkTest.HostStore;
import com.startapp.networkTest.NetworkTestManager;
import com.startapp.networkTest.hosts.model.HostStats;
import com.startapp.networkTest.results.LatencyResult;
import com.startapp.networkTest.results.speedtest.MeasurementPointLatency;
import com.startapp.networkTest.status.ErrorReason;
import com.startapp.networkTest.status.StatusCode;
import com.startapp.networkTest.types.MeasurementType;
import com.startapp.networkTest.types.TestEndState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ping command's strings are hidden (left empty), so here the ping can't start: every host is
 * tried in the sort order, and the result is the last one's, ended in error.
 */
@RunWith(RobolectricTestRunner.class)
public class IcmpTestTest {

    public Context context;
    public IcmpTest icmpTest;

    @Before
    public void setUp() {
        // init keeps the first config it gets, so the instance is cleared to let this test's hosts
        // in.
        NetworkTestManager.instance = null;
        context = RuntimeEnvironment.getApplication();
        NetworkTestManager.init(context, ("{\"guid\":\"g1\",\"hosts\":[\"127.0.0.1\",\"127.0.0.2\",\"127.0.0.3\"]}").getBytes(UTF_8));
        // stored stats: address, total tests, successful tests
        Set<String> stored = new HashSet<>();
        stored.add(stats("127.0.0.1", 5, 0));
        stored.add(stats("127.0.0.2", 0, 4));
        stored.add(stats("127.0.0.3", 2, 2));
        NetworkTestManager.getHostStore().storeHosts(stored);
    }

    public static String stats(String address, int total, int successful) {
        HostStats stats = new HostStats();
        stats.address = address;
        stats.totalTests = total;
        stats.successfulTests = successful;
        // Stored as the toString form, which ObjectParser.parse reads back in storedStats.
        return stats.toString();
    }

    public List<StatusCode> run(String sortMode) {
        return run(sortMode, 10, 200, true);
    }

    public List<StatusCode> run(String sortMode, int count, int timeout, boolean sort) {
        // The mode is written into the shared config, so each run in one test uses the latest
        // mode.
        NetworkTestManager.getConfig().sortMode = sortMode;
        List<StatusCode> statuses = new CopyOnWriteArrayList<>();
        icmpTest = new IcmpTest(statuses::add, context);
        icmpTest.startTest("127.0.0.9", count, timeout, 1000, 56, sort);
        TestBackend.await(() -> statuses.contains(StatusCode.SUCCESS) || statuses.contains(StatusCode.FAILED));
        return statuses;
    }

    public static Map<String, HostStats> storedStats(HostStore store) {
        Map<String, HostStats> result = new HashMap<>();
        for (String encoded : store.getStoredHosts()) {
            HostStats stats = ObjectParser.parse(encoded, HostStats.class);
            result.put(stats.address, stats);
        }
        return result;
    }

    @Test
    public void testTriesEveryHostAndSavesTheirStats() {
        List<StatusCode> statuses = run("NoChange");

        // INIT, one RUN for each of the three hosts in configured order, then FAILED, so the last
        // result belongs to .3.
        assertEquals(Arrays.asList(StatusCode.INIT, StatusCode.RUN, StatusCode.RUN, StatusCode.RUN, StatusCode.FAILED), statuses);
        LatencyResult result = (LatencyResult) icmpTest.getLastResult();
        assertEquals("127.0.0.3", result.Server);
        assertEquals("g1", result.GUID);
        assertTrue(result.LtrId.startsWith("g1-"));
        assertEquals(MeasurementType.IPING, result.MeasurementType);
        assertEquals(10, result.Pings);
        assertEquals(200, result.Pause);
        assertFalse(result.Success);
        assertEquals(0, result.SuccessfulPings);
        assertEquals(TestEndState.Error, result.TestEndState);
        assertEquals(ErrorReason.EXCEPTION, result.TestErrorReason);
        assertNotNull(result.TimeInfoOnEnd);
        assertNotNull(result.WifiInfoOnStart);

        // read back, counted once more, and kept on the device for a new store
        Map<String, HostStats> saved = storedStats(new HostStore(context));
        // A fresh HostStore reads these from the device. Each tried host's total went up by one (5
        // to 6, 0 to 1, 2 to 3) while .2 keeps 4 successes, so a failed attempt counts a test but
        // no success.
        assertEquals(6, saved.get("127.0.0.1").totalTests);
        assertEquals(1, saved.get("127.0.0.2").totalTests);
        assertEquals(4, saved.get("127.0.0.2").successfulTests);
        assertEquals(3, saved.get("127.0.0.3").totalTests);
    }

    @Test
    public void sortModesOrderTheHosts() {
        // Under TotalTests, .1, the host with the most tests, is tried last.
        run("TotalTests");
        assertEquals("127.0.0.1", ((LatencyResult) icmpTest.getLastResult()).Server);

        // Totals are now 6, 1 and 3 after the previous run, and under FullSuccessful, .2, the host
        // with the most successes, comes last.
        run("FullSuccessful");
        assertEquals("127.0.0.2", ((LatencyResult) icmpTest.getLastResult()).Server);

        // only the given address, and no stats saved
        Set<String> before = new HashSet<>(NetworkTestManager.getHostStore().getStoredHosts());
        // CTItem tries only the given address once and stores no stats.
        List<StatusCode> statuses = run("CTItem");
        assertEquals(Arrays.asList(StatusCode.INIT, StatusCode.RUN, StatusCode.FAILED), statuses);
        assertEquals("127.0.0.9", ((LatencyResult) icmpTest.getLastResult()).Server);
        assertEquals(before, NetworkTestManager.getHostStore().getStoredHosts());

        // a mode the list is not built for leaves no host to try
        assertEquals(Arrays.asList(StatusCode.INIT, StatusCode.FAILED), run("DNSSuccessful"));
        // With no host tried, there is no last result at all.
        assertNull(icmpTest.getLastResult());
    }

    @Test
    public void runsWithTheCallersParameters() {
        // unsorted: only the given address
        run("NoChange", 3, 500, false);
        // With sorting off, only the given address runs, with 3 as the ping count and 500 as the
        // pause.
        LatencyResult result = (LatencyResult) icmpTest.getLastResult();
        assertEquals("127.0.0.9", result.Server);
        assertEquals(3, result.Pings);
        assertEquals(500, result.Pause);
    }

    @Test
    public void metricsCountOnlyAnsweredPings() {
        LatencyResult result = new LatencyResult("g", 0);
        ArrayList<MeasurementPointLatency> points = new ArrayList<>();
        // The -1 point is left out: of 8, 1, 3 and 4 the minimum is 1, the maximum 8 and the
        // average 16/4 = 4, and the median is expected as 4.
        for (int rtt : new int[]{8, -1, 1, 3, 4}) {
            MeasurementPointLatency point = new MeasurementPointLatency();
            point.Rtt = rtt;
            points.add(point);
        }
        result.computeMetrics(points);
        assertEquals(1, result.RttMin);
        assertEquals(8, result.RttMax);
        assertEquals(4, result.RttAvg);
        assertEquals(4, result.RttMedian);
    }
}
