/*
 * Runs a spin-the-wheel screen. On open it asks the server for the user's balance and whether a
 * spin can be claimed. Each press of the play button rotates the wheel image, and when the
 * rotation ends it either shows a win dialog or, once the stored spin count reaches
 * config.maxSpins, starts a cooldown with a bonus dialog. Rewards reach the server through
 * submitSpin, which calls fetchSpinStatus again after a successful reply so the balance and button
 * state refresh. Ads from several SDKs are set up in onCreate and shown around each claim, and the
 * spin count and reward are kept in UserPrefs.
 */
package com.jalretra.aptodo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.AppConfig;
import app.common.util.UserPrefs;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.unity3d.ads.UnityAds;

import d.a.a.AdError;
import d.a.a.RewardConfig;
import d.a.a.RewardListener;
import d.a.a.RewardManager;
import d.a.a.RewardedAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Spin_play extends AppCompatActivity {


    /**
     * Holds the ad passed to the rewarded listener's onAdReady. It stays null until one loads,
     * which sends showAdOrFallback to the interstitial path.
     */
    public RewardedAd rewardedAd;
    public RewardListener adListener;
    /**
     * endAngle keeps the previous spin's final angle, and the next spin starts from that value mod
     * 360, so the wheel continues from where the filled-after animation left it.
     */
    public int startAngle;
    public int endAngle;
    public Random random;
    public ProgressDialog loadingDialog;
    public UserPrefs prefs;
    public ImageView wheelImage;
    public TextView balanceText,spinCountText;
    public Button playButton;

    public AppConfig config;

    /**
     * Set to false once the cooldown starts, so later fetchSpinStatus replies in this activity no
     * longer open the wait dialog.
     */
    public boolean canShowWaitDialog = true; // To prevent multiple waiter dialogs

    public StartAppAd startAppAd;

    public AppLovinAd appLovinAd;

    public boolean isBonusClaimed = false;

    public RewardConfig adManager;

    /**
     * Posts the points and a label ("way") for the current user to config.addPointsUrl. A reply
     * whose "error" is false triggers fetchSpinStatus. loadingDialog is dismissed on both success
     * and network error, and a parse failure is only printed. Callers pass the spin reward with
     * "spinplay", "00" with "spinplayc" after the cooldown, or the bonus amount with "Bonus1".
     */
    public final void submitSpin(String points, String way) {
        StringRequest request = new StringRequest(Request.Method.POST, this.config.addPointsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        try {
                            loadingDialog.dismiss();
                            JSONObject reader = new JSONObject(responseString);
                            boolean med = reader.getBoolean("error");
                            if (!med) {
                                fetchSpinStatus();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        Toast.makeText(Spin_play.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the POST body, so prefs values are read at send
                // time rather than when submitSpin is called.
                Map<String, String> params = new HashMap<>();
                params.put("email", prefs.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", prefs.getLocation());
                params.put("FCM_APP_ID", config.fcmAppId);

                params.put("password",prefs.getPassword());


                return params;
            }
        };

        // Each call builds its own request queue rather than sharing one.
        RequestQueue mRequestQueue = Volley.newRequestQueue(Spin_play.this);
        // Allows 50000 ms per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_play);
        // StartApp is initialised before the StartAppAd built below, and its splash ad is turned
        // off so ads appear only through explicit showAd calls.
        StartAppSDK.init(Spin_play.this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        this.config = new AppConfig();

        prefs = new UserPrefs(this);


        // Non-cancellable loading dialog that blocks the screen until fetchSpinStatus answers
        // (either listener dismisses it) or an ad reports being displayed.
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();

        balanceText=findViewById(R.id.btvid);
        spinCountText=findViewById(R.id.spinong);
       playButton =  findViewById(R.id.playbtnid);
        wheelImage = findViewById(R.id.wheeel); // Initialize the wheel image view

        // The server reply, not local state, decides whether the play button starts out clickable.
        fetchSpinStatus();

        // Shows the locally stored count before the server answers, e.g. "Spin 2/5" with 2 stored
        // spins and a maxSpins of 5.
        spinCountText.setText("Spin "+prefs.getSpinCount()+"/"+config.maxSpins);

        random = new Random();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calculate new random angle for spin animation
                 startAngle = endAngle % 360;
               // Gives an end angle from 720 to 4319 degrees. Because the start is at most 359,
               // every spin turns at least 361 degrees. For example, a previous end of 2000 gives
               // a start of 200, and a new end of 1500 then turns 1300 degrees.
               endAngle = random.nextInt(3600) + 720;

                // Pivots at the image centre, half of its own width and height.
                RotateAnimation rotate = new RotateAnimation(
                        startAngle,
                        endAngle,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                );
                rotate.setDuration(3600); // Spin for 3.6 seconds (3600 milliseconds)
                // Keeps the wheel drawn at endAngle after the animation, which is why the next
                // start is taken from endAngle mod 360.
                rotate.setFillAfter(true);
                rotate.setInterpolator(new DecelerateInterpolator());
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Checked only after the animation ends. When the stored count has reached
                        // maxSpins, the spin gives no reward and the cooldown begins. Otherwise a
                        // reward is picked and stored before showWinDialog reads it back. The
                        // count itself only rises when the win dialog's doubleid button is
                        // pressed.
                        if (prefs.getSpinCount() >= config.maxSpins) {
                            startSpinCooldown();
                            canShowWaitDialog = false;
                        } else {
                            prefs.setSpinReward(prefs.pickSpinReward());
                            showWinDialog();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Not used in this case
                    }
                });

                // Start the animation
                wheelImage.startAnimation(rotate);
            }
        });



        // Requests a StartApp ad as the screen opens. The same object is reused by
        // showInterstitial and the bonus dialog.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                appLovinAd=ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {

            }
        } );

        // Initialises RewardManager before any loadReward call, the first of which happens in
        // onResume.
        RewardManager.init(this, config.rewardAppId,config.rewardZoneId);





        adListener = new RewardListener() {

            @Override
            public void onAdReady(RewardedAd rewarded){
                rewardedAd = rewarded;

            }
        };




        // This is the listener every loadReward call receives. It stores each ready ad and, when a
        // rewarded ad closes, requests the next one.
        adListener = new RewardListener() {
            @Override
            public void onAdClosed(RewardedAd rewarded) {
                RewardManager.loadReward(config.rewardZoneId,adListener);
            }

            @Override
            public void onAdReady(RewardedAd rewarded) {
                rewardedAd = rewarded;
            }

            @Override
            public void onAdShown(RewardedAd rewarded) {

            }

            @Override
            public void onAdError(AdError error) {
            }
        };

        UnityAds.initialize(this, this.config.unityGameId);

    }

    @Override
    public void onResume() {
        // onResume follows onCreate, so the first rewarded load happens here. It reloads whenever
        // no ad is stored or the stored one has expired.
        if (rewardedAd == null || rewardedAd.isExpired()) {
            RewardManager.loadReward(config.rewardZoneId,adListener);
        }
        super.onResume();
    }
    /**
     * Builds and shows a rating dialog whose texts and icon come from app resources.
     */
    public void rating(View view){
        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.icon = getDrawable(R.drawable.review_ic);
        builder.threshold = 3.0f;
        builder.title = getString(R.string.rate_dialog_title);
        builder.titleTextColor = R.color.black;
        builder.positiveButtonText = getString(R.string.rate_dialog_cancel);
        builder.negativeButtonText = getString(R.string.rate_dialog_no);
        builder.positiveButtonTextColor = R.color.colorPrimaryDark;
        builder.negativeButtonTextColor = R.color.grey_500;
        builder.formTitle = getString(R.string.rate_dialog_suggest);
        builder.formHint = getString(R.string.rate_dialog_suggestion);
        builder.formSubmitText = getString(R.string.rate_dialog_submit);
        builder.formCancelText = getString(R.string.rate_form_cancel);
        // The store link is built from the package name, so it follows the installed app id.
        builder.playstoreUrl = "http://play.google.com/store/apps/details?id="+getPackageName();
        builder.formListener = new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String str) {
            }
        };
        builder.build().show();
    }




    /**
     * Opens a full-screen, non-cancellable dialog offering the bonus amount from prefs. Its button
     * shows a StartApp ad and starts a 40-second timer that submits the bonus as "Bonus1". If the
     * ad is hidden first, the activity finishes and the timer is cancelled. For example, closing
     * the ad after 10 seconds means nothing is sent.
     */
    public void showBonusDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        // Fills the screen, and the transparent background lets the layout's own shapes show.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button getbonus = dialog.getWindow().findViewById(R.id.getbonus);
        getbonus.setText("Get "+prefs.getBonusAmount()+"৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                isBonusClaimed = false;



                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        finish();
                        // Cancels and clears whichever timer countDownTimer currently holds, so
                        // its onFinish does not run after the activity has finished.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }


                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        // When StartApp cannot display an ad, this falls back to a rewarded ad or,
                        // failing that, another interstitial attempt.
                        showAdOrFallback();
                    }
                });



                // Runs for 40000 ms with unused 1000 ms ticks, and only onFinish acts.
                countDownTimer = new CountDownTimer(40000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                            submitSpin(prefs.getBonusAmount(), "Bonus1");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shared by the bonus, cooldown and win timers. Each start overwrites the reference, and the
     * bonus ad's adHidden cancels whichever timer it points to at that moment.
     */
    public CountDownTimer countDownTimer;
    /**
     * Sends a plain-text store link through the system chooser, with the app name as subject.
     */
    public void sharea(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        String shareMessage= "Download this APP From : http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT,shareMessage);

        Intent shareIntent = Intent.createChooser(sendIntent, "Share Now");
        startActivity(shareIntent);

    }
    /**
     * Starts a 4-second timer that resets the stored count, posts "00" as "spinplayc" and
     * refreshes the counter text. Meanwhile the bonus dialog opens at once and the play button is
     * disabled. If the bonus button is pressed, the cooldown timer keeps running, but
     * countDownTimer then refers to the bonus timer.
     */
    public void startSpinCooldown() {

        countDownTimer=new CountDownTimer(4000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Resets by adding the negative of the current count, e.g. 5 + (-5) = 0.
                prefs.addSpinCount(-prefs.getSpinCount());
                submitSpin("00", "spinplayc");
                spinCountText.setText("Spin "+prefs.getSpinCount()+"/"+config.maxSpins);
            }
        }.start();

        showBonusDialog();

        playButton.setClickable(false);
    }
    /**
     * Posts the user's email and password to spinStatusUrl. On a reply whose "error" is false, it
     * shows "bdt" as the balance and reads "last_sp_clm1": the exact string "Claim" enables the
     * play button. Any other value disables the button and, while canShowWaitDialog is true, opens
     * a wait dialog showing that value. It runs from onCreate and after each successful
     * submitSpin.
     */
    public void fetchSpinStatus(){
        StringRequest request = new StringRequest(Request.Method.POST, this.config.spinStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {


                        try {
                            // The loading dialog is dismissed before parsing, so a malformed reply
                            // still unblocks the screen.
                            loadingDialog.dismiss();
                            JSONObject reader = new JSONObject(responseString);
                            boolean med = reader.getBoolean("error");
                            if (!med) {


                    String dd=reader.getString("bdt");
                    balanceText.setText(dd+"  ৳");
                                // The comparison is exact and case-sensitive, so "claim" or "
                                // Claim" both lock the button.
                                if (reader.getString("last_sp_clm1").equals("Claim")) {
                                    playButton.setText(" Play Spin ");
                                    playButton.setClickable(true);
                                    playButton.setVisibility(View.VISIBLE);// Show button for play
                                } else {
                                    // Show the "Please Wait" dialog and disable the button
                                    playButton.setClickable(false);
                                    if (canShowWaitDialog) {
                                        Dialog dialog = new Dialog(Spin_play.this);
                                        dialog.setContentView(R.layout.waiter_layout);
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

                                        TextView timer= dialog.findViewById(R.id.timer);
                                        // Displays the server's value as remaining-time text
                                        // followed by " Left".
                                        timer.setText(reader.getString("last_sp_clm1")+" Left");


                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        // Closing only dismisses the dialog. The play button stays
                                        // unclickable until a later status reply says "Claim".
                                        dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                dialog.dismiss();
                                            }
                                        });

                                        dialog.setCancelable(false); // Prevent dismissing by tapping outside
                                        dialog.show();
                                    }

                                }


                            }
                        } catch (JSONException e) {
                            // A missing key or non-JSON reply stops processing at that point and
                            // leaves the button and balance as they were.
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        Toast.makeText(Spin_play.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("email", prefs.getEmail());
                params.put("password",prefs.getPassword());

                return params;

            }
        };

        RequestQueue mRequestQueue = Volley.newRequestQueue( Spin_play.this );
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }



    /**
     * Shows the StartApp ad. Only adDisplayed acts, by dismissing the loading dialog; a failed
     * display does nothing further.
     */
    public void showInterstitial(){

        startAppAd.showAd(new AdDisplayListener() {


            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
                loadingDialog.dismiss();

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });

    }

    /**
     * With a rewarded ad stored, it shows that ad, dismisses the loading dialog and records one
     * rewarded view in prefs. Otherwise it requests a new rewarded ad and shows the StartApp
     * interstitial in the meantime.
     */
    public void showAdOrFallback() {
        if (rewardedAd != null) {

            this.rewardedAd.show();
            loadingDialog.dismiss();
            prefs.addRewardedAdCount(1);

        } else {
            // Reward ad for this zone is still loading, load next ad
            if (rewardedAd == null || rewardedAd.isExpired()) {
               RewardManager.loadReward(config.rewardZoneId,adListener);
            }
            showInterstitial();
        }
    }

    /**
     * Shows the reward stored in prefs in a non-cancellable, full-screen dialog. The doubleid
     * button counts the spin, locks the play button and runs a 20-second timer; when it ends, the
     * button is re-enabled and the reward is submitted. The closeid button only dismisses, so the
     * spin is neither counted nor submitted.
     */
    public void showWinDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView wincoinText = dialog.getWindow().findViewById(R.id.wincointext);
        wincoinText.setText(prefs.getSpinReward()+" ৳");

        dialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showInterstitial();
                // The count rises here, so the maxSpins check in onAnimationEnd counts only
                // claimed spins.
                prefs.addSpinCount(1);


                dialog.dismiss(); // Dismiss the dialog
                playButton.setClickable(false); // Disable the button immediately

                countDownTimer=new CountDownTimer(20000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, e.g. 15400 ms left shows "Remaining 15".
                        playButton.setText("Remaining "+(millisUntilFinished/1000));
                    }

                    @Override
                    public void onFinish() {


                        showInterstitial();

                        playButton.setClickable(true);
                        // Parsing and formatting again normalises the value, e.g. "5" is sent as
                        // "5.0". A non-numeric reward throws NumberFormatException here.
                        double value = Double.parseDouble(prefs.getSpinReward());

                        String stringValue = String.valueOf(value);
                        // A successful reply calls fetchSpinStatus, which may lock the button
                        // again if the server no longer answers "Claim".
                        submitSpin(stringValue, "spinplay");
                        playButton.setText("Play Spin");
                        spinCountText.setText("Spin "+prefs.getSpinCount()+"/"+config.maxSpins);
                    }
                }.start();





            }
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        // Refreshes the counter as the dialog opens, before this spin is counted.
        spinCountText.setText( "Spin "+ prefs.getSpinCount()+"/"+config.maxSpins );

        dialog.setCancelable(false);
        dialog.show();
    }
}
