// Plain stand-in: a ready rewarded ad of the reward-ad SDK; used up once shown.
package d.a.a;

import standin.Ads;

public class RewardedAd {

    private final RewardListener listener;
    private boolean shown;

    public RewardedAd(RewardListener listener) {
        this.listener = listener;
    }

    /** Shows the ad: the listener hears onAdShown, then onAdClosed. */
    public void show() {
        shown = true;
        Ads.log("Reward shown");
        Ads.post(() -> {
            listener.onAdShown(this);
            listener.onAdClosed(this);
        });
    }

    public boolean isExpired() {
        return shown;
    }
}
