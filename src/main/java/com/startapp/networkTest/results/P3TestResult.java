package com.startapp.networkTest.results;

import com.startapp.networkTest.data.LocationInfo;
import com.startapp.networkTest.data.RadioState;
import com.startapp.networkTest.data.WifiInfo;
import com.startapp.networkTest.status.ErrorReason;
import com.startapp.networkTest.time.TimeInfo;
import com.startapp.networkTest.types.MeasurementType;
import com.startapp.networkTest.types.TestEndState;
import com.startapp.networkTest.types.ToggleState;

/**
 * What every test result holds: the run's ids, the device's state at start and end (as the
 * monitors and InfoCollector give it) and how the test ended.
 */
public class P3TestResult {

    public String GUID;
    // HostStore's start state: when the library first tested on this device
    public long StartState;
    public String LtrId;
    public MeasurementType MeasurementType;
    public String DeviceInfo;
    /**
     * Captured at start and end; their ElapsedRealtime difference is not moved by wall-clock
     * changes.
     */
    public TimeInfo TimeInfoOnStart, TimeInfoOnEnd;
    // Battery level in percent, -1 when unknown
    public int BatteryInfoOnStart, BatteryInfoOnEnd;
    public LocationInfo LocationInfoOnStart, LocationInfoOnEnd;
    public ToggleState ScreenStateOnStart, ScreenStateOnEnd;
    // Available memory in bytes
    public long MemoryInfoOnStart, MemoryInfoOnEnd;
    public RadioState RadioInfoOnStart, RadioInfoOnEnd;
    public WifiInfo WifiInfoOnStart, WifiInfoOnEnd;
    // Bytes moved on the current connection since boot
    public long TrafficInfoOnStart, TrafficInfoOnEnd;
    /**
     * Null until the test ends.
     */
    public TestEndState TestEndState;
    public ErrorReason TestErrorReason;
    public boolean Success;
    public long DurationOverall, DurationOverallNoSleep;
    public String AirportCode, Meta, QuestionnaireName;

    public P3TestResult(String guid, long startState) {
        // Only the ids are set here; every other field stays null or 0 until the test fills it.
        GUID = guid;
        StartState = startState;
    }
}
