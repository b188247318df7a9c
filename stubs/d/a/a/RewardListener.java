// Plain stand-in: the reward-ad SDK's listener; callers override what they need.
package d.a.a;

public interface RewardListener {

    default void onAdReady(RewardedAd ad) {
    }

    default void onAdShown(RewardedAd ad) {
    }

    default void onAdClosed(RewardedAd ad) {
    }

    default void onAdError(AdError error) {
    }
}
