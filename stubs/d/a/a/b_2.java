// Plain stand-in: the reward-ad SDK under its obfuscated name, handing on to RewardManager.
package d.a.a;

import android.content.Context;

public final class b_2 {

    public static void a(Context context, String appId, String zoneId) {
        RewardManager.init(context, appId, zoneId);
    }

    public static void a(String zoneId, l_2 listener) {
        RewardManager.loadReward(zoneId, listener);
    }
}
