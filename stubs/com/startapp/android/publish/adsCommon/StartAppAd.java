// Plain stand-in: a StartApp interstitial. Shown, it is displayed then hidden; under "no ad" it is not displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import standin.Ads;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /** The ad a screen shows on back press. */
    public static void onBackPressed(Context context) {
        new StartAppAd(context).showAd();
    }

    public void loadAd() {
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(AdDisplayListener listener) {
        Ad ad = new Ad();
        Ads.post(() -> {
            Ads.log(Ads.noAd ? "StartApp no ad" : "StartApp shown");
            if (listener == null) {
                return;
            }
            if (Ads.noAd) {
                listener.adNotDisplayed(ad);
            } else {
                listener.adDisplayed(ad);
                listener.adHidden(ad);
            }
        });
    }
}
