// Plain stand-in: an AppLovin interstitial. A loaded ad is displayed then hidden; without one (no ad) the load fails.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

import standin.Ads;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdLoadListener loadListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    /** Answers on the main thread, so listeners set right after this call still hear it. */
    public void showAndRender(AppLovinAd ad) {
        Ads.post(() -> {
            if (ad == null || Ads.noAd) {
                Ads.log("AppLovin no ad");
                if (loadListener != null) {
                    loadListener.failedToReceiveAd(204);
                }
            } else {
                Ads.log("AppLovin shown");
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
