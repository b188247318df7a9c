// Plain stand-in: the reward-ad SDK's listener under its obfuscated name: c = ready, b = shown, a(k_2) = closed, a(o) = error.
package d.a.a;

public abstract class l_2 implements RewardListener {

    public void a(k_2 ad) {
    }

    public void b(k_2 ad) {
    }

    public void c(k_2 ad) {
    }

    public void a(o error) {
    }

    @Override
    public final void onAdReady(RewardedAd ad) {
        c((k_2) ad);
    }

    @Override
    public final void onAdShown(RewardedAd ad) {
        b((k_2) ad);
    }

    @Override
    public final void onAdClosed(RewardedAd ad) {
        a((k_2) ad);
    }

    @Override
    public final void onAdError(AdError error) {
        a((o) error);
    }
}
