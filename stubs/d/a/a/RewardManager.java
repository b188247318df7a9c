// Plain stand-in: the reward-ad SDK. A request answers with a ready ad, or an error under "no ad".
package d.a.a;

import android.content.Context;

import standin.Ads;

public final class RewardManager {

    public static void init(Context context, String appId, String zoneId) {
    }

    /** Requests an ad for the zone; the listener hears onAdReady, or onAdError when no ad is there. */
    public static void loadReward(String zoneId, RewardListener listener) {
        Ads.post(() -> {
            if (Ads.noAd) {
                Ads.log("Reward no ad");
                listener.onAdError(new AdError("no ad for " + zoneId));
            } else {
                listener.onAdReady(new RewardedAd(listener));
            }
        });
    }
}
