/*
 * Runs a latency test by starting an external command per candidate host and parsing its replies
 * into a LatencyResult. IcmpTest owns the monitors (battery, location, radio, Wi-Fi) that record
 * device state; the inner IcmpTestTask reads from them at the start, at each reply and at the end
 * of every host attempt. startTest builds a task and runs it on the shared executor. The task
 * picks a host order, tries hosts until one answers, and may save updated per-host counters. The
 * outcome is stored in lastResult and reported through the listener.
 */
package com.startapp.networkTest.icmp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.startapp.common.parsing.ObjectParser;
import com.startapp.networkTest.HostStore;
import com.startapp.networkTest.NetworkTestManager;
import com.startapp.networkTest.TestConfig;
import com.startapp.networkTest.monitoring.BatteryMonitor;
import com.startapp.networkTest.monitoring.InfoCollector;
import com.startapp.networkTest.monitoring.LocationMonitor;
import com.startapp.networkTest.monitoring.RadioMonitor;
import com.startapp.networkTest.monitoring.WifiMonitor;
import com.startapp.networkTest.data.LocationInfo;
import com.startapp.networkTest.data.ResultEntry;
import com.startapp.networkTest.data.RadioState;
import com.startapp.networkTest.status.ErrorReason;
import com.startapp.networkTest.status.ResultListener;
import com.startapp.networkTest.status.StatusCode;
import com.startapp.networkTest.threading.ExecutorProvider;
import com.startapp.networkTest.time.TimeInfo;
import com.startapp.networkTest.utils.AirportLookup;
import com.startapp.networkTest.utils.QuestionnaireHelper;
import com.startapp.networkTest.types.MeasurementType;
import com.startapp.networkTest.types.SortMode;
import com.startapp.networkTest.types.TestEndState;
import com.startapp.networkTest.hosts.model.HostStats;
import com.startapp.networkTest.results.LatencyResult;
import com.startapp.networkTest.results.P3TestResult;
import com.startapp.networkTest.results.speedtest.MeasurementPointLatency;

