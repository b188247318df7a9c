// Plain stand-in: AppLovin's ad service. A load answers with an ad, or fails under "no ad".
package com.applovin.sdk;

import standin.Ads;

public class AppLovinAdService {

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        Ads.post(() -> {
            if (Ads.noAd) {
                listener.failedToReceiveAd(204);
            } else {
                listener.adReceived(new AppLovinAd());
            }
        });
    }
}
