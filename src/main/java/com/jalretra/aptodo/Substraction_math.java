/*
 * Runs a subtraction quiz screen that credits points through a server and ties rewards to ads from
 * several networks. onCreate binds the views and draws the first question. It also preloads
 * StartApp, AppLovin, rewarded and Unity ads and fetches the balance with Volley. Each answer tap
 * raises the stored score and attempt count. A right answer draws a new question and opens a win
 * dialog; its double-up button plays an ad, locks answering and back navigation through
 * startWaitTimer, and submits the coins after a delay. Once the score passes config.maxScore,
 * startQuizTimer opens one of four bonus offers, each of which plays an ad and submits its reward
 * when a countdown ends.
 */
package com.jalretra.aptodo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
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
import app.common.util.DialogUtils;
import app.common.util.AppConfig;
import app.common.util.ClosePopupListener;
import app.common.util.UserPrefs;

import g.a.a.Toaster;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the quiz state in public fields shared by its callbacks; the UserPrefs session
 * keeps score, offer counters and credentials across launches, while correct and wrong only count
 * taps in this instance.
 */
public class Substraction_math extends AppCompatActivity {

    public Random random;
    public TextView quizText,scoreText,timerText,progressText;
    /**
     * Per-screen tallies, incremented in the answer handlers and never sent to the server.
     */
    public int wrong = 0, correct = 0;
    /**
     * Both flags are cleared by startWaitTimer and set again only in its onFinish, so answers and
     * back presses are refused while the wait countdown runs.
     */
    public boolean canAnswer = true;
    public boolean canExit = true;
    /**
     * Cleared once the score passes maxScore, which makes loadBalance skip the waiter dialog from
     * then on.
     */
    public boolean showWaiter = true;
    /**
     * Value a - b of the question on screen; the answer handlers compare the parsed button text
     * against it.
     */
    public int correctAnswer;
    public Button optionAButton, optionBButton,  optionCButton, optionDButton;
    /**
     * Shared handle for whichever countdown was stored last (wait timer or StartApp bonus timer);
     * generateQuestion, onBackPressed and the bonus ad callback cancel it and set it to null.
     */
    public CountDownTimer timer;
    /**
     * Loading spinner shown in onCreate and by the offer dialogs; it is dismissed by network
     * responses or by an ad's display callback.
     */
    public ProgressDialog pd;
    public UserPrefs session;
    public AppConfig config;
    public boolean bonusPending;
    public RewardedAd rewardedAd;
    public StartAppAd startAppAd;
    public RewardConfig rewardConfig;
    public RewardListener rewardListener;
    /**
     * Interstitial preloaded in onCreate by loadNextAd; showAppLovinInterstitial renders this
     * cached ad.
     */
    public AppLovinAd appLovinAd;

