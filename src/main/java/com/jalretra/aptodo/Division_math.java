/*
 * Runs a timed division quiz that pays out through a remote account while rotating through several
 * ad networks. loadques builds each question, and the four option handlers compare the tapped
 * button with correntans while raising counters kept in UserPrefs; a correct answer loads the next
 * question and opens the win dialog. Once the stored quiz count passes config.quizLimit, a bonus
 * offer chosen from per-network show counts takes over. Each reward path ends with a delayed
 * submitScore POST that, on success, calls fetchCurrentBalance to refresh the shown balance. The
 * canAnswer and canExit flags, set by startWaitTimer, lock answering and leaving during the
 * post-win wait, and the shared timer field is cancelled on exit, on each new question and when
 * the Bonus1 ad closes.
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

public class Division_math extends AppCompatActivity {
    public UserPrefs wallet;
    public TextView  quizView,scoreView,timerView,quiz_notview;
    public Button btna,btnb,btnc,btnd;
    /**
     * Counters for this screen only; the persisted totals are kept through wallet.
     */
    public int correct=0,wrong=0;
    public Random random;
    /**
     * Answer to the question on screen; set by loadques and compared with the parsed text of the
     * tapped button.
     */
    public int correntans=0;
    public StartAppAd startAppAd;
    public AppConfig config;
    /**
     * Holds either the post-win wait countdown or the Bonus1 countdown; onBackPressed, loadques
     * and the Bonus1 ad's adHidden cancel it and set it to null.
     */
    public CountDownTimer timer;
    /**
     * Both start true, are cleared together by startWaitTimer and are set again only in that
     * timer's onFinish.
     */
    public boolean canAnswer = true, canExit = true;
    /**
     * Latest rewarded ad, set from the listener's onAdReady; null until the first load completes.
     */
    public RewardedAd mRewardedVideoAd;
    public ProgressDialog loadingDialog;
    /**
     * Cleared once the quiz limit is passed, so fetchCurrentBalance stops opening the waiter
     * dialog.
     */
    public boolean showWaiter=true;
    public boolean awaitingAd;
    public RewardListener adListener;
    /**
     * Interstitial preloaded in onCreate and rendered by showAppLovinInterstitial; a failed load
     * leaves it unchanged.
     */
    public com.applovin.sdk.AppLovinAd appLovinAd;
    public RewardConfig adSlot;
    @Override
    public void onBackPressed() {
        // While a wait countdown runs, back is swallowed and only a message appears; otherwise the
        // activity closes and the countdown held in timer is stopped so its onFinish cannot fire
        // afterwards.
        if(canExit) {
            super.onBackPressed();
            if(timer !=null) {
                timer.cancel();
                timer= null;
            }
        }else {
            showMessage("Please wait some time !");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_division_math); wallet=new UserPrefs(this);
        config=new AppConfig(); quizView=findViewById(R.id.quizid); btna=findViewById(R.id.optiona); btnb=findViewById(R.id.optionb);
        btnc=findViewById(R.id.optionc); btnd=findViewById(R.id.optiond); quiz_notview=findViewById(R.id.quiznotvid); timerView=findViewById(R.id.timertvid); scoreView=findViewById(R.id.scoretvid);
        // The first question is built here, before the extra quiz count is added at the end of
        // onCreate, so the counter text and limit check on entry do not include that extra.
        random = new Random(); loadques();
        // A StartApp ad is loaded and requested as soon as the screen opens; the same instance is
        // reused by showInterstitialAd and the Bonus1 offer.
        startAppAd = new StartAppAd(this); startAppAd.loadAd(); startAppAd.showAd();
        // Preloads one AppLovin interstitial into appLovinAd for later use by
        // showAppLovinInterstitial; a failed load is ignored.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL
                , new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        Division_math.this.appLovinAd = appLovinAd;
                    }
                    @Override
                    public void failedToReceiveAd(int i) {
                    }
                });

        RewardManager.init(this, config.adAppId,config.adZoneId);
        adListener=new RewardListener() {
            @Override
            public void onAdReady(RewardedAd r) {
                mRewardedVideoAd = r;
            }
        };
        // Requests a new rewarded ad each time one is closed, so a fresh one is on the way for the
        // next showRewardAd; errors and shows are ignored.
        adListener = new RewardListener() {
            @Override
            public void onAdClosed(RewardedAd rewardVideoAd) {
                RewardManager.loadReward(config.adZoneId, adListener);
            }
            @Override
            public void onAdReady(RewardedAd rewardVideoAd) {
                mRewardedVideoAd = rewardVideoAd;
            }
            @Override
            public void onAdError(AdError adError) {

            }

            @Override
            public void onAdShown(RewardedAd rewardVideoAd) {

            }
        };
        UnityAds.initialize(this, config.unityGameId);
        // Stays up until the response or error from fetchCurrentBalance dismisses it, though the
        // user can cancel it.
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        fetchCurrentBalance();
        // Adds the stored extra quiz allowance to the quiz count each time this screen is created.
        wallet.addQuizCount(wallet.getExtraQuizCount());
    }

    @Override
    public void onResume() {
        // Requests a rewarded ad whenever none is held or the held one has expired, so coming back
        // to the screen refreshes it.
        if(mRewardedVideoAd == null || mRewardedVideoAd.isExpired()){
            RewardManager.loadReward(config.adZoneId, adListener);
        }
        super.onResume();
    }

    public void loadques(){
        // Any countdown still held in timer is stopped and dropped before the next question is
        // shown.
        if(timer !=null) {
            timer.cancel();
            timer= null;
        }
        // Shows progress as count over limit, e.g. a count of 7 against a limit of 20 reads 7/20.
        quiz_notview.setText(wallet.getQuizCount()+"/"+config.quizLimit);
        int num1,num2,product;
        // num1 is 10..19 and num2 is 1..9, so product divides exactly by num2; e.g. num1 14 and
        // num2 3 give the question 42 / 3 = ? with answer 14.
        num1=random.nextInt(10)+10;num2=random.nextInt(9)+1;
        product=num1*num2;

        String num1str=String.valueOf(product);
        String num2str=String.valueOf(num2);
        quizView.setText(num1str + " / " + num2str + " = ? ");

        int buttonrand=random.nextInt(4);
        // Always equals num1, because product is an exact multiple of num2.
        correntans=product/num2;

        // Each wrong option is the answer plus 1..10, 1..11 or 1..12, so it is always larger than
        // the answer and never matches it, though two wrong options can be equal.
        int false1= random.nextInt(10)+1+correntans;
        int false2= random.nextInt(11)+1+correntans;
        int false3= random.nextInt(12)+1+correntans;
        // buttonrand (0..3) decides which button carries the correct answer; the three wrong
        // values fill the others.
        if(buttonrand==0)
        {
            btna.setText(String.valueOf(correntans));
            btnb.setText(String.valueOf(false1));
            btnc.setText(String.valueOf(false2));
            btnd.setText(String.valueOf(false3));
        }
        if(buttonrand==1)
        {
            btna.setText(String.valueOf(false1));
            btnb.setText(String.valueOf(correntans));
            btnc.setText(String.valueOf(false2));
            btnd.setText(String.valueOf(false3));
        }
        if(buttonrand==2)
        {
            btna.setText(String.valueOf(false2));
            btnb.setText(String.valueOf(false1));
            btnc.setText(String.valueOf(correntans));
            btnd.setText(String.valueOf(false3));
        }
        if(buttonrand==3)
        {
            btna.setText(String.valueOf(false3));
            btnb.setText(String.valueOf(false1));
            btnc.setText(String.valueOf(false2));
            btnd.setText(String.valueOf(correntans));
        }

        // Strictly greater, so with a limit of 20 the offer starts at a count of 21. The handlers
        // add to the count before calling loadques, so the just-answered question is included. The
        // check runs only when loadques runs, on creation and after correct answers, so wrong
        // answers raise the count without triggering it until the next correct one.
        if(wallet.getQuizCount()>config.quizLimit){
            startPenaltyTimer();
            showWaiter=false;
        }
    }

    public void startPenaltyTimer(){
        // Shows the chosen bonus offer. Ten seconds later it sends a zero score under div_quizc
        // and resets the stored quiz count to zero by adding its negation. This countdown is not
        // kept in timer, so onBackPressed and loadques cannot stop it.
        showBonusDialog();
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long seconds) {
            }
            @Override
            public void onFinish() {
                submitScore("00","div_quizc");
                wallet.addQuizCount(-wallet.getQuizCount());
            }
        }.start();
    }

    public void optionbtna(View view) {
        // Every tap while answering is allowed counts as a quiz and an answer and requests a
        // StartApp interstitial, right or wrong; a wrong answer leaves the same question on
        // screen.
        if(canAnswer) {
            wallet.addQuizCount(1);wallet.addAnswerCount(1);
            showInterstitialAd();
            // Button text is always a number written by loadques, so parseInt can compare it
            // directly with correntans.
            if (Integer.parseInt(btna.getText().toString().trim()) == correntans) {
                showToast("Correct answer");
                correct++;
                // loadques runs before showWinDialog, so the next question is already in place
                // under the win dialog.
                loadques();
                wallet.addCorrectCount(1);
                showWinDialog();
            } else {
                showToast(config.wrongAnswerText);
                showMessage("Wrong answer");
                wrong++;
            }
        }else{
            showMessage("please wait some time !");
        }
    }

    public void optionbtnb(View view) {
        if(canAnswer){
            // Same flow as optionbtna, except the interstitial is requested before the counters
            // are raised.
            showInterstitialAd();
            wallet.addQuizCount(1);wallet.addAnswerCount(1);
            if ( Integer.parseInt(btnb.getText().toString().trim()) == correntans){
                showToast("Correct answer");
                correct++;
                loadques();wallet.addCorrectCount(1);
                showWinDialog();
            }
            else {
                showToast(config.wrongAnswerText);
                showMessage("Wrong answer");
                wrong++;
            }
        }else{
            showMessage("please wait some time !");
        }
    }

    public void optionbtnc(View view) {
        // Same flow as optionbtnb, for the third button.
        if(canAnswer){
            showInterstitialAd();
            wallet.addQuizCount(1);wallet.addAnswerCount(1);
            if ( Integer.parseInt(btnc.getText().toString().trim()) == correntans){
                showToast("Correct answer");
                correct++;
                loadques();wallet.addCorrectCount(1);showWinDialog();
            }
            else {
                showToast(config.wrongAnswerText);
                showMessage("Wrong answer");
                wrong++;
            }
        }else{
            showMessage("please wait some time !");
        }
    }

    public void optionbtnd(View view) {
        // Same flow as optionbtnb, for the fourth button.
        if(canAnswer){
            showInterstitialAd();
            wallet.addQuizCount(1);wallet.addAnswerCount(1);
            if ( Integer.parseInt(btnd.getText().toString().trim()) == correntans){
                showToast("Correct answer");
                correct++;
                loadques();
                wallet.addCorrectCount(1);showWinDialog();
            }
            else {
                showToast(config.wrongAnswerText);
                showMessage("Wrong answer");
                wrong++;
            }
        }else{
            showMessage("please wait some time !");
        }
    }

    public void showMessage(String msg){
        Toaster.makeNormal(this, "" + msg, Toast.LENGTH_LONG).show();
    }
    // Blocks answering and leaving until the countdown ends
    public void startWaitTimer(int second) {
        // The countdown is stored in timer so it can be stopped from onBackPressed or loadques.
        canAnswer=false;canExit=false;
        timer = new CountDownTimer(second*1000, 1000) {
            @Override
            public void onTick(long seconds) {
                // Integer division truncates, so 7500 ms remaining shows as 7.
                timerView.setText(""+seconds/1000);
            }
            @Override
            public void onFinish() {
                canAnswer=true;canExit=true;
                showToast("Start quiz Play");
                timerView.setText("00");
            }
        }.start();
    }

    public void showToast(String msg){
        Toaster.makeInfo(this, "" + msg, Toast.LENGTH_LONG).show();
    }

    public void fetchCurrentBalance(){
        // POSTs the stored email and password to balanceUrl; the error flag in the JSON reply
        // gates everything else.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, config.balanceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the dialog also closes when the body is
                            // not valid JSON.
                            loadingDialog.dismiss();
                            JSONObject jsonObject=new JSONObject(response);
                            if (!jsonObject.getBoolean("error")){
                                String balance=jsonObject.getString("bdt");
                                // Balances longer than four characters are cut to their first
                                // five, e.g. 12.34567 becomes 12.34; shorter ones are shown whole.
                                if(balance.length()>4){
                                    balance=balance.substring(0,5);
                                }
                                scoreView.setText(balance+" ৳ ");
                                // The waiter dialog appears only while div_addc holds something
                                // other than Claim and the quiz limit has not yet been passed; its
                                // value is shown with Left appended.
                                if(!jsonObject.getString("div_addc").equals("Claim") && showWaiter) {
                                    Dialog dialog = new Dialog(Division_math.this);
                                    dialog.setContentView(R.layout.waiter_layout);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                    TextView timer = dialog.findViewById(R.id.timer);
                                    timer.setText(jsonObject.getString("div_addc") + " Left");

                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Back cannot close it; only the closid view does.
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
                loadingDialog.dismiss();
                showMessage("" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", wallet.getEmail());
                params.put("password", wallet.getPassword());
                return params;
            }
        };
        // A new request queue is made on every call; each attempt gets a 50 second timeout with
        // Volley's default retry count and backoff.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    // Picks the bonus offer by how often each ad network has been shown
    public void showBonusDialog(){
        // Counts must be strictly above their limits and are checked in the order Unity, AppLovin,
        // rewarded, so the Unity offer wins when several are over; if none is, the StartApp offer
        // is shown.
        if(wallet.getUnityCount()>config.unityLimit){
            showBonus4Dialog();
        }else if(wallet.getAppLovinCount()>config.appLovinLimit){
            showBonus3Dialog();
        }else if(wallet.getRewardAdCount()>config.rewardAdLimit){
            showBonus2Dialog();
        }else{
            showBonus1Dialog();
        }
    }

    /**
     * Offers the Bonus1 amount for watching a StartApp ad; a 40 second countdown stored in timer
     * sends the Bonus1 score when it ends.
     */
    public void showBonus1Dialog(){
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button bonus=dialog.findViewById(R.id.getbonus);
        bonus.setText("Get "+wallet.getBonus1Amount()+"৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                awaitingAd=false;
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adDisplayed(Ad ad) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void adHidden(Ad ad) {
                        // Closing the ad finishes the activity and cancels the 40 second
                        // countdown, so Bonus1 is sent only if the ad stays open for the full 40
                        // seconds or is never hidden.
                        finish();
                        if(timer !=null) {
                            timer.cancel();
                            timer= null;
                        }
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                    }
                });
                timer = new CountDownTimer(40000, 1000) {
                    @Override
                    public void onTick(long seconds) {
                    }
                    @Override
                    public void onFinish() {
                        submitScore(wallet.getBonus1Amount(),"Bonus1");
                    }
                }.start();
            }
        });
        // Not cancelable, so the offer can only be left through its button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offers the Bonus2 amount for a rewarded ad and shows the stored location; the score is sent
     * 120 seconds after the tap, whether or not an ad was watched.
     */
    public void showBonus2Dialog(){
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView location=dialog.findViewById(R.id.location);
        location.setText("Location : "+wallet.getLocation());
        Button bonus=dialog.findViewById(R.id.getbonus);
        bonus.setText("Get "+wallet.getBonus2Amount()+" ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                awaitingAd=false;
                showRewardAd();
                // Shown after showRewardAd, so a dismiss done inside it when an ad was ready comes
                // first; the dialog then stays until an ad display callback or the submitScore
                // response closes it.
                loadingDialog.show();
                // Resets the rewarded-ad count to zero, so showBonusDialog will not pick this
                // offer again until the count passes rewardAdLimit anew.
                wallet.addRewardAdCount(-wallet.getRewardAdCount());
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long seconds) {
                    }
                    @Override
                    public void onFinish() {
                        submitScore(wallet.getBonus2Amount(),"offer2");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow as showBonus2Dialog, with the Bonus3 amount, an AppLovin interstitial and the
     * AppLovin count.
     */
    public void showBonus3Dialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView location = dialog.findViewById(R.id.location);
        location.setText("Location : " + wallet.getLocation());
        Button bonus = dialog.findViewById(R.id.getbonus);
        bonus.setText("Get " + wallet.getBonus3Amount() + " ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showAppLovinInterstitial();
                loadingDialog.show();
                awaitingAd = false;
                wallet.addAppLovinCount(-wallet.getAppLovinCount());
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long seconds) {
                    }
                    @Override
                    public void onFinish() {
                        submitScore(wallet.getBonus3Amount(), "offer3");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow again, with the Bonus4 amount, a Unity ad and the Unity count.
     */
    public void showBonus4Dialog(){
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView location=dialog.findViewById(R.id.location);
        location.setText("Location : "+wallet.getLocation());
        Button bonus=dialog.findViewById(R.id.getbonus);
        bonus.setText("Get "+wallet.getBonus4Amount()+" ৳ Bonus");
        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showUnityAd();
                loadingDialog.show();
                awaitingAd=false;
                wallet.addUnityCount(-wallet.getUnityCount());
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long seconds) {
                    }
                    @Override
                    public void onFinish() {
                        submitScore(wallet.getBonus4Amount(),"offer4");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Renders the interstitial preloaded in onCreate. A display counts toward appLovinLimit and
     * closes the loading dialog, and a load failure falls back to showUnityAd.
     */
    public void showAppLovinInterstitial(){
        final com.applovin.adview.AppLovinInterstitialAdDialog interstitialAdDialog = com.applovin.adview.AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this );
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adHidden(AppLovinAd ad) {

            }
            @Override
            public void adDisplayed(AppLovinAd ad) {
                wallet.addAppLovinCount(1);
                loadingDialog.dismiss();
            }
        });
        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
            }
            @Override
            public void failedToReceiveAd(int i) {
                showUnityAd();
            }
        });
        interstitialAdDialog.showAndRender(appLovinAd);
    }
    /**
     * Requests the shared StartApp ad; apart from closing the loading dialog when it appears,
     * nothing is counted, so it never affects the bonus choice.
     */
    public void showInterstitialAd(){
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adDisplayed(Ad ad) {
                loadingDialog.dismiss();
            }
            @Override
            public void adHidden(Ad ad) {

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
     * With a held ad, shows it, closes the loading dialog and counts it. Without one, it requests
     * a new ad and shows an AppLovin interstitial instead, which can in turn fall back to Unity
     * and then to StartApp.
     */
    public void showRewardAd(){
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show();
            loadingDialog.dismiss();
            wallet.addRewardAdCount(1);
        }else {
            if(mRewardedVideoAd == null || mRewardedVideoAd.isExpired()){
                RewardManager.loadReward(config.adZoneId, adListener);
            }
            showAppLovinInterstitial();
        }
    }

    /**
     * Shows a Unity ad if one is ready and counts it; otherwise it shows the StartApp ad and
     * initialises Unity again so a later call may find one ready.
     */
    public void showUnityAd(){
        if (UnityAds.isReady()) {
            UnityAds.show(this);
            wallet.addUnityCount(1);
            loadingDialog.dismiss();
        }else{
            showInterstitialAd();
            UnityAds.initialize(this, config.unityGameId);
        }
    }

    /**
     * Shows the stored win amount. The double button plays the next ad in rotation, locks
     * answering for config.waitSeconds and sends the win amount ten seconds later; the close
     * button only dismisses, with nothing sent.
     */
    public void showWinDialog(){
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView coin=dialog.findViewById(R.id.wincointext);
        coin.setText(wallet.getWinCoin()+" ৳");
        dialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click uses the next ad network in turn
                if(wallet.getSpinCheck().equals("A")) {
                    showInterstitialAd();
                    wallet.saveString("save_spin_check", "B");
                }else if(wallet.getSpinCheck().equals("B")) {
                    showRewardAd();
                    wallet.saveString("save_spin_check", "C");
                }else if(wallet.getSpinCheck().equals("C")) {
                    showAppLovinInterstitial();
                    wallet.saveString("save_spin_check", "D");
                }else {
                    showUnityAd();
                    wallet.saveString("save_spin_check", "A");
                }
                startWaitTimer(config.waitSeconds);
                dialog.dismiss();
                new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long seconds) {
                    }
                    @Override
                    public void onFinish() {
                        // The stored amount is parsed and printed again as a double, e.g. 5
                        // becomes 5.0; a non-numeric value throws NumberFormatException here.
                        String result = String.valueOf(Double.parseDouble(wallet.getWinCoin()));
                        submitScore(result,"div_quiz");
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

    /**
     * POSTs the points and way tag with the email, password, location and FCM app id to submitUrl;
     * a reply with error false calls fetchCurrentBalance so the shown balance updates.
     */
    public final void submitScore(String points,String way){
        StringRequest stringRequest=new StringRequest(Request.Method.POST, config.submitUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loadingDialog.dismiss();
                            JSONObject jsonObject=new JSONObject(response);
                            // A missing error key throws JSONException, which is only printed, so
                            // the balance is not refreshed.
                            boolean error=jsonObject.getBoolean("error");
                            if (error == false){
                                fetchCurrentBalance();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                showMessage("" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", wallet.getEmail());
                params.put("points", points);
                params.put("way",way);
                params.put("locationa",wallet.getLocation());
                params.put("FCM_APP_ID", config.fcmAppId);
                params.put("password", wallet.getPassword());
                return params;
            }
        };
        // Same per-call queue and 50 second retry policy as fetchCurrentBalance.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }
}
