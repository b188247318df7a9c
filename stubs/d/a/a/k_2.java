// Plain stand-in: the reward-ad SDK's rewarded ad under its obfuscated name: b() = used up, c() = show.
package d.a.a;

public class k_2 extends RewardedAd {

    public k_2(RewardListener listener) {
        super(listener);
    }

    public boolean b() {
        return isExpired();
    }

    public void c() {
        show();
    }
}