    /**
     * Shows the preloaded AppLovin interstitial; if AppLovin reports a load failure it hands over
     * to showUnityAd, so the fallback chain continues to Unity and then to StartApp.
     */
    public void showAppLovinInterstitial() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Counts AppLovin impressions in the offer-three counter that showBonusOffer
                // compares with its threshold.
                session.addOfferThreeCount(1);
                pd.dismiss();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });
        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {
                // Falls back to Unity when AppLovin cannot supply an ad.
                showUnityAd();
            }
        });
        interstitialAdDialog.showAndRender( appLovinAd );
    }

    /**
     * Shows a Unity ad if one is loaded and counts it toward offer four; otherwise shows a
     * StartApp ad now and re-initialises Unity so a later call may find an ad ready.
     */
    public void showUnityAd() {
        // Check if UnityAds ready before calling show
        if (UnityAds.isReady()) {
            UnityAds.show(Substraction_math.this);
            // Feeds the offer-four counter that showBonusOffer checks first.
            session.addOfferFourCount(1);
            pd.dismiss();
        } else {


            showStartAppAd();

            UnityAds.initialize(Substraction_math.this, config.unityGameId);
        }
    }

    /**
     * Opens a bonus offer, then after 30 s submits "00" under way "sub_quizc" and zeroes the
     * stored score by adding its negative (score 42 gets addScore(-42)). The timer is not kept in
     * the timer field, so nothing cancels it.
     */
    public void startQuizTimer() {
        showBonusOffer();
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                submitScoreFor(Substraction_math.this, "00", "sub_quizc");
                session.addScore(-session.getScore());
            }
        }.start();
    }

    /**
     * Draws a new question: a lies in [maxOperand, 2*maxOperand - 1] and b in [0, maxOperand - 1],
     * so a - b is at least 1. With maxOperand 10, a = 15 and b = 7 give correctAnswer 8, and each
     * distractor is 8 + 1 + nextInt(20), so from 9 to 28 and always above the right answer.
     */
    public void generateQuestion() {


        // Stops any running wait countdown so a fresh question does not stay locked by an earlier
        // double-up wait.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Shows progress as stored score over the configured maximum, e.g. "7/50".
        progressText.setText(String.valueOf(session.getScore()) + "/" +config.maxScore);

        int a = random.nextInt(config.maxOperand) + config.maxOperand;
        int b = random.nextInt(config.maxOperand);
        String s1 = String.valueOf(a);
        String s2 = String.valueOf(b);
        quizText.setText(s1 + " - " + s2 + " = ? ");
        // Picks which of the four buttons gets the right answer; the three other buttons get the
        // distractors, which may repeat one another.
        int breeze = random.nextInt(4);
        correctAnswer = a - b ;
        int f1 = correctAnswer + 1 + random.nextInt(20);
        int f2 = correctAnswer + 1 + random.nextInt(20);
        int f3 = random.nextInt(20) + 1 + correctAnswer;

        if (breeze == 0) {
            optionAButton.setText(String.valueOf(correctAnswer));
            optionBButton.setText(String.valueOf(f1));
            optionCButton.setText(String.valueOf(f2));
            optionDButton.setText(String.valueOf(f3));

        }
        if (breeze == 1) {
            optionAButton.setText(String.valueOf(f1));
            optionBButton.setText(String.valueOf(correctAnswer));
            optionCButton.setText(String.valueOf(f2));
            optionDButton.setText(String.valueOf(f3));

        }
        if (breeze == 2) {
            optionAButton.setText(String.valueOf(f2));
            optionBButton.setText(String.valueOf(f1));
            optionCButton.setText(String.valueOf(correctAnswer));
            optionDButton.setText(String.valueOf(f3));

        }

        if(breeze == 3) {

            optionAButton.setText(String.valueOf(f3));
            optionBButton.setText(String.valueOf(f1));
            optionCButton.setText(String.valueOf(f2));
            optionDButton.setText(String.valueOf(correctAnswer));

        }
        // Past the maximum score the bonus flow starts; showWaiter is cleared so the next balance
        // load shows no waiter dialog.
        if (session.getScore() > config.maxScore) {
            startQuizTimer();
            showWaiter = false;
        }
    }

    /**
     * Full-screen win dialog showing the stored win coins; double-up plays an ad and submits the
     * coins later, and close just dismisses it.
     */
    public void showWinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView t = dialog.findViewById(R.id.wincointext);
        t.setText(session.getWinCoins() + " ৳");
        dialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Rotate through the ad networks on each double-up
                if (session.getSpinChoice().equals("A")) {
                    showStartAppAd();
                    DialogUtils.saveSetting(session, "save_spin_check", "B");
                } else if (session.getSpinChoice().equals("B")) {
                    showRewardOrFallback();
                    DialogUtils.saveSetting(session, "save_spin_check", "C");
                } else if (session.getSpinChoice().equals("C")) {
                    showAppLovinInterstitial();
                    DialogUtils.saveSetting(session, "save_spin_check", "D");
                } else {


                    showUnityAd();
                    DialogUtils.saveSetting(session, "save_spin_check", "A");
                }


                // Locks answering and the back button for config.waitSeconds while the ad plays.
                startWaitTimer(config.waitSeconds);
                dialog.dismiss();
                // After 10 s the win coins are parsed as a double and resent as text, so "5" is
                // submitted as "5.0" under way "sub_quiz"; a non-numeric value throws
                // NumberFormatException here.
                new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        double score = Double.parseDouble(session.getWinCoins());
                        String s = String.valueOf(score);
                        submitScore(s, "sub_quiz");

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
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showNotice(String msg) {
        Toaster.makeInfo(this, "" + msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Static pass-through to the instance submitScore, used from startQuizTimer's anonymous timer.
     */
    public static void submitScoreFor(final Substraction_math st, final String score, final String way) {

        st.submitScore(score, way);


    }

    /**
     * Back is allowed only when canExit is set; during a wait countdown it shows a toast and the
     * activity stays.
     */
    @Override
    public void onBackPressed() {


        if (canExit) {
            super.onBackPressed();

            // Cancels the shared countdown after leaving so its callbacks stop touching this
            // screen's views.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } else {
            showToast("Please wait some time !");
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start App Init
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.activity_substraction_math);

        // session, config and random are created before generateQuestion because it reads all
        // three.
        session=new UserPrefs(this);
        config=new AppConfig();
        quizText = findViewById(R.id.quizid);
        optionAButton = findViewById(R.id.optiona);
        optionBButton = findViewById(R.id.optionb);
        optionCButton = findViewById(R.id.optionc);
        optionDButton = findViewById(R.id.optiond);
        progressText = findViewById(R.id.quiznotvid);
        timerText = findViewById(R.id.timertvid);
        scoreText=findViewById(R.id.scoretvid);
        random =new Random();
        generateQuestion();

        startAppAd = new StartAppAd(this);


        startAppAd.loadAd();
        // Shows a StartApp ad as soon as the screen opens.
        startAppAd.showAd();

        // Caches an AppLovin interstitial for later use by showAppLovinInterstitial; a failure
        // leaves appLovinAd null.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Substraction_math.this.appLovinAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });





        // Sets up the rewarded ad manager; the listener built just below replaces the first one,
        // and onResume uses it to load an ad.
        RewardManager.init(this, config.rewardSlotId, config.rewardUrl);
        rewardListener = new RewardListener() {
            @Override
            public void onAdReady(RewardedAd rewardedAd) {
                Substraction_math.this.rewardedAd = rewardedAd;
            }
        };

        rewardListener = new RewardListener() {
            @Override
            public void onAdShown(RewardedAd rewardedAd) {
            }

            @Override
            public void onAdClosed(RewardedAd rewardedAd) {
                // Requests the next rewarded ad as soon as one is closed, so showRewardOrFallback
                // finds one ready next time.
                RewardManager.loadReward(config.rewardUrl, this);
            }

            @Override
            public void onAdReady(RewardedAd rewardedAd) {
                Substraction_math.this.rewardedAd = rewardedAd;
            }

            @Override
            public void onAdError(AdError adError) {

            }
        };

        // Unity Ads
        UnityAds.initialize(this, config.unityGameId);


        // Spinner stays up until loadBalance gets a response or an error and dismisses it.
        pd = new ProgressDialog(this, R.style.Theme_MyDialog);
        pd.setCancelable(true);
        pd.setMessage("Loading...");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.show();   loadBalance();
        // Writes the current spin index back to the same preference.
        session.setSpinIndex(session.getSpinIndex());



    }

    /**
     * Loads a rewarded ad when none is cached or the cached one has expired, each time the screen
     * comes back.
     */
    @Override
    public void onResume() {
        if (rewardedAd == null || rewardedAd.isExpired()) {
            RewardManager.loadReward(config.rewardUrl, rewardListener);
        }





        super.onResume();
    }

    /**
     * Answer handlers for the four buttons share one flow: refused while canAnswer is false;
     * otherwise the score and attempt counters go up on every tap, right or wrong, and a StartApp
     * ad is shown.
     */
    public void optionbtna(View v) {
        if (canAnswer) {

            session.addScore(1);
            session.addAttempt(1);


            showStartAppAd();

            // Button text always holds an integer written by generateQuestion, so the parse
            // succeeds.
            int ut = Integer.parseInt(optionAButton.getText().toString().trim());
            if (ut == correctAnswer) {
                showNotice("Correct answer");
                correct++;
                // A new question is drawn before the win dialog opens; on a wrong answer the same
                // question stays on screen.
                generateQuestion();

                session.addStreak(1);

                showWinDialog();


            } else {
                showNotice(config.wrongMessage);

                showToast("Wrong answer");
                wrong++;

            }


        } else {

            showToast("please wait some time !");
        }
    }

    /**
     * Same flow as optionbtna for button B, with the ad shown before the counters are raised.
     */
    public void optionbtnb(View v) {
        if (canAnswer) {
            showStartAppAd();
            session.addScore(1);
            session.addAttempt(1);
            int ut = Integer.parseInt(optionBButton.getText().toString().trim());
            if (ut == correctAnswer) {
                showNotice("Correct answer");
                correct++;
                generateQuestion();

                session.addStreak(1);

                showWinDialog();

            } else {

                showNotice(config.wrongMessage);

                showToast("Wrong answer");

                wrong++;



            }
        } else {

            showToast("please wait some time !");
        }
    }

    /**
     * Same flow for button C.
     */
    public void optionbtnc(View v) {
        if (canAnswer) {
            showStartAppAd();
            session.addScore(1);
            session.addAttempt(1);
            int ut = Integer.parseInt(optionCButton.getText().toString().trim());
            if (ut == correctAnswer) {
                showNotice("Correct answer");
                correct++;
                generateQuestion();


                session.addStreak(1);


                showWinDialog();


            } else {
                showNotice(config.wrongMessage);

                showToast("Wrong answer");
                wrong++;


            }
        } else {
            showToast("please wait some time !");
        }
    }

    /**
     * Same flow for button D.
     */
    public void optionbtnd(View v) {
        if (canAnswer) {
            showStartAppAd();
            session.addScore(1);
            session.addAttempt(1);
            int ut = Integer.parseInt(optionDButton.getText().toString().trim());
            if (ut == correctAnswer) {
                showNotice("Correct answer");
                correct++;
                generateQuestion();

                session.addStreak(1);


                showWinDialog();


            } else {
                showNotice(config.wrongMessage);

                showToast("Wrong answer");
                wrong++;



            }
        } else {
            showToast("please wait some time !");
        }
    }

    /**
     * Fallback offer: on claim it plays a StartApp ad and, after 40 s, submits the bonus-one
     * amount under way "Bonus1". Closing the ad finishes the activity.
     */
    public void showStartAppBonusDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button button = dialog.findViewById(R.id.getbonus);
        button.setText("Get " + session.getBonusOneAmount() + "৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bonusPending = false;
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // The activity closes when the ad is hidden, and the shared countdown is
                        // cancelled with it.
                        finish();
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        pd.dismiss();
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                    }
                });

                // Held in the shared timer field, so generateQuestion, onBackPressed or the
                // adHidden callback above cancel this submission if they run before 40 s pass.
                timer = new CountDownTimer(40000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitScore(session.getBonusOneAmount(), "Bonus1");
                    }
                }.start();


            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offer two plays a rewarded ad (or its fallbacks), resets the offer-two counter to zero and
     * submits that offer's reward under "offer2" after 120 s.
     */
    public void showOfferTwoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView city = dialog.findViewById(R.id.location);
        city.setText("Location : " + session.getLocation());

        Button b = dialog.findViewById(R.id.getbonus);
        b.setText("Get " + session.getOfferTwoReward() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bonusPending = false;
                showRewardOrFallback();
                pd.show();
                // Adding the negative of the count sets it to zero, e.g. 5 + (-5), so
                // showBonusOffer stops picking this offer until rewarded ads raise it again.
                session.addOfferTwoCount(-session.getOfferTwoCount());
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitScore(session.getOfferTwoReward(), "offer2");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offer three uses the same layout but plays the AppLovin interstitial, zeroes the offer-three
     * counter and submits under "offer3" after 120 s.
     */
    public void showOfferThreeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView city = dialog.findViewById(R.id.location);
        city.setText("Location : " + session.getLocation());

        Button b = dialog.findViewById(R.id.getbonus);
        b.setText("Get " + session.getOfferThreeReward() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAppLovinInterstitial();
                pd.show();
                bonusPending = false;
                session.addOfferThreeCount(-session.getOfferThreeCount());
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitScore(session.getOfferThreeReward(), "offer3");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offer four plays a Unity ad, zeroes the offer-four counter and submits under "offer4" after
     * 120 s.
     */
    public void showOfferFourDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView city = dialog.findViewById(R.id.location);
        city.setText("Location : " + session.getLocation());

        Button b = dialog.findViewById(R.id.getbonus);
        b.setText("Get " + session.getOfferFourReward() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showUnityAd();
                pd.show();
                bonusPending = false;
                session.addOfferFourCount(-session.getOfferFourCount());
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitScore(session.getOfferFourReward(), "offer4");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Picks a single offer in priority order: four, then three, then two, each only when its
     * counter exceeds its configured threshold; otherwise the StartApp bonus. With counters 0, 6,
     * 9 and thresholds 5, 5, 5, offer three wins.
     */
    public void showBonusOffer() {
        if (session.getOfferFourCount() > config.bonusFourThreshold) {
            showOfferFourDialog();
        } else {
            if (session.getOfferThreeCount() > config.bonusThreeThreshold) {
                showOfferThreeDialog();
            } else if (session.getOfferTwoCount() > config.bonusTwoThreshold) {
                showOfferTwoDialog();
            } else {
                showStartAppBonusDialog();
            }
        }
    }

    /**
     * POSTs the stored email and password to the balance endpoint; on success it shows the balance
     * and may open a waiter dialog with the server's "sub_addc" text.
     */
    public void loadBalance() {
        StringRequest request = new StringRequest(Request.Method.POST, config.balanceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pd.dismiss();
                    JSONObject object = new JSONObject(response);
                    if (!object.getBoolean("error")) {
                        String bal = object.getString("bdt");
                        // Balances longer than four characters are cut to their first five, so
                        // "123.4567" shows as "123.4".
                        if (bal.length() > 4) {
                            bal = bal.substring(0, 5);
                        }
                        scoreText.setText(bal + " ৳ ");


                        // The waiter dialog is skipped when the server returns "Claim" or once the
                        // score passed maxScore; otherwise it shows the server text followed by "
                        // Left".
                        if (object.getString("sub_addc").equals("Claim") || !showWaiter) {

                        } else {
                            final Dialog dialog = new Dialog(Substraction_math.this);
                            dialog.setContentView(R.layout.waiter_layout);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                            TextView t = dialog.findViewById(R.id.timer);
                            t.setText(object.getString("sub_addc") + " Left");
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.findViewById(R.id.closid).setOnClickListener(new ClosePopupListener(this, dialog));
                            dialog.setCancelable(false);
                            dialog.show();
                        }


                    }
                } catch (JSONException e) {
                    // Malformed or incomplete JSON is only logged, and the spinner was already
                    // dismissed above.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                showToast("" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("email", session.getEmail());
                map.put("password", session.getPassword());
                return map;
            }
        };
        RequestQueue qu = Volley.newRequestQueue(this);
        // A 50 s timeout with Volley's default retry count and backoff; a new request queue is
        // created on each call.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        qu.add(request);
    }

    /**
     * Shows a StartApp ad with no callback except dismissing the spinner once it appears.
     */
    public void showStartAppAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {

                pd.dismiss();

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
     * Shows the cached rewarded ad and counts it toward offer two; when none is cached it asks for
     * a new one and plays the AppLovin interstitial now, whose own failure path leads on to Unity
     * and StartApp.
     */
    public void showRewardOrFallback() {
        if (rewardedAd != null) {
            rewardedAd.show();
            pd.dismiss();
            session.addOfferTwoCount(1);
        } else {
            if (rewardedAd == null || rewardedAd.isExpired()) {
                RewardManager.loadReward(config.rewardUrl, rewardListener);
            }



            showAppLovinInterstitial();
        }
    }

    public void showToast(String msg) {
        Toaster.makeNormal(this, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Locks answering and back navigation for ut seconds, showing whole seconds left (ut = 15
     * counts from about 15 down), then unlocks both and shows "00". The timer replaces the shared
     * field, so generateQuestion or a back press can cancel it.
     */
    public void startWaitTimer(int ut) {
        canAnswer = false;
        canExit = false;
        timer = new CountDownTimer(ut * 1000, 1000) {
            @Override
            public void onTick(long l) {
                timerText.setText("" + (l / 1000));
            }

            @Override
            public void onFinish() {
                canAnswer = true;
                canExit = true;
                showNotice("Start quiz Play");
                timerText.setText("00");
            }
        }.start();
    }

    /**
     * POSTs points, way, location, app id and credentials to the submit endpoint; a success reply
     * reloads the balance, so the shown total and the waiter dialog follow each credit.
     */
    public final void submitScore(final String score_, final String musicName) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.submitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pd.dismiss();
                    JSONObject obj = new JSONObject(response);
                    if (!obj.getBoolean("error")) {

                        // Refreshes the balance only when the server reports no error.
                        loadBalance();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                showToast("" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("points", score_);
                params.put("way", musicName);
                params.put("locationa", session.getLocation());
                params.put("FCM_APP_ID", config.fcmAppId);
                params.put("password", session.getPassword());
                return params;
            }
        };
        RequestQueue qu = Volley.newRequestQueue(this);
        // Same 50 s timeout and default retries as loadBalance, on a new queue per call.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        qu.add(stringRequest);
    }
}
