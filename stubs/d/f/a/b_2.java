// Plain stand-in: an interstitial-ad SDK keyed by location name (cache, has, show), with its onStart/onResume hook.
package d.f.a;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import standin.Ads;

public final class b_2 {

    private static final Set<String> cached = new HashSet<>();

    public static void a(Activity activity, String appId, String signature) {
    }

    /** The screen's onStart/onResume hook. */
    public static void a(Activity activity) {
    }

    /** Caches an ad for the location (the default one). */
    public static void a(String location) {
        b(location);
    }

    /** Caches an ad for the location. */
    public static void b(String location) {
        cached.add(location);
    }

    /** Whether an ad for the location is cached and the network has one. */
    public static boolean c(String location) {
        return cached.contains(location) && !Ads.noAd;
    }

    /** Shows the cached ad for the location. */
    public static void d(String location) {
        cached.remove(location);
        Ads.log("Interstitial shown at " + location);
    }
}
