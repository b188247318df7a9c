// Plain stand-in support for the ad stand-ins (StartApp, AppLovin, Unity Ads, the reward-ad SDK d.a.a, Chartboost):
// the one "no ad" switch they share, their main-thread delivery and the log line each writes for what it shows.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Ads {

    /** Every network has an ad ready unless a test's own call sets this: then none has, and the fallbacks run. */
    public static boolean noAd;

    /** Delivers a network's answer on the main thread, after the caller's current work, as an SDK does. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Logs under the tag "Ads" what a network did, e.g. "StartApp shown" or "AppLovin no ad". */
    public static void log(String what) {
        Log.i("Ads", what);
    }
}
