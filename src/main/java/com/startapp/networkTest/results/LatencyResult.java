package com.startapp.networkTest.results;

import com.startapp.networkTest.results.speedtest.MeasurementPointLatency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ICMP ping test of one server: its pings and the round-trip times they measured.
 */
public class LatencyResult extends P3TestResult {

    public String Server;
    public int Pings, SuccessfulPings;
    // ms a ping waits for its reply
    public int Pause;
    public ArrayList<MeasurementPointLatency> MeasurementPoints = new ArrayList<>();
    // ms over the pings that got a reply; -1 when none did
    public int RttMin = -1, RttAvg = -1, RttMedian = -1, RttMax = -1;

    public LatencyResult(String guid, long startState) {
        super(guid, startState);
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setPoints(ArrayList<MeasurementPointLatency> points) {
        MeasurementPoints = points;
    }

    public void computeMetrics(List<MeasurementPointLatency> points) {
        List<Integer> rtts = new ArrayList<>();
        long sum = 0;
        for (MeasurementPointLatency point : points) {
            // Negative Rtt marks a lost ping and is left out of every metric.
            if (point.Rtt >= 0) {
                rtts.add(point.Rtt);
                sum += point.Rtt;
            }
        }
        if (rtts.isEmpty()) {
            // No replies: the metrics keep their -1 defaults.
            return;
        }
        Collections.sort(rtts);
        int n = rtts.size();
        RttMin = rtts.get(0);
        RttMax = rtts.get(n - 1);
        // Summed in a long against overflow; e.g. 10, 20, 40 and 55 give 125/4, rounded to 31.
        RttAvg = (int) Math.round((double) sum / n);
        // Even count averages the middle two: 10, 20, 40 and 55 give (20+40)/2 = 30.
        RttMedian = n % 2 == 1 ? rtts.get(n / 2) : (int) Math.round((rtts.get(n / 2 - 1) + rtts.get(n / 2)) / 2.0);
    }
}
