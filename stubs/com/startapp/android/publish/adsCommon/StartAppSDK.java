// Plain stand-in: the StartApp ad SDK's setup call (ads are not served here).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
