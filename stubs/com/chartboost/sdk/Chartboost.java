// Plain stand-in: Chartboost's interstitials keyed by location name (cache, has, show), with its onStart hook.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import standin.Ads;

public final class Chartboost {

    private static final Set<String> cached = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String signature) {
    }

    /** The screen's onStart hook. */
    public static void onStart(Activity activity) {
    }

    /** Caches a rewarded video for the location; the app shows none. */
    public static void cacheRewardedVideo(String location) {
    }

    /** Caches an ad for the location. */
    public static void cacheInterstitial(String location) {
        cached.add(location);
    }

    /** Whether an ad for the location is cached and the network has one. */
    public static boolean hasInterstitial(String location) {
        return cached.contains(location) && !Ads.noAd;
    }

    /** Shows the cached ad for the location. */
    public static void showInterstitial(String location) {
        cached.remove(location);
        Ads.log("Interstitial shown at " + location);
    }
}
