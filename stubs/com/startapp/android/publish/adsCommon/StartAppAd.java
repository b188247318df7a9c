// Plain stand-in: a StartApp interstitial. Shown with a display listener, it stays displayed as a plain full-screen
// dialog (the word "Ad" and a Close button) until the user closes it; under "no ad" it is not displayed.
package com.startapp.android.publish.adsCommon;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import standin.Ads;

public class StartAppAd {

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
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
                return;
            }
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView word = new TextView(context);
            word.setText("Ad");
            Button close = new Button(context);
            close.setText("Close");
            close.setOnClickListener(view -> dialog.dismiss());
            layout.addView(word);
            layout.addView(close);
            dialog.setContentView(layout);
            dialog.setOnDismissListener(shown -> listener.adHidden(ad));
            dialog.show();
            listener.adDisplayed(ad);
        });
    }
}