import ext.ltr.core.ids.util.Ltr;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class IcmpTest
{
    public static final String logTag = "";
    /**
     * Receives INIT when a task is built, RUN before each command starts, and SUCCESS or FAILED
     * when a task ends; every call is guarded, so null is allowed.
     */
    public ResultListener     listener;
    public String             guid;
    /**
     * Supplies the start state passed into the constructor of each LatencyResult.
     */
    public HostStore          startStateProvider;
    public BatteryMonitor     batteryMonitor;
    public LocationMonitor    locationMonitor;
    public Context            context;
    public RadioMonitor       radioMonitor;
    public WifiMonitor        wifiMonitor;
    public ArrayList<ResultEntry> results;
    /**
     * Written only by onPostExecute, so it stays null until a task finishes and becomes null again
     * after a cancelled or empty run.
     */
    public P3TestResult       lastResult;
    /**
     * Used as the result's airport code whenever the task does not derive one from the tested
     * host, that is when sorting is off or the mode is CTItem.
     */
    public String             airportCode = "";
    /**
     * Copied unchanged into every result the task builds.
     */
    public String             meta   = "";
    public String             notes  = "";
    public String             comment= "";
    public String             tag    = "";
    public String             label  = "";
    public String             description = "";
    /**
     * Normalized by QuestionnaireHelper before it is stored on each result; read when each attempt
     * finishes, so a later setter call can still affect a running task.
     */
    public String             questionnaireName;

    /**
     * Builds all four monitors and a host store bound to the given context and takes the GUID from
     * the global config; no monitor is started here.
     */
    public IcmpTest(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        TestConfig config = NetworkTestManager.getConfig();
        this.guid = config.getGuid();
        startStateProvider = new HostStore(this.context);
        radioMonitor = new RadioMonitor(context);
        wifiMonitor = new WifiMonitor(context);
        locationMonitor = new LocationMonitor(this.context);
        batteryMonitor = new BatteryMonitor(this.context);
        results = new ArrayList<>();
        if(config.isTelephonyEnabled()) {
            context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    } //end constructor

    /**
     * Starts the location, radio and Wi-Fi monitors whose readings the task copies into results;
     * the battery monitor has no start call here. Each null check matters because the fields are
     * public and may be reassigned.
     */
    public final void startMonitoring(LocationMonitor.LocationListener locationListener) {
        if (locationMonitor != null) {
            locationMonitor.start(locationListener);
        }
        if (radioMonitor != null) {
            radioMonitor.start();
        }
        if (wifiMonitor != null) {
            wifiMonitor.start();
        }
    }

    /**
     * Stops the same three monitors that startMonitoring starts, skipping any field set to null.
     */
    public final void stopMonitoring() {
        if (locationMonitor != null) {
            locationMonitor.stop();
        }
        if (radioMonitor != null) {
            radioMonitor.stop();
        }
        if (wifiMonitor != null) {
            wifiMonitor.stop();
        }
    }

    public final P3TestResult getLastResult() {
        return this.lastResult;
    }

    /**
     * Raw AsyncTask whose background work returns a LatencyResult or null; as an inner class it
     * reads the outer listener, monitors, GUID, meta and airport code directly.
     */
    public final class IcmpTestTask extends AsyncTask
    {
        public String[]    hosts;
        /**
         * count is the number of reply lines read per host; timeout is in milliseconds and is
         * raised to at least 200 by the constructor.
         */
        public int         count, timeout;
        public int packetSize;
        public int interval;
        /**
         * Parsed from the stored mode name with Enum.valueOf, so an unknown name throws during
         * construction.
         */
        public SortMode    sortMode;
        /**
         * Starts as the caller's target host, but runPingTest overwrites it with each host it
         * tries, so after a run it holds the last host attempted.
         */
        public String      address;
        public boolean applySort;

        /**
         * Runs on the caller's thread, so INIT is reported there before the task is queued; the
         * host list and sort mode are read once here, not when the task runs.
         */
        public IcmpTestTask(String address, int count, int timeout, int interval, int packetSize, boolean applySort) {
            this.address = address;
            this.count = count;
            this.timeout = timeout;
            this.interval = interval;
            this.packetSize = packetSize;
            this.applySort = applySort;
            if (this.timeout < 200) {
                // enforce a minimum of 200 ms
                this.timeout = 200;
            }

            if (listener != null)
                listener.onStatus(StatusCode.INIT);

            HostStore        hostStore = NetworkTestManager.getHostStore();
            hosts = 		hostStore.getHosts();
            sortMode = SortMode.valueOf(hostStore.getSortModeName());
        } //end constructor

        /**
         * Returns the hosts in the order they will be tried. Each configured address gets a fresh
         * HostStats, which is swapped for a stored one with the same address so earlier counters
         * carry over. CTItem ignores the configured list and returns only the target host.
         * TotalTests and FullSuccessful sort in ascending order, so the least-tested or
         * least-successful host comes first. Random shuffles the list. NoChange keeps the
         * configured order and returns the working list itself, not a copy.
         */
        private List<HostStats> buildHostList(final String[] hosts, SortMode sortMode,
                String targetHost)
        {
            List<HostStats> result = new LinkedList<HostStats>();
            List<HostStats> temp = new LinkedList<HostStats>();

            // Each stored entry is an encoded HostStats string; entries that fail to parse are
            // skipped.
            Set<String> encodedStoredStats = NetworkTestManager.getHostStore().getStoredHosts();

            List<HostStats> storedStats = new LinkedList<HostStats>();

            if (encodedStoredStats != null) {
                for (String encodedStoreStat : encodedStoredStats) {
                    HostStats stats = ObjectParser.parse(encodedStoreStat, HostStats.class);
                    if (stats != null) {
                        storedStats.add(stats);
                    }
                }
            }

            for (String hostAddr : hosts) {
                HostStats s = new HostStats();
                s.address = hostAddr;
                temp.add(s);
            }

            // Replacement goes by index, so a duplicated address in hosts takes the stored stats
            // at every position. If two stored entries share an address, the later one read wins.
            for (HostStats storedStat : storedStats) {
                for (int i = 0 ; i < hosts.length ; ++i) {
                    if (hosts[i].equals(storedStat.address)) {
                        temp.set(i, storedStat);
                    }
                }
            }

            // A sort mode without a case here leaves result as the empty list, and runPingTest
            // then tries no host and returns null.
            switch(sortMode) {
                case CTItem:
                    HostStats targetStats = new HostStats();
                    targetStats.address = targetHost;
                    result.add(targetStats);
                    break;
                case TotalTests:
                    //sort by total tests
                    Collections.sort(temp, new Comparator<HostStats>()
                    {
                        @Override
                        public int compare(HostStats a, HostStats b)
                        {
                            return a.totalTests - b.totalTests;
                        }
                    });
                    result = new LinkedList<HostStats>(temp);
                    break;
                case FullSuccessful:
                    //sort by successful test
                    Collections.sort(temp, new Comparator<HostStats>()
                    {
                        @Override
                        public int compare(HostStats a, HostStats b)
                        {
                            return a.successfulTests - b.successfulTests;
                        }
                    });
                    result = new LinkedList<HostStats>(temp);
                    break;
                case NoChange:
                    result = temp;
                    break;
                case Random:
                    //shuffle the hosts
                    Collections.shuffle(temp, new Random(System.nanoTime()));
                    result = new LinkedList<HostStats>(temp);
                    break;
            }
            return result;
        } //end buildHostList

        /**
         * Stores the encoded stats of the given hosts
         */
        public static void saveHosts(List<HostStats> hosts)
        {
            Set<String> encodedHosts = new HashSet<String>();
            for(HostStats host : hosts) {
                encodedHosts.add(host.toString());
            }

            NetworkTestManager.getHostStore().storeHosts(encodedHosts);
        } //end saveHosts

        /**
         * Tries hosts in list order and stops at the first one where at least one reply line
         * parses. The returned result describes the last host tried, so if no host answers it is
         * the failed attempt on the final host. It returns null when cancelled or when the list is
         * empty. HostStats counters are changed in place and saved only when a sorted order was
         * used.
         */
        private LatencyResult runPingTest()
        {
            if (isCancelled()) {
                return null;
            }
            // With sorting off, the CTItem path is forced, so only the caller's address is tried.
            List<HostStats> hostList = 	(applySort)?
                    buildHostList(hosts, sortMode, address) : buildHostList(hosts, SortMode.CTItem, address);
            LatencyResult result = null;
            for(int current = 0; current < hostList.size(); ++current)
            {
                // Two clocks are captured: elapsedRealtime includes deep sleep and uptimeMillis
                // does not, giving DurationOverall and DurationOverallNoSleep.
                long             ts_start_real = SystemClock.elapsedRealtime();
                long             ts_start_nosleep = SystemClock.uptimeMillis();
                HostStats hostInfo      = hostList.get(current);
                // Counted before the attempt, so a host that throws or never answers still shows
                // one more total test.
                ++hostInfo.totalTests;
                address = hostInfo.address;
                //region Build shell command
                ArrayList<MeasurementPointLatency> points = new ArrayList<>();

                int pingCount = count;
                int pingInterval = interval;
                // The timeout value doubles as the pause recorded on the result and as the first
                // numeric argument of the command.
                int pingMinSend = timeout;

                result = new LatencyResult(guid, startStateProvider.getStartState());
                result.BatteryInfoOnStart = batteryMonitor.getBatteryInfo();
                result.LocationInfoOnStart = locationMonitor.getLocationInfo();
                result.ScreenStateOnStart = InfoCollector.getScreenState(context);
                result.MeasurementType = MeasurementType.IPING;
                result.TimeInfoOnStart = TimeInfo.capture();
                result.LtrId = Ltr.generateLtrHeaderLine(result.TimeInfoOnStart, result.GUID);
                result.MemoryInfoOnStart = InfoCollector.getMemoryInfo(context);
                result.RadioInfoOnStart = radioMonitor.getRadioState();
                result.WifiInfoOnStart = wifiMonitor.getWifiInfo();
                result.TrafficInfoOnStart = InfoCollector.getTrafficInfo(wifiMonitor);
                result.DeviceInfo = InfoCollector.getDeviceInfo(context);
                result.Pings = pingCount;
                result.Pause = pingMinSend;
                String hostAddress = address;
                result.Server = hostAddress;
                String ipV6prefix = "";
                InetAddress destAddress = null;
                try
                {
                    // Resolves the name to a literal address for the command; if resolution fails
                    // the original name is used as it stands and only a stack trace is printed.
                    destAddress = InetAddress.getByName(hostAddress);
                    hostAddress = destAddress.getHostAddress();
                    if (destAddress instanceof Inet6Address)
                        ipV6prefix = "";
                } catch(UnknownHostException e)
                {
                    e.printStackTrace();
                }

                StringBuilder sb = new StringBuilder();
                sb.append(ipV6prefix).append("");
                // Millisecond values are written in seconds, so a timeout of 200 becomes 0.2 and
                // an interval of 1000 becomes 1.0.
                sb.append((double)pingMinSend/1000).append("").append((double)pingInterval/1000).append(
                        "").append(pingCount).append("").append(packetSize);
                sb.append(" ").append(hostAddress);

                String cmd = sb.toString();
                //endregion

                boolean ping_ok = false;
                boolean failed = false;
                int successfulTest = 0;
                Process process = null;
                try {
                    //--- A) start shell command ---
                    if (listener != null) {
                        listener.onStatus(StatusCode.RUN);
                    }
                    // The command is run directly with no shell, so the string is split on
                    // whitespace into arguments.
                    process = Runtime.getRuntime().exec(cmd);
                    BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    //--- B) skip the first output line of the ping command
                    String s = stdInput.readLine();

                    // Each point's Delta is measured from here, after the skipped first line, so
                    // the first point's delay includes waiting for the first reply.
                    long startTs = SystemClock.elapsedRealtime();
                    // Reads exactly pingCount lines. A missing line at end of stream still yields
                    // a point with no RTT, so points always has pingCount entries unless an
                    // exception or cancellation cuts the loop short.
                    for (int i = 0; i < pingCount; ++i) {
                        // Cancellation returns null at once; the finally block still destroys the
                        // process.
                        if (isCancelled()) {
                            stdInput.close();
                            return null;
                        }

                        s = stdInput.readLine();
                        MeasurementPointLatency currentPoint = new MeasurementPointLatency();
                        currentPoint.Delta = SystemClock.elapsedRealtime() - startTs;
                        // Radio readings are taken per reply, so each point records the connection
                        // and network type at the moment its line arrived.
                        RadioState radioState = radioMonitor.getRadioState();
                        currentPoint.ConnectionType = radioState.ConnectionType;
                        currentPoint.NetworkType = radioState.NetworkType;
                        currentPoint.NrAvailable = radioState.NrAvailable;
                        currentPoint.NrState = radioState.NrState;
                        currentPoint.RxLev = radioState.RXLevel;

                        if (s != null && s.length() > 0) {
                            String[] parts = s.split(" ");
                            int start_idx;
                            // Only lines of 8 or 9 space-separated tokens count as replies, and
                            // the token before the last is taken as the RTT. For example, a line
                            // with 8 tokens whose index 6 is "time=12.6" gives Rtt 13. Lines of
                            // any other length are kept as points without an RTT.
                            if (parts.length == 8 || parts.length == 9) {
                                start_idx = parts.length - 2;
                            } else {
                                start_idx = -1;
                            }
                            if (start_idx == 6 || start_idx == 7) {
                                String s_last = parts[start_idx].replace("time=", "");
                                // A token that is not a number throws NumberFormatException, which
                                // the outer catch turns into an Error end state for this host and
                                // ends its reading early.
                                double  dv    = Double.parseDouble(s_last);
                                currentPoint.Rtt = (int)Math.round(dv);
                                ++successfulTest;
                                // at least one ping got a reply
                                ping_ok = true;
                            }
                        }
                        points.add(currentPoint);
                    }
                    stdInput.close();

                } catch (Exception e) {
                    Log.e(logTag, "IcmpTestAsyncTask: " + e.getMessage());
                    e.printStackTrace();
                    failed = true;
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }

                // An attempt can finish with Finish and OK yet have Success false, when the
                // command ran but no line parsed as a reply.
                result.TestEndState = failed ? TestEndState.Error : TestEndState.Finish;
                result.TestErrorReason = failed ? ErrorReason.EXCEPTION : ErrorReason.OK;
                result.Success = ping_ok;
                result.SuccessfulPings = successfulTest;
                // Metrics are computed only when points exist; an exception before the first line
                // leaves the result without points.
                if (points.size()>0) {
                    result.setPoints(points);
                    result.computeMetrics(result.MeasurementPoints);
                }
                result.BatteryInfoOnEnd = batteryMonitor.getBatteryInfo();
                result.LocationInfoOnEnd = locationMonitor.getLocationInfo();
                result.ScreenStateOnEnd = InfoCollector.getScreenState(context);
                result.MemoryInfoOnEnd = InfoCollector.getMemoryInfo(context);
                result.RadioInfoOnEnd = radioMonitor.getRadioState();
                result.TimeInfoOnEnd = TimeInfo.capture();
                result.WifiInfoOnEnd = wifiMonitor.getWifiInfo();
                result.TrafficInfoOnEnd = InfoCollector.getTrafficInfo(wifiMonitor);
                result.DurationOverallNoSleep = SystemClock.uptimeMillis() - ts_start_nosleep;
                result.DurationOverall = SystemClock.elapsedRealtime() - ts_start_real;
                // With sorting active the airport code is looked up from the host actually tested,
                // since address now holds that host.
                result.AirportCode = (applySort && sortMode!= SortMode.CTItem)?
                        AirportLookup.lookup(address) : IcmpTest.this.airportCode;
                result.Meta = meta;
                result.QuestionnaireName = QuestionnaireHelper.normalize(questionnaireName);

                // Only a host with a parsed reply ends the loop; a failed or exception-ending
                // attempt moves on to the next host.
                if (ping_ok) {
                    //successful ping
                    ++hostInfo.successfulTests;
                    //exit the loop
                    break;
                } // end if (ping_ok)
            } // end for (int current = 0; current < hostList.size(); ++current)
            //save the hosts array
            if (applySort && sortMode != SortMode.CTItem) {
                IcmpTestTask.saveHosts(hostList);
            }

            // When the config hides location, both location snapshots are replaced with empty
            // LocationInfo objects after the loop, so only the returned result is cleared.
            if (NetworkTestManager.getConfig().isLocationHidden() && result != null) {
                result.LocationInfoOnStart = new LocationInfo();
                result.LocationInfoOnEnd = new LocationInfo();
            }

            return result;
        } //end runPingTest

        @Override
        public final Object doInBackground(Object[] objects)
        {
            return runPingTest();
        }

        @Override
        public final void onPostExecute(Object result)
        {
            LatencyResult pingResult = (LatencyResult) result;
            super.onPostExecute(pingResult);
            IcmpTest.this.lastResult = pingResult;
            if (pingResult != null && pingResult.TestErrorReason == ErrorReason.OK) {
                if (listener != null) {
                    listener.onStatus(StatusCode.SUCCESS);
                }
            } else {
                if (listener != null) {
                    listener.onStatus(StatusCode.FAILED);
                }
            }
        }
    } //end IcmpTestTask

    public final void setQuestionnaireName(String name) {
        questionnaireName = name;
    }

    public final void setMeta(String meta) {
        this.meta = meta;
    }

    public final void setAirportCode(String code) {
        airportCode = code;
    }

    /**
     * Resets results and queues a new task on the shared executor. Nothing prevents several tasks
     * running at once, and each one overwrites lastResult when it ends.
     */
    public final void startTest(String address, int count, int timeout, int interval, int packetSize, boolean sort) {
        results = new ArrayList<>();
        new IcmpTestTask(address, count, timeout, interval, packetSize, sort).executeOnExecutor(ExecutorProvider.getInstance().getExecutor(), new Void[0]);
    }
}
