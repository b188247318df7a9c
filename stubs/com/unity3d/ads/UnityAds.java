// Plain stand-in: the Unity Ads SDK. Once initialized it is ready, unless "no ad" is set.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import standin.Ads;

public final class UnityAds {

    private static boolean initialized;

    public static void initialize(Context context, String gameId) {
        initialized = true;
    }

    public static boolean isReady() {
        if (Ads.noAd) {
            Ads.log("UnityAds no ad");
        }
        return initialized && !Ads.noAd;
    }

    public static void show(Activity activity) {
        Ads.log("UnityAds shown");
    }
}
