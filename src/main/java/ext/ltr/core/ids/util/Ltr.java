package ext.ltr.core.ids.util;

import com.startapp.networkTest.time.TimeInfo;

/**
 * Ids that tie a result to its test run.
 */
public class Ltr {

    /**
     * @return the run's id line: the config's GUID and the start time in ms, "guid-millis"
     */
    public static String generateLtrHeaderLine(TimeInfo timeInfo, String guid) {
        // Example: guid "ab" at 1700 ms gives "ab-1700"; a null guid gives "null-1700".
        return guid + "-" + timeInfo.TimestampMillis;
    }
}
