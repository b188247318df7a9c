/*
 * Runs a timed arithmetic quiz that pays points for correct answers, with ads from several
 * networks shown along the way. nextQuestion builds a random problem and puts the correct value on
 * one of four buttons. Each button handler compares the tapped value with correctAnswer, and a
 * correct answer opens a win dialog: its claim button shows an ad, locks answering through
 * startCountdown and later posts the points with submitPoints. Progress is stored in userPrefs
 * counters, and once the quiz count passes appConfig.quizLimit, startBonusTimer opens one of four
 * bonus dialogs, chosen by comparing each network's ad count with its limit. fetchBalance and
 * submitPoints share progressDialog, answerEnabled and backAllowed block input during waits, and
 * several timers reuse the single countDownTimer field.
 */
package com.jalretra.aptodo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import g.a.a.Toaster;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Addition_Math extends AppCompatActivity {
    /**
     * All four answer handlers check this. startCountdown clears it and its onFinish sets it back,
     * so a tap during the wait only shows a toast.
     */
    public boolean answerEnabled = true;
    /**
     * Read by onBackPressed. startCountdown toggles it together with answerEnabled, so the user
     * cannot leave while a win claim is counting down.
     */
    public boolean backAllowed = true;
    /**
     * Shared loading indicator. It is shown in onCreate and by the offer dialogs, and hidden by
     * network responses or ad display callbacks, whichever comes first.
     */
    public ProgressDialog progressDialog;
    /**
     * Interstitial preloaded in onCreate and passed to showAndRender in showAppLovinAd. It stays
     * null if the load callback never delivers one.
     */
    public AppLovinAd appLovinAd;
    /**
     * nextQuestion sets this false once the quiz limit is passed, which stops fetchBalance from
     * opening its waiting dialog while a bonus dialog is due.
     */
    public boolean showWaiter=true;
    public RewardListener rewardedAdHandler;
    /**
     * Filled by rewardedAdHandler.onAdReady. While it is null, showRewardAd requests a load and
     * shows a StartApp ad instead.
     */
    public RewardedAd rewardedAd;
    public TextView quizText,questionCountText;
    public UserPrefs userPrefs;
    public AppConfig appConfig;
    public Button optionButtonA,optionButtonB,optionButtonC,optionButtonD;
    /**
     * correctOptionIndex (0 to 3) picks which of buttons A to D holds correctAnswer. wrongCount
     * and correctCount live only in this instance; persisted totals go through userPrefs.
     */
    public int correctAnswer,wrongOptionOne,wrongOptionTwo,wrongOptionThree,wrongCount=0,correctCount=0,correctOptionIndex;
    /**
     * A single field reused by startCountdown and by the Bonus1 claim timer. nextQuestion,
     * onBackPressed and the Bonus1 ad's adHidden callback cancel whatever timer it holds at that
     * moment.
     */
    public CountDownTimer countDownTimer;
    public TextView timerText;
    public Random random;
    public TextView scoreText;
    public StartAppAd startAppAd;
    public RewardConfig rewardedAdInstance;

    /**
     * Cleared when any bonus claim button is tapped.
     */
    public boolean bonusPending;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        // The layout must be set and the views bound before nextQuestion runs, because it writes
        // into quizText, the option buttons and questionCountText.
        setContentView(R.layout.activity_addition__math);
        userPrefs=new UserPrefs(this);
        appConfig=new AppConfig();
        quizText=findViewById(R.id.quizid);
        optionButtonA=findViewById(R.id.optiona);
        optionButtonB=findViewById(R.id.optionb);
        optionButtonC=findViewById(R.id.optionc);
        optionButtonD=findViewById(R.id.optiond);
        questionCountText=findViewById(R.id.quiznotvid);
        timerText=findViewById(R.id.timertvid);
        scoreText=findViewById(R.id.scoretvid);
        random=new Random();
        // This runs before startAppAd and progressDialog exist. If the stored quiz count is
        // already over the limit, a bonus dialog opens right away, but its handlers only touch
        // those fields after a tap.
        nextQuestion();
        startAppAd=new StartAppAd(this);
        // Loads a StartApp ad and immediately asks to show one on entry.
        startAppAd.loadAd();
        startAppAd.showAd();
        // Preloads an AppLovin interstitial so showAppLovinAd has one to render. A failed load is
        // ignored and leaves appLovinAd null.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                com.jalretra.aptodo.Addition_Math.this.appLovinAd=appLovinAd;

            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
        // Initialised here, before any loadReward call. The first load happens in onResume, which
        // Android runs right after onCreate.
        RewardManager.init(this, appConfig.adAppId,appConfig.adZoneId);
        // One listener serves every rewarded load. onAdReady stores the ad for showRewardAd, and
        // onAdClosed requests the next ad with this same listener, so a fresh ad is queued after
        // each view.
        rewardedAdHandler = new RewardListener() {
            @Override
            public void onAdClosed(RewardedAd p1) {
                RewardManager.loadReward(appConfig.adZoneId, this);
            }

            @Override
            public void onAdReady(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdError(AdError p1) {

            }

            @Override
            public void onAdShown(RewardedAd p1) {

            }
        };
        // Unity Ads starts here; showUnityAd initialises it again when no ad is ready.
        UnityAds.initialize(this, appConfig.unityGameId);




        // The dialog is cancelable, so the user can dismiss it before fetchBalance answers. The
        // transparent background leaves only the themed spinner and text visible.
        progressDialog=new ProgressDialog(com.jalretra.aptodo.Addition_Math.this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        // The response or error callback of this request dismisses the progress dialog shown just
        // above.
        fetchBalance();

        // Stored count of how often this screen has been opened.
        userPrefs.addStartCount(1);


    }

    @Override
    public void onResume() {

            // Requests a rewarded ad only when none is held or the held one has expired, so
            // returning to the screen does not stack up loads.
            if (rewardedAd == null || rewardedAd.isExpired()) {
                RewardManager.loadReward(
                        appConfig.adZoneId,
                        rewardedAdHandler);
            }

        super.onResume();
    }

    /**
     * Handler for button A, wired by name from the layout. Every attempt, right or wrong, adds one
     * to the stored quiz and answer counts and tries to show a StartApp ad. The button text is
     * parsed back to an int, which works because nextQuestion only ever writes integers there. On
     * a match, a new question is built and the win dialog opens. On a miss, the same question
     * stays on screen for another try and only wrongCount grows.
     */
    public void optionbtna(View view) {

            if (answerEnabled) {
                userPrefs.addQuizCount(1);
                userPrefs.addAnswerCount(1);

                showStartAppAd() ;


                // Example: with "42 / 3" on screen, correctAnswer is 14, so a button reading 14
                // matches.
                if (Integer.parseInt(optionButtonA.getText().toString().trim()) == correctAnswer) {
                    showToastMessage("Correct answer");

                    correctCount++;
                    // Runs before showWinDialog, so the next problem is already on screen behind
                    // the dialog. It also refreshes questionCountText with the counts just
                    // incremented.
                    nextQuestion();
                    showToastMessage(appConfig.correctAnswerText);
                    userPrefs.addCorrectCount(1);
                    showWinDialog();
                } else {
                    showToastMessage(appConfig.wrongAnswerText);
                    showToast("Wrong answer");
                    wrongCount++;
                }

            } else {

                // Reached while startCountdown runs after a win claim.
                showToast("please wait some time !");
            }

    }

    /**
     * Same flow as optionbtna for button B, except that the StartApp ad is requested before the
     * stored counts are incremented.
     */
    public void optionbtnb(View view) {

            if (answerEnabled) {
                showStartAppAd();




                    userPrefs.addQuizCount(1);
                    userPrefs.addAnswerCount(1);


                    if (Integer.parseInt(optionButtonB.getText().toString().trim()) == correctAnswer) {
                        showToastMessage("Correct answer");
                        correctCount++;
                        nextQuestion();
                        showToastMessage(appConfig.correctAnswerText);
                        userPrefs.addCorrectCount(1);
                        showWinDialog();
                    } else {
                        showToastMessage(appConfig.wrongAnswerText);
                            showToast("Wrong answer");
                            wrongCount++;
                    }


            } else {

                showToast("please wait some time !");
            }

    }

    /**
     * Same flow as optionbtnb, reading button C.
     */
    public void optionbtnc(View view) {

            if (answerEnabled) {
                showStartAppAd();

                    userPrefs.addQuizCount(1);
                    userPrefs.addAnswerCount(1);


                    if (Integer.parseInt(optionButtonC.getText().toString().trim()) == correctAnswer) {
                        showToastMessage("Correct answer");
                        correctCount++;
                        nextQuestion();
                        showToastMessage(appConfig.correctAnswerText);
                        userPrefs.addCorrectCount(1);
                        showWinDialog();
                    } else {
                        showToastMessage(appConfig.wrongAnswerText);
                            showToast("Wrong answer");
                            wrongCount++;
                    }


            } else {

                showToast("please wait some time !");
            }

    }

    /**
     * Same flow as optionbtnb, reading button D.
     */
    public void optionbtnd(View view) {

            if (answerEnabled) {
                showStartAppAd();


                    userPrefs.addQuizCount(1);
                    userPrefs.addAnswerCount(1);

                    if (Integer.parseInt(optionButtonD.getText().toString().trim()) == correctAnswer) {
                        showToastMessage("Correct answer");
                        correctCount++;
                        nextQuestion();
                        showToastMessage(appConfig.correctAnswerText);
                        userPrefs.addCorrectCount(1);
                        showWinDialog();
                    } else {
                        showToastMessage(appConfig.wrongAnswerText);
                            showToast("Wrong answer");
                            wrongCount++;
                    }


            } else {

                showToast("please wait some time !");
            }

    }


    /**
     * Builds a random problem in one of four operations with equal chance, then places the correct
     * choice on a random button. Each wrong choice is correctAnswer plus a random offset of at
     * least 1, so none can equal the correct value, though two wrong choices may repeat each
     * other. It ends by comparing the stored quiz count with the limit, which can start the bonus
     * flow.
     */
    public void nextQuestion() {


        // Stops any wait or Bonus1 timer held in the shared field before the new question appears.
        if (countDownTimer != null) {


            countDownTimer.cancel();
            countDownTimer = null;
        }


        // 0-Division 1-Multiplication 2-Subtraction, otherwise Addition
        questionCountText.setText(Integer.toString(userPrefs.getQuizCount()) + "/" + appConfig.quizLimit);
        // Gives 0 to 3 inclusive; the comment above maps each value to its operation.
        int questionNumber = random.nextInt(4);

        if (questionNumber == 0) {

            // The dividend is built as a product, so the division always comes out exact and the
            // quotient is randomNumberOne, between 10 and 19. Example: 14 and 3 show "42 / 3" with
            // answer 14.
            int randomNumberOne = random.nextInt(10) + 10;
            // divisor must not be zero
            int randomNumberTwo = random.nextInt(9) + 1;
            int multiplicationResult = randomNumberOne * randomNumberTwo;

            String multiplicationOne = String.valueOf(multiplicationResult);

            String multiplicationTwo = String.valueOf(randomNumberTwo);

            quizText.setText(multiplicationOne + " / " + multiplicationTwo + " = ? ");
            correctOptionIndex = random.nextInt(4);
            correctAnswer = multiplicationResult / randomNumberTwo;
            // Offsets here are 1 to 10, 1 to 11 and 1 to 12, so for an answer of 14 the wrong
            // choices fall between 15 and 26.
            wrongOptionOne = random.nextInt(10) + 1 + correctAnswer;
            wrongOptionTwo = random.nextInt(11) + 1 + correctAnswer;
            wrongOptionThree = random.nextInt(12) + 1 + correctAnswer;

        } else if (questionNumber == 1) {

            // Both factors are 0 to 11, so answers range from 0 to 121; a zero factor gives a zero
            // answer.
            int randomNumberOne = random.nextInt(12);
            int randomNumberTwo = random.nextInt(12);

            // random number is converted to String
            String multiplicationOne = String.valueOf(randomNumberOne);

            String multiplicationTwo = String.valueOf(randomNumberTwo);

            quizText.setText(multiplicationOne + " * " + multiplicationTwo + " = ? ");
            correctOptionIndex = random.nextInt(4);
            correctAnswer = randomNumberOne * randomNumberTwo;
            // Offsets are 1 to 20 above the product. For example, 5 * 7 = 35 gives wrong choices
            // from 36 to 55.
            wrongOptionOne = random.nextInt(20) + 1 + correctAnswer;
            wrongOptionTwo = random.nextInt(20) + 1 + correctAnswer;
            wrongOptionThree = random.nextInt(20) + 1 + correctAnswer;
        } else if (questionNumber == 2) {

            // The minuend lies in [numberRange, 2*numberRange) and the subtrahend in [0,
            // numberRange), so the difference is at least 1. With a numberRange of 50, for
            // example, 73 - 12 gives 61. Random.nextInt throws IllegalArgumentException unless
            // numberRange is positive.
            int randomNumberOne = random.nextInt(appConfig.numberRange) + appConfig.numberRange;
            int randomNumberTwo = random.nextInt(appConfig.numberRange);
            int AdditionResult = randomNumberOne - randomNumberTwo;

            String MultiplicationOne = String.valueOf(randomNumberOne);
            String MultiplicationTwo = String.valueOf(randomNumberTwo);
            quizText.setText(MultiplicationOne + " - " + MultiplicationTwo + " = ? ");
            correctOptionIndex = random.nextInt(4);
            correctAnswer = AdditionResult;
            wrongOptionOne = random.nextInt(20) + 1 + correctAnswer;
            wrongOptionTwo = random.nextInt(20) + 1 + correctAnswer;
            wrongOptionThree = random.nextInt(20) + 1 + correctAnswer;

        }else {
            // Both addends are 0 to numberRange - 1, so the sum runs from 0 to 2*numberRange - 2.
            int randomNumberOne = random.nextInt(appConfig.numberRange);

            int randomNumberTwo =random.nextInt(appConfig.numberRange);

            int additionResult = randomNumberOne + randomNumberTwo;

            // converting random numbers to String
            String multiplicationOne = String.valueOf(randomNumberOne);

            String multiplicationTwo = String.valueOf(randomNumberTwo);

            quizText.setText(multiplicationOne + " + " + multiplicationTwo + " = ? ");
            correctOptionIndex = random.nextInt(4);
            correctAnswer = additionResult;
            wrongOptionOne = random.nextInt(20) + 1 + correctAnswer;
            wrongOptionTwo = random.nextInt(20) + 1 + correctAnswer;
            wrongOptionThree = random.nextInt(20) + 1 + correctAnswer;

        }

        // Each index fills the other buttons with the wrong choices in a fixed order. For example,
        // index 2 puts correctAnswer on C, wrongOptionTwo on A, wrongOptionOne on B and
        // wrongOptionThree on D.
        if (correctOptionIndex == 0) {

            optionButtonA.setText(String.valueOf(correctAnswer));
            optionButtonB.setText(String.valueOf(wrongOptionOne));
            optionButtonC.setText(String.valueOf(wrongOptionTwo));
            optionButtonD.setText(String.valueOf(wrongOptionThree));
        }

        if (correctOptionIndex == 1) {

            optionButtonA.setText(String.valueOf(wrongOptionOne));
            optionButtonB.setText(String.valueOf(correctAnswer));
            optionButtonC.setText(String.valueOf(wrongOptionTwo));
            optionButtonD.setText(String.valueOf(wrongOptionThree));
        }

        if (correctOptionIndex == 2) {

            optionButtonA.setText(String.valueOf(wrongOptionTwo));
            optionButtonB.setText(String.valueOf(wrongOptionOne));
            optionButtonC.setText(String.valueOf(correctAnswer));
            optionButtonD.setText(String.valueOf(wrongOptionThree));

        }
        if (correctOptionIndex == 3) {

            optionButtonA.setText(String.valueOf(wrongOptionThree));
            optionButtonB.setText(String.valueOf(wrongOptionOne));
            optionButtonC.setText(String.valueOf(wrongOptionTwo));
            optionButtonD.setText(String.valueOf(correctAnswer));

        }

        // The test is strictly greater. Every call made while the count is above quizLimit starts
        // the bonus flow, until startBonusTimer resets the count 30 seconds later. showWaiter is
        // set true nowhere else here, so it stays false for the rest of this activity.
        if(userPrefs.getQuizCount()>appConfig.quizLimit)
        {    startBonusTimer();
            showWaiter=false;
        }
    }


    /**
     * Shows the interstitial preloaded in onCreate. A successful display adds one to the
     * offer-three count, which showBonusDialog compares with offerThreeLimit, and hides the
     * progress dialog. A load failure falls back to a StartApp ad.
     */
    public void showAppLovinAd() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

                userPrefs.addOfferThreeCount(1);
                progressDialog.dismiss();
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

                showStartAppAd();
            }
        });
        interstitialAdDialog.showAndRender(appLovinAd);
    }

    /**
     * Locks answering and the back button for the given number of seconds. On each one-second tick
     * it shows the whole seconds left in timerText, and at the end it unlocks both and shows "00".
     */
    public void startCountdown(int time) {
        answerEnabled = false;
        backAllowed = false;
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates: for example, 4,800 ms left shows "4".
                timerText.setText("" + l / 1000);
            }

            @Override
            public void onFinish() {
                answerEnabled = true;
                backAllowed = true;
                showToastMessage("Start quiz Play");
                timerText.setText("00");
            }
        }.start();
    }

    /**
     * Plain toast through Toaster. The empty-string prefix turns a null message into the text
     * "null" instead of passing null on.
     */
    public void showToast(String message) {
        Toaster.makeNormal(this, "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Info-styled variant of showToast, used for answer feedback and the unlock notice.
     */
    public void showToastMessage(String message) {
        Toaster.makeInfo(this, "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * If a rewarded ad is held, shows it, hides the progress dialog and adds one to the offer-two
     * count checked by showBonusDialog. With no ad held, it requests one through the shared
     * handler and shows a StartApp ad in its place, so the user still sees an ad.
     */
    public void showRewardAd() {

        if (rewardedAd != null) {
            rewardedAd.show();
            progressDialog.dismiss();
            userPrefs.addOfferTwoCount(1);
        } else  {
            if (rewardedAd == null || rewardedAd.isExpired()) {
                RewardManager.loadReward(appConfig.adZoneId, rewardedAdHandler);
            }

            showStartAppAd();
        }
    }

    /**
     * Posts the stored email and password to balanceUrl, shows the returned balance and decides
     * whether to open the waiting dialog. Each call creates a new Volley queue with a 50-second
     * socket timeout and Volley's default retries. Volley delivers callbacks on the main thread,
     * so they can touch views directly.
     */
    public void fetchBalance() {
        StringRequest stringRequest;
        stringRequest = new StringRequest
                (
                        Request.Method.POST, appConfig.balanceUrl, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    // Dismissed first, so the spinner goes away even if the
                                    // parsing below throws.
                                    progressDialog.dismiss();
                                    JSONObject obj = new JSONObject(response);
                                    // If "error" is true, the balance text stays unchanged and
                                    // nothing is shown. A missing key throws JSONException, which
                                    // is only logged.
                                    if (!obj.getBoolean("error")) {
                                        String point = obj.getString("bdt");
                                        // Keeps at most the first five characters: for example,
                                        // "123.4567" is shown as "123.4".
                                        if (point.length() > 4) {
                                            point = point.substring(0, 5);
                                        }
                                        scoreText.setText(point + " ৳ ");

                                        // Any value other than "Claim" is shown followed by "
                                        // Left", but only while showWaiter is still true, that is,
                                        // before the quiz limit was passed in this activity.
                                        if(!obj.getString("quiz_addc").equals("Claim")&&showWaiter) {
                                            Dialog dialog = new Dialog(Addition_Math.this);
                                            dialog.setContentView(R.layout.waiter_layout);
                                            // Full-screen, non-cancelable dialog that only its
                                            // close button removes. The local timerText here
                                            // shadows the activity field of the same name.
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                            TextView timerText=dialog.findViewById(R.id.timer);
                                            timerText.setText(obj.getString("quiz_addc")+" Left");
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                            dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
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
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure or timeout, the spinner is hidden and the text of
                        // the Volley error is shown in a toast.
                        progressDialog.dismiss();
                        showToast("" + error);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("email", userPrefs.getEmail());
                        params.put("password", userPrefs.getPassword());
                        return params;
                    }
                };
        int socketTimeout = 50000;
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the loaded StartApp ad. Its only effect here is hiding the progress dialog once the ad
     * appears; a failure to display does nothing.
     */
    public void showStartAppAd() {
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
     * Shows a Unity ad when one is ready and counts it toward offerFourLimit. Otherwise a StartApp
     * ad is shown and Unity Ads is initialised again, so a later call may find an ad ready.
     */
    public void showUnityAd(){

        if (UnityAds.isReady()) {
            UnityAds.show( this);
            userPrefs.addOfferFourCount(1);
            progressDialog.dismiss();
        } else {
            showStartAppAd();
            UnityAds.initialize(this, appConfig.unityGameId);

        }
    }

    /**
     * Back is blocked while startCountdown runs. When it is allowed, the activity finishes and any
     * timer held in countDownTimer is cancelled, including a pending Bonus1 submission held there.
     */
    @Override
    public void onBackPressed() {

            if (backAllowed) {
                super.onBackPressed();


                if (countDownTimer != null) {

                    countDownTimer.cancel();
                    countDownTimer = null;
                }


            } else {
                showToast("Please wait some time !");
            }

    }
    /**
     * Posts a points credit tagged by way to submitPointsUrl, along with the user's email,
     * location, password and fcmAppId. If the response's "error" is false, it reloads the balance
     * through fetchBalance; otherwise it only hides the spinner. Callers pass the amount as text,
     * for example "00" with "add_quizc", or an offer amount with "offer2" to "offer4".
     */
    public final void submitPoints(final String point, final String way) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appConfig.submitPointsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject(response);
                    if (!obj.getBoolean("error")) {
                        fetchBalance();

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
                Map<String, String> params = new HashMap<>();
                params.put("email", userPrefs.getEmail());
                params.put("points", point);
                params.put("way", way);
                params.put("locationa", userPrefs.getLocation());
                params.put("FCM_APP_ID", appConfig.fcmAppId);
                params.put("password", userPrefs.getPassword());
                return params;
            }
        };

        int socketTimeout = 50000;
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Opens the bonus dialog chosen by showBonusDialog. Thirty seconds later it posts "00" with
     * way "add_quizc" and resets the stored quiz count to zero by adding its negation, so a count
     * of 21 gets -21. The timer is not stored anywhere, so nothing here can cancel it.
     */
    public void  startBonusTimer()
    {
        showBonusDialog();
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                submitPoints("00","add_quizc");


                userPrefs.addQuizCount(-  userPrefs.getQuizCount());
            }
        }.start();
    }


    /**
     * Fallback bonus used when no ad count has reached its offer limit. Tapping the button shows a
     * StartApp ad, whose closing ends the activity, and starts a two-minute timer that posts the
     * Bonus1 amount.
     */
    public void showBonusOneDialog() {
        Dialog dialog = new Dialog(com.jalretra.aptodo.Addition_Math.this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btn=((Button)dialog.findViewById(R.id.getbonus));
        btn.setText("Get "+ userPrefs.getBonusOneAmount() + "৳ Bonus");

        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bonusPending=false;
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // Closing the ad ends the activity and cancels whatever countDownTimer
                        // holds at that moment, which is normally the Bonus1 timer started below.
                        finish();
                        if(countDownTimer!=null)
                        {
                            countDownTimer.cancel();
                            countDownTimer=null;
                        }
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


                // Unlike the offer timers, this one is stored in the shared countDownTimer field.
                // The adHidden callback above, nextQuestion or onBackPressed can therefore cancel
                // it before it posts.
                countDownTimer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitPoints(userPrefs.getBonusOneAmount(), "Bonus1");

                    }
                }.start();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Shown when the rewarded-ad count has reached offerTwoLimit and offers four and three did not
     * apply. Claiming shows a rewarded ad, resets that count to zero and posts the offer-two
     * amount two minutes later.
     */
    public void showOfferTwoDialog() {
        Dialog dialog = new Dialog(com.jalretra.aptodo.Addition_Math.this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((TextView)dialog.findViewById(R.id.location)).setText("Location : "+userPrefs.getLocation());
        ((Button) dialog.findViewById(R.id.getbonus)).setText("Get "+ userPrefs.getOfferTwoAmount() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bonusPending=false;
                showRewardAd();
                // showRewardAd has already run, and if it held an ad it dismissed the spinner
                // synchronously. The spinner shown here stays up until the submitPoints response
                // two minutes later, a StartApp display callback, or the user cancels it.
                progressDialog.show();

                // Adding the negated count sets it to zero; for example, a count of 3 gets -3.
                userPrefs.addOfferTwoCount(-  userPrefs.getOfferTwoCount());

                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitPoints(userPrefs.getOfferTwoAmount(), "offer2");

                    }
                }.start();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Same pattern as showOfferTwoDialog, using the AppLovin interstitial and the offer-three
     * count and amount; it reuses the bonus2 layout.
     */
    public void showOfferThreeDialog() {
        Dialog dialog = new Dialog(Addition_Math.this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((TextView)dialog.findViewById(R.id.location)).setText("Location : "+userPrefs.getLocation());
        ((Button) dialog.findViewById(R.id.getbonus)).setText("Get "+ userPrefs.getOfferThreeAmount() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bonusPending=false;
                showAppLovinAd();
                // Shown after showAppLovinAd returns; the interstitial's adDisplayed callback or
                // the later submitPoints response hides it.
                progressDialog.show();

                userPrefs.addOfferThreeCount(-  userPrefs.getOfferThreeCount());

                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitPoints(userPrefs.getOfferThreeAmount(), "offer3");

                    }
                }.start();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Same pattern as showOfferTwoDialog, using the Unity ad and the offer-four count and amount.
     */
    public void showOfferFourDialog() {
        Dialog dialog = new Dialog(com.jalretra.aptodo.Addition_Math.this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((TextView)dialog.findViewById(R.id.location)).setText("Location : "+userPrefs.getLocation());
        ((Button) dialog.findViewById(R.id.getbonus)).setText("Get "+ userPrefs.getOfferFourAmount() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bonusPending=false;
                showUnityAd();
                progressDialog.show();

                userPrefs.addOfferFourCount(-  userPrefs.getOfferFourCount());

                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitPoints(userPrefs.getOfferFourAmount(), "offer4");

                    }
                }.start();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Picks one bonus in fixed priority: offer four, then three, then two, each when its ad count
     * has reached its limit. The first match wins even if several qualify, and bonus one is the
     * fallback.
     */
    public void showBonusDialog()
    {
        if (userPrefs.getOfferFourCount()>=appConfig.offerFourLimit) {
            showOfferFourDialog();

        }else if (userPrefs.getOfferThreeCount()>=appConfig.offerThreeLimit) {
            showOfferThreeDialog();

        } else if (userPrefs.getOfferTwoCount()>=appConfig.offerTwoLimit) {
            showOfferTwoDialog();


        } else {
            showBonusOneDialog();


        }
    }
    /**
     * Opens after each correct answer and shows the stored win points. Each tap on the double
     * button shows one ad network in rotation, A to B to C to D and back to A; any other stored
     * letter takes the Unity branch and resets to A. It then locks the quiz for waitSeconds and,
     * ten seconds later, posts the win points with way "add_quiz". The close button dismisses the
     * dialog without posting anything.
     */
    public void showWinDialog() {
        Dialog dialog = new Dialog(com.jalretra.aptodo.Addition_Math.this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((TextView)dialog.findViewById(R.id.wincointext)).setText(userPrefs.getWinPoints() + " ৳");
        dialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // rotate through the ad networks on each tap
                if(userPrefs.getSpinCheck().equals("A")) {
                    showStartAppAd();
                    userPrefs.setString("save_spin_check",  "B");
                }else if(userPrefs.getSpinCheck().equals("B")) {
                    showRewardAd();
                    userPrefs.setString("save_spin_check", "C");

                }else if(userPrefs.getSpinCheck().equals("C")) {
                    showAppLovinAd();
                    userPrefs.setString("save_spin_check", "D");

                }else {
                    showUnityAd();
                    userPrefs.setString("save_spin_check",  "A");

                }

                // Started after the ad call, so answering and back stay locked while the ad shows
                // and the delayed submission is pending.
                startCountdown(appConfig.waitSeconds);
                dialog.dismiss();
                new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                         // The stored text passes through a double, so "5" is posted as "5.0". A
                         // non-numeric value throws NumberFormatException inside this timer
                         // callback.
                         String pt = String.valueOf(Double.parseDouble(userPrefs.getWinPoints()));
                        submitPoints(pt, "add_quiz");

                    }
                }.start();

            }
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
}
