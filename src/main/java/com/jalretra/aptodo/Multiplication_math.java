/*
 * Runs a multiplication quiz screen that pairs each answer with ad displays and reports earned
 * points to a server. nextQuestion draws two factors and puts their product among three larger
 * decoys; each of the four answer handlers counts the attempt in UserPrefs and, on a correct pick,
 * moves to a new question and opens the win dialog. When the stored quiz count passes the
 * configured limit, a bonus dialog is chosen from per-network ad counters, and a delayed
 * CountDownTimer posts the bonus through submitPoints, whose success reloads the wallet through
 * loadUserData. The shared countDownTimer field is cancelled by nextQuestion and onBackPressed,
 * while answerEnabled and backEnabled lock the screen during startQuizTimer.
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

import app.common.util.AppConfig;
import app.common.util.UserPrefs;

import g.a.a.Toaster;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Multiplication_math extends AppCompatActivity {
    public UserPrefs userSession;
    /**
     * Raised on each wrong pick; a wrong pick does not change the question, so the same question
     * can add to this several times.
     */
    public int wrongCount=0;
    /**
     * Gate checked by all four answer handlers; startQuizTimer clears it and sets it again when
     * its countdown ends.
     */
    public boolean answerEnabled=true;
    /**
     * Read by onBackPressed; it moves together with answerEnabled, so back navigation is blocked
     * for the same span as answering.
     */
    public boolean backEnabled=true;
    public Random random;
    public Button optionAButton;
    public Button optionBButton;
    public Button optionCButton;
    public Button optionDButton;
    public int correctCount=0;
    /**
     * Product of the current factors, written by nextQuestion and compared against the parsed text
     * of the tapped button.
     */
    public int correctAnswer;
    public TextView quizText;
    public TextView scoreText;
    public ProgressDialog progressDialog;
    public TextView progressText;
    public TextView timerText;
    /**
     * Holds whichever timer was stored last: the quiz lock from startQuizTimer or the 40-second
     * bonus submit from showBonus1Dialog. nextQuestion and onBackPressed cancel it, but the
     * 120-second bonus timers are never stored here.
     */
    public CountDownTimer countDownTimer;
    public boolean bonusPending=false;
    public RewardedAd rewardedAd;
    public AppConfig appConfig;
    public RewardListener rewardedAdListener;
    public RewardConfig rewardedAdController;
    /**
     * Interstitial preloaded in onCreate and passed to showAndRender in showAppLovinInterstitial;
     * it stays unset until adReceived fires.
     */
    public AppLovinAd appLovinAd;
    /**
     * When true, loadUserData may open the waiter dialog; nextQuestion clears it once the quiz
     * limit is passed so the bonus flow is not covered by that dialog.
     */
    public boolean showWaiter=true;
    public StartAppAd startAppAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is started before setContentView and before the StartAppAd instance below is
        // built, which is the order this method keeps.
        StartAppSDK.init(this,
                "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_multiplication_math);
        userSession = new UserPrefs(this);
        appConfig = new AppConfig();
        // Views must be bound before nextQuestion, which writes into the question, option,
        // progress and timer views.
        quizText = findViewById(R.id.quizid);
        optionAButton = findViewById(R.id.optiona);
        optionBButton = findViewById(R.id.optionb);
        optionCButton = findViewById(R.id.optionc);
        optionDButton = findViewById(R.id.optiond);
        progressText = findViewById(R.id.quiznotvid);
        timerText = findViewById(R.id.timertvid);
        scoreText = findViewById(R.id.scoretvid);
        random = new Random();
        // If the stored quiz count is already over the limit, this first question also starts the
        // bonus flow through startTimer.
        nextQuestion();
        startAppAd=new StartAppAd(this);
        startAppAd.loadAd();
        // Shows an ad right after the load request; nothing here waits for the load to finish
        // first.
        startAppAd.showAd();
        // Preloads one AppLovin interstitial into appLovinAd; on failure the field stays empty and
        // nothing retries here.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {

                appLovinAd=ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });
        // RewardManager is initialised with the configured app and zone ids before onResume asks
        // it to load a reward.
        RewardManager.init(this, appConfig.rewardedAppId, appConfig.rewardedZoneId);
        this.rewardedAdListener = new RewardListener() {
            @Override
            public void onAdReady(RewardedAd rewardedAd) {
                Multiplication_math.this.rewardedAd = rewardedAd;
            }
        };
        // The listener built just above is replaced here, so this instance is the one onResume and
        // showRewardedAd pass to loadReward.
        rewardedAdListener = new RewardListener() {
            @Override
            public void onAdClosed(RewardedAd rewardedAd) {
                // request a new ad once the current one is no longer usable
                RewardManager.loadReward(appConfig.rewardedZoneId,this);
            }

            @Override
            public void onAdReady(RewardedAd rewardedAd) {
                Multiplication_math.this.rewardedAd = rewardedAd;
            }

            @Override
            public void onAdError(AdError reason) {
            }

            @Override
            public void onAdShown(RewardedAd rewardedAd) {
            }
        };
        UnityAds.initialize(Multiplication_math.this, appConfig.unityGameId);
        // The loading dialog opened here is closed by the loadUserData response or error, or by
        // the display callbacks of the ad helpers.
        progressDialog = new ProgressDialog(Multiplication_math.this,   R.style.Theme_MyDialog);

        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        // Fetches the wallet and the waiter status; the saveProgress call writes the stored
        // progress value back unchanged.
        loadUserData();    userSession.saveProgress(userSession.getSavedProgress());


    }

    @Override
    public void onResume() {
        // Requests a new rewarded ad whenever none is held or the held one has expired, so a
        // reward can be ready after returning to the screen.
        if (rewardedAd == null || rewardedAd.isExpired()) {
            RewardManager.loadReward(appConfig.rewardedZoneId,this.rewardedAdListener);
        }
        super.onResume();
    }
    public void nextQuestion() {
        // Stops any pending lock or bonus timer before a new question is drawn, so a timer from
        // the previous state cannot fire afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }


        // Shows the stored attempt count against the limit, for example "3/10" when three answers
        // have been counted and the limit is 10.
        progressText.setText(userSession.getQuizCount() + "/" + appConfig.quizLimit);
        // nextInt(12) gives 0 to 11, so each factor falls in that range and the product lies
        // between 0 and 121.
        int num1 = random.nextInt(12);
        int num2 = random.nextInt(12);
        String n1 = String.valueOf(num1);
        String n2 = String.valueOf(num2);
        quizText.setText(n1 + " * " + n2 + " = ? ");
        // position of the correct answer among the four options
        int r = random.nextInt(4);
        correctAnswer = num1 * num2;
        // Each decoy is the product plus 1 to 20, so it is strictly greater than the answer and
        // never equal to it. For 7 * 8 = 56 the decoys fall between 57 and 76, though two decoys
        // can come out equal.
        int t1 = correctAnswer + 1 + random.nextInt(20);
        int t2 = correctAnswer + 1 + random.nextInt(20);
        int t3 = correctAnswer + 1 + random.nextInt(20);
        // r picks which button holds the product; the decoys fill the other three, so every button
        // shows a number and the Integer.parseInt calls in the handlers receive digits.
        if (r == 0) {
            optionAButton.setText(String.valueOf(correctAnswer));
            optionBButton.setText(String.valueOf(t1));
            optionCButton.setText(String.valueOf(t2));
            optionDButton.setText(String.valueOf(t3));
        }
        if (r == 1) {
            optionAButton.setText(String.valueOf(t1));
            optionBButton.setText(String.valueOf(correctAnswer));
            optionCButton.setText(String.valueOf(t2));
            optionDButton.setText(String.valueOf(t3));
        }
        if (r == 2) {
            optionAButton.setText(String.valueOf(t2));
            optionBButton.setText(String.valueOf(t1));
            optionCButton.setText(String.valueOf(correctAnswer));
            optionDButton.setText(String.valueOf(t3));
        }
        if (r == 3) {
            optionAButton.setText(String.valueOf(t3));
            optionBButton.setText(String.valueOf(t1));
            optionCButton.setText(String.valueOf(t2));
            optionDButton.setText(String.valueOf(correctAnswer));
        }
        // The limit is compared with a strict greater-than, so with a limit of 10 the bonus flow
        // starts only once the count reaches 11.
        if (userSession.getQuizCount() > appConfig.quizLimit) {
            startTimer();
            showWaiter=false;

        }

    }
    /**
     * The four handlers share one body and differ only in which button's text they read; each
     * handler receives the tapped view but does not use it.
     */
    public void optionbtna(View view) {
        if (this.answerEnabled) {
            // The quiz and answer counters go up before the answer is checked, so a wrong pick
            // counts as an attempt as well.
            userSession.addQuizCount(1);
            userSession.addAnswerCount(1);

            // In this handler the ad call follows the counter updates; the other three handlers
            // call it first. The order has no effect on the outcome.
            showStartAppAd();

            // trim guards against whitespace around the number; the text was written by
            // nextQuestion with String.valueOf.
            if (Integer.parseInt(this.optionAButton.getText().toString().trim()) == this.correctAnswer) {
                showMessage("Correct answer");
                this.correctCount += 1;
                // The next question is drawn before the win dialog opens, so the timer that the
                // dialog's double button starts is not cancelled by this call.
                nextQuestion();

                userSession.addWinCount(1);
                showWinDialog();
            } else {
                showMessage(this.appConfig.wrongAnswerMessage);
                showToast("Wrong answer");
                this.wrongCount += 1;
            }
        } else {
            showToast("please wait some time !");
        }
    }


    public void optionbtnb(View view) {
        if (this.answerEnabled) {
            showStartAppAd();
            userSession.addQuizCount(1);
            userSession.addAnswerCount(1);

            if (Integer.parseInt(this.optionBButton.getText().toString().trim()) == this.correctAnswer) {
                showMessage("Correct answer");
                this.correctCount += 1;
                nextQuestion();

                userSession.addWinCount(1);
                showWinDialog();
            } else {
                showMessage(this.appConfig.wrongAnswerMessage);
                showToast("Wrong answer");
                this.wrongCount += 1;
            }
        } else {
            showToast("please wait some time !");
        }
    }

    public void optionbtnc(View view) {
        if (this.answerEnabled) {
            showStartAppAd();
            userSession.addQuizCount(1);
            userSession.addAnswerCount(1);

            if (Integer.parseInt(this.optionCButton.getText().toString().trim()) == this.correctAnswer) {
                showMessage("Correct answer");
                this.correctCount += 1;
                nextQuestion();

                userSession.addWinCount(1);
                showWinDialog();
            } else {
                showMessage(this.appConfig.wrongAnswerMessage);
                showToast("Wrong answer");
                this.wrongCount += 1;
            }
        } else {
            showToast("please wait some time !");
        }
    }

    public void optionbtnd(View view) {
        if (this.answerEnabled) {
            showStartAppAd();
            userSession.addQuizCount(1);
            userSession.addAnswerCount(1);

            if (Integer.parseInt(this.optionDButton.getText().toString().trim()) == this.correctAnswer) {
                showMessage("Correct answer");
                this.correctCount += 1;
                nextQuestion();
                userSession.addWinCount(1);
                showWinDialog();
            } else {
                showMessage(this.appConfig.wrongAnswerMessage);
                showToast("Wrong answer");
                this.wrongCount += 1;
            }
        } else {
            showToast("please wait some time !");
        }
    }

    /**
     * Opens a full-screen, non-cancellable offer for the bonus1 amount; claiming it shows a
     * StartApp ad and, 40 seconds later, posts that amount under the way "Bonus1".
     */
    public void showBonus1Dialog(){
        final Dialog dialog = new Dialog(Multiplication_math.this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((Button) dialog.findViewById(R.id.getbonus)).setText("Get " + userSession.getBonus1Points() + "৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bonusPending=false;

                // adHidden closes the screen and cancels countDownTimer, which by then holds the
                // 40-second submit timer assigned just below. If the ad closes before that timer
                // ends, the bonus is not posted.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        finish();
                        if (countDownTimer!=null){
                            countDownTimer.cancel();
                        countDownTimer=null;}
                    }
                    @Override
                    public void adDisplayed(Ad ad) {
                progressDialog.dismiss();
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                    }
                });

                // The timer is stored in the shared field after showAd returns, so the ad
                // callbacks and onBackPressed act on this timer.
                countDownTimer = new CountDownTimer(40000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        submitPoints(userSession.getBonus1Points(), "Bonus1");


                    }
                }.start();
            }
        });

        dialog.setCancelable(false);

        dialog.show();
    }
    /**
     * Offer for the offer2 amount, paid after a rewarded ad; it is chosen when the rewarded-ad
     * counter passes its limit.
     */
    public void showBonus2Dialog(){
        final Dialog dialog = new Dialog(Multiplication_math.this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.location)).setText("Location : " + userSession.getLocation());
        ((Button) dialog.findViewById(R.id.getbonus)).setText("Get " + userSession.getOffer2Points() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bonusPending=false;

                showRewardedAd();

                progressDialog.show();
                // Adding the negative of the current value resets the counter to zero, for example
                // a count of 7 plus -7 gives 0, so this offer is not chosen again until enough new
                // rewarded ads have been shown.
                userSession.addRewardedAdCount(-userSession.getRewardedAdCount());
                // This timer is not kept in countDownTimer, so back navigation and nextQuestion do
                // not stop it; the post happens two minutes later even if the screen is left.
                new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        submitPoints(userSession.getOffer2Points(), "offer2");

                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reuses the bonus2 layout but shows the offer3 amount and pays after an AppLovin
     * interstitial, then resets the AppLovin counter to zero.
     */
    public void showBonus3Dialog(){
        final Dialog dialog = new Dialog(Multiplication_math.this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.location)).setText("Location : " + userSession.getLocation());
        ((Button) dialog.findViewById(R.id.getbonus)).setText("Get " + userSession.getOffer3Points() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                showAppLovinInterstitial();
                progressDialog.show();

               bonusPending=false;
                userSession.addAppLovinAdCount(-userSession.getAppLovinAdCount());
                new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        submitPoints(userSession.getOffer3Points(), "offer3");

                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Reuses the bonus2 layout for the offer4 amount, paid after a Unity ad; the Unity counter is
     * then reset to zero.
     */
    public void showBonus4Dialog(){
        final Dialog dialog = new Dialog(Multiplication_math.this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.location)).setText("Location : " + userSession.getLocation());
        ((Button) dialog.findViewById(R.id.getbonus)).setText("Get " + userSession.getOffer4Points() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showUnityAd();
                progressDialog.show();

              bonusPending=false;
                userSession.addUnityAdCount(-userSession.getUnityAdCount());
                new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        submitPoints(userSession.getOffer4Points(), "offer4");

                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    // picks the bonus offer from how many ads of each network were already shown
    public void showBonusDialog() {

        // Checks run in a fixed order (Unity, then AppLovin, then rewarded), so when several
        // counters pass their limits only the first match is offered. If no counter passes its
        // limit, the StartApp bonus is offered. Each test uses a strict greater-than against the
        // configured limit.
        if (userSession.getUnityAdCount() > appConfig.unityAdLimit) {
            showBonus4Dialog();
        } else if (userSession.getAppLovinAdCount() > appConfig.appLovinAdLimit) {
            showBonus3Dialog();
        } else if (userSession.getRewardedAdCount() > appConfig.rewardedAdLimit) {
           showBonus2Dialog();
        } else {
            showBonus1Dialog();
        }
    }

    /**
     * Opens the bonus offer, then 30 seconds later posts "00" under "mul_quizc" and resets the
     * quiz count to zero, which takes the next nextQuestion call back under the limit.
     */
    public void startTimer() {
        showBonusDialog();
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                submitPointsFor(Multiplication_math.this, "00", "mul_quizc");
                userSession.addQuizCount(-userSession.getQuizCount());
            }
        }.start();
    }
    /**
     * Locks answers and back navigation for the given seconds. The tick shows whole seconds left
     * by integer division, so with 15 seconds the label counts 14 down to 0, and onFinish then
     * writes "00". The int multiply is done before widening to long.
     */
    public void startQuizTimer(int time){
        answerEnabled=false;
        backEnabled=false;
        countDownTimer = new CountDownTimer((time*1000), 1000) {
            public void onTick(long millisUntilFinished) {
                timerText.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
answerEnabled=true;
backEnabled=true;
showMessage("Start quiz Play");
timerText.setText("00");
            }
        }.start();


    }
    /**
     * Static entry point that only forwards to submitPoints on the given activity.
     */
    public static void submitPointsFor(final Multiplication_math mcqActivity, String s, String s2) {
        mcqActivity.submitPoints(s, s2);
    }

    /**
     * Posts points for the given way as form parameters, together with the stored email, password
     * and location and the configured FCM id. A reply whose "error" flag is false triggers
     * loadUserData to refresh the wallet.
     */
    public final void submitPoints(final String points, final String way) {
        StringRequest request = new StringRequest(Request.Method.POST, appConfig.submitPointsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The loading dialog is dismissed before parsing, so a reply that is not valid
                    // JSON still clears it; the JSONException is only printed.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        loadUserData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showToast("" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", userSession.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", userSession.getLocation());
                params.put("FCM_APP_ID", appConfig.fcmAppId);
                params.put("password", userSession.getPassword());
                return params;
            }
        };
        // A new request queue is created on each call rather than shared between requests.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The timeout is raised to 50 seconds while Volley's default retry count and backoff
        // multiplier are kept.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Shows the stored win amount. The double button shows one ad, locks the quiz for the
     * configured answer delay and posts the win 10 seconds later; the close button only dismisses,
     * and nothing is posted on that path.
     */
    public void showWinDialog() {
        final Dialog dialog = new Dialog(Multiplication_math.this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.wincointext)).setText(userSession.getWinPoints() + " ৳");
        dialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // each doubled win uses the next ad network in turn
                if (userSession.getSpinCheck().equals("A")) {

                    showStartAppAd();
                    userSession.putString("save_spin_check", "B");
                } else if (userSession.getSpinCheck().equals("B")) {

                    showRewardedAd();
                    userSession.putString("save_spin_check", "C");
                } else if (userSession.getSpinCheck().equals("C")) {
                    showAppLovinInterstitial();
                    userSession.putString("save_spin_check", "D");
                } else {
                    showUnityAd();
                    userSession.putString("save_spin_check", "A");
                }

                // The lock starts here, after the correct answer has already moved to a new
                // question, so the user waits before answering it.
                startQuizTimer(appConfig.answerDelay);
                dialog.dismiss();
                new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // The stored value goes through Double.parseDouble before posting, so "5"
                        // is sent as "5.0"; a value that is not numeric throws here when the timer
                        // ends.
                        String n=String.valueOf(Double.parseDouble(userSession.getWinPoints()));
                        submitPoints(n, "mul_quiz");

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

    /**
     * Shows a StartApp ad; the only work on callbacks is dismissing the loading dialog once the ad
     * is displayed.
     */
    public void showStartAppAd(){
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }
            @Override
            public void adDisplayed(Ad ad) {
progressDialog.dismiss();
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
     * Uses the held rewarded ad if present and counts it. Otherwise it requests a new one for the
     * next time and shows an AppLovin interstitial for this call.
     */
    public void showRewardedAd(){
        if (rewardedAd != null) {

            rewardedAd.show();
            // The counter goes up as soon as show is called; it does not wait for the ad to be
            // watched or closed.
            progressDialog.dismiss();


            userSession.addRewardedAdCount(1);

        } else {
            if (rewardedAd == null || rewardedAd.isExpired()) {
                RewardManager.loadReward(appConfig.rewardedZoneId,this.rewardedAdListener);
            }

            showAppLovinInterstitial();

        }

    }
    /**
     * Shows a Unity ad and counts it when the SDK reports ready. Otherwise it shows a StartApp ad
     * and initialises Unity again so a later call may find it ready.
     */
    public void showUnityAd(){
        if (UnityAds.isReady()) {
            UnityAds.show(Multiplication_math.this);
            userSession.addUnityAdCount(1);
            progressDialog.dismiss();

        } else {
           showStartAppAd();
            UnityAds.initialize(Multiplication_math.this, appConfig.unityGameId);
        }
    }

    /**
     * Renders the preloaded appLovinAd. The AppLovin counter goes up only in adDisplayed, and a
     * load failure hands off to showUnityAd, which may hand off to StartApp in turn.
     */
    public void showAppLovinInterstitial(){
        AppLovinInterstitialAdDialog appLovinInterstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        appLovinInterstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                userSession.addAppLovinAdCount(1);
                progressDialog.dismiss();

            }

            @Override
            public void adHidden(AppLovinAd ad) {


            }
        });
        appLovinInterstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                showUnityAd();
            }
        });
        appLovinInterstitialAdDialog.showAndRender(appLovinAd);
    }
   /**
    * Posts the stored email and password, shows the wallet balance from "bdt", and opens the
    * waiter dialog when "mul_addc" is not "Claim" and showWaiter is still set.
    */
   public void loadUserData(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appConfig.userDataUrl,
                                                            new Response.Listener<String>() {

                                                                @Override
                                                                public void onResponse(String response) {
                                                                    try {

                                                                        // The loading dialog closes on any reply before
                                                                        // parsing, so the first dialog from onCreate is
                                                                        // cleared here even when the reply carries an error.
                                                                        progressDialog.dismiss();

                                                                        JSONObject jsonObject = new JSONObject(response);
                                                                        if (!jsonObject.getBoolean("error")) {

                                                                            String walet = jsonObject.getString("bdt");
                                                                            // Shortens the balance to five characters for
                                                                            // display, for example "123.456789" becomes "123.4";
                                                                            // values of five characters or fewer are shown in
                                                                            // full.
                                                                            if (walet.length() > 4) {
                                                                                walet = walet.substring(0, 5);
                                                                            }
                                                                            scoreText.setText(walet + " ৳ ");
                                                                            // The "mul_addc" text is shown followed by " Left",
                                                                            // and the dialog can only be closed with its button
                                                                            // because it is not cancellable.
                                                                            if (!jsonObject.getString("mul_addc").equals("Claim") && showWaiter == true) {
                                                                                final Dialog dialog = new Dialog(Multiplication_math.this);
                                                                                dialog.setContentView(R.layout.waiter_layout);
                                                                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                                dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                                                                ((TextView) dialog.findViewById(R.id.timer)).setText(jsonObject.getString("mul_addc") + " Left");
                                                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                                dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {

                                                                                    @Override
                                                                                    public void onClick(View v) {

                                                                                        dialog.dismiss();

                                                                                    }
                                                                                });
                                                                                dialog.setCancelable(false);
                                                                                dialog.show();
                                                                            }
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            },
                                                            new Response.ErrorListener() {

                                                                // Network or server errors close the loading dialog
                                                                // and show the error's text in a toast.
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {
                                                                    progressDialog.dismiss();
                                                                    showToast("" + error);
                                                                }
                                                            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", userSession.getEmail());
                params.put("password", userSession.getPassword());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Long normal-style toast; the empty-string append turns a null argument into the text "null"
     * rather than failing.
     */
    public void showToast(String str) {
        Toaster.makeNormal(Multiplication_math.this, str + "", Toast.LENGTH_LONG).show();

    }

    /**
     * Same as showToast but uses the info style, used here for answer results and quiz-start
     * notices.
     */
    public void showMessage(String str) {
        Toaster.makeInfo(Multiplication_math.this, str + "", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onBackPressed() {
// While startQuizTimer's lock runs, back is refused with a toast. Otherwise the screen closes and
// the stored timer is cancelled so it cannot fire after leaving.
if (backEnabled){
super.onBackPressed();
    if (countDownTimer!=null){
        countDownTimer.cancel();
    countDownTimer=null;}

}else {
    showToast("Please wait some time !");
}
    }
}
