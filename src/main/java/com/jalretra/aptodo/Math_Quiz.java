/*
 * Runs an addition quiz that pays points: each round shows two random numbers, and a correct sum
 * saves that sum as the round's points, draws a new question and opens a win dialog. The win
 * dialog's button shows one ad from a rotating set and starts a 60-second timer. When that timer
 * ends it posts double the points to the server and raises the stored quiz count by one. Once the
 * stored count passes 14, a correct answer reveals the bonus button instead; its dialog starts a
 * 20-second timer that posts a fixed bonus and resets the count to zero. UserPrefs keeps the
 * count, the last points and the ad-rotation letter across rounds, and bonusTimer is the one
 * handle the home button cancels.
 */
package com.jalretra.aptodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

import d.a.a.RewardListener;
import d.a.a.RewardManager;
import d.a.a.RewardedAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Math_Quiz extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView quizNumberText, firstNumberText, secondNumberText;
    public UserPrefs userPrefs;
    public EditText answerInput;
    /**
     * Operands of the current question, set together by generateQuestion; the submit handler
     * compares the typed answer with their sum.
     */
    public int firstNumber, secondNumber;
    public AppConfig settings;
    public Button submitButton,bonusButton;
    public StartAppAd startAppAd;
    public ProgressDialog progressDialog;
    /**
     * Holds only the most recently started timer, from either dialog; the home button cancels just
     * this one, so its onFinish does not post a reward after the screen closes that way.
     */
    public CountDownTimer bonusTimer;
    public RewardListener rewardedAdListener;
    /**
     * Filled asynchronously by rewardedAdListener and null until an ad is ready, in which case
     * showRewardedAd falls through to Unity Ads.
     */
    public RewardedAd rewardedAd ;
    /**
     * Interstitial preloaded in onCreate and later passed to showAndRender; it stays null until
     * the load callback fires.
     */
    public AppLovinAd appLovinAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialize StartApp Sdk
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        // SDK setup and splash suppression happen before the layout is inflated and before any ad
        // below is requested.
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_math__quiz);
        userPrefs = new UserPrefs(this);
        settings = new AppConfig();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //load interstitial add
        startAppAd = new StartAppAd(this);
        // An interstitial is requested and then shown at once on each creation of this screen;
        // showInterstitialAd later reuses this same StartAppAd object.
        startAppAd.loadAd();
        startAppAd.showAd();
        //load applovin ads
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            // The delivered ad is kept in appLovinAd for showAppLovinAd; a failed load leaves the
            // field unchanged.
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                //Advertising has been successfully loaded to be just delivered, you can get ready to use here.
                appLovinAd = ad;

            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {
                //Failed to receive Advertising
            }
        } );

        //load Reward ads
        // initialize the rewarded ad SDK
        RewardManager.init(this, settings.adAppId, settings.adUnitId);
        // The listener must exist before onResume passes it to RewardManager.loadReward; onCreate
        // always runs first, so the field is set by then.
        rewardedAdListener = new RewardListener(){
           @Override
            public void onAdReady(RewardedAd rewardedAd) {
                // set the active rewarded ad
                Math_Quiz.this.rewardedAd = rewardedAd;
            }
        };
        // Unity Ads is started here so UnityAds.isReady can become true before the first
        // double-reward tap; showUnityAd starts it again whenever it is not ready.
        UnityAds.initialize(this,settings.unityGameId);
        quizNumberText = findViewById(R.id.quizno);
        submitButton = findViewById(R.id.submitid);
        bonusButton = findViewById(R.id.bonusid);
        answerInput = findViewById(R.id.textinput);
        firstNumberText = findViewById(R.id.math1);
        secondNumberText = findViewById(R.id.math2);
        bonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The activity's bonus button is made unclickable right after the dialog opens, so a
              // second tap cannot stack another bonus dialog.
              showBonusDialog();
              bonusButton.setClickable(false);
            }
        });
      //Submit answer and check
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answerText = answerInput.getText().toString().trim();
                // Empty input only flags the field and keeps focus; no parse is attempted.
                if (answerText.isEmpty()) {
                    answerInput.setError(" Entry your Result ");
                    answerInput.requestFocus();
                } else {
                    // Non-empty text goes to Integer.parseInt, which accepts only an optional sign
                    // followed by digits.
                    int answerNumber = Integer.parseInt(answerText);
                    // Example: with 7 and 12 shown, an answer of 19 takes the win path, while 18
                    // only shows the retry toast and leaves the same question on screen.
                    if (answerNumber == firstNumber + secondNumber) {
                        //show add
                            showInterstitialAd();

                          // The count grows only when the win timer finishes, so a value above 14
                          // means fifteen paid rounds. In that case submit is hidden, only the
                          // bonus button remains, and no points are saved for this answer.
                          if(userPrefs.getQuizCount() > 14){
                              bonusButton.setVisibility(View.VISIBLE);
                              submitButton.setVisibility(View.GONE);

                          }else {
                              // The points stored are the entered sum itself, e.g. 7 + 12 saves
                              // "19"; showWinDialog reads this value back.
                              userPrefs.setQuizPoint("" + answerNumber);//save quiz point
                              answerInput.setText("");//set blank answer bar
                                // A new question is drawn before the dialog opens, so the screen
                                // behind the dialog already shows the next round.
                                generateQuestion();//regenerate question
                              showWinDialog();// show win dialog

                          }


                    } else {
                        //Ohh you are giving wrong answer,please again
                        showToast("Please try again !");

                    }
                }

            }
        });
      // First question of the screen; its label uses the count already stored from earlier
      // sessions.
      generateQuestion();
    }
    //logic for generating question with two numbers
    public void generateQuestion() {
        // nextInt(20) gives 0 to 19 for each operand, so the expected sum ranges from 0 to 38; a
        // fresh Random is created for each draw.
        firstNumber = new Random().nextInt(20);
        firstNumberText.setText(""+firstNumber);
        secondNumber = new Random().nextInt(20);
        secondNumberText.setText(""+secondNumber);
        // The label shows the stored count over the fixed target of 15, e.g. "3/15"; a correct
        // answer does not change it, only the end of the win timer does.
        quizNumberText.setText("" +userPrefs.getQuizCount() + "/15");//display quiz number

    }
    //Menu start
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks  item home.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // finish is called first, then the last started timer is cancelled and cleared, so
                // its onFinish neither posts a reward nor changes the count after leaving through
                // home.
                finish();
                if(bonusTimer != null){
                    bonusTimer.cancel();
                    bonusTimer = null;
                }
                return true;
            case R.id.info:
                // The info item opens the rules notice; any other item gets the default handling.
                showNoticeDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onResume() {
        //load reword add again
        if (rewardedAd == null || rewardedAd.isExpired()) {
            RewardManager.loadReward(settings.adUnitId, rewardedAdListener);
        }
        super.onResume();
    }
    public void showBonusDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        // The window is stretched to full width and height with a transparent background, so only
        // the custom_dialog layout's own drawing shows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
         window.setWindowAnimations(R.style.Don_to_up);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView coinText = window.findViewById(R.id.wincointext);
        // The coin line is cleared to a single space; the bonus amount is not shown before the
        // timer ends.
        coinText.setText(" ");
        // This is the bonusid view inside the dialog's window, not the activity's bonusButton,
        // because the lookup goes through window.findViewById.
        View btn = window.findViewById(R.id.bonusid);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
             progressDialog.show();
              dialog.dismiss();
                showInterstitialAd();
                submitButton.setClickable(false);
                // 20000 ms with 1000 ms ticks: onTick does nothing, and onFinish fires once after
                // 20 seconds while the progress dialog is on screen.
                bonusTimer = new CountDownTimer( 20000,1000) {
                    @Override
                    public void onTick(long l) {
                    }
                    @Override
                    public void onFinish() {
                        // After the wait the fixed "0.10" bonus is posted under the
                        // quiz_play_bonus way. The count is then reset by adding its own negative,
                        // e.g. 15 + (-15) = 0, so the next generateQuestion shows "0/15".
                        submitReward("0.10","quiz_play_bonus");
                        progressDialog.dismiss();
                        userPrefs.addQuizCount(-userPrefs.getQuizCount());//set zero
                    }
                }.start();
            }
        });
        // Not cancelable, so back or outside taps cannot close it; only the bonus button's handler
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }
    public void showWinDialog(){
        final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.win_layout);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
         window.setWindowAnimations(R.style.Don_to_up);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView coinText = window.findViewById(R.id.wincointext);
            // Shows the points saved by the submit handler, e.g. "you win 19 Point".
            coinText.setText(" Congratulation \n you win "+userPrefs.getQuizPoint()+" Point");
            View btn = window.findViewById(R.id.doubleid);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

               //call doble reward logic here
                    final String points = String.valueOf(Integer.parseInt(userPrefs.getQuizPoint())*2);

                    // Each branch shows one ad network and writes the next letter to
                    // save_spin_check: A leads to B, B leads to C, and anything else leads to A.
                    // Any value other than A or B takes the Unity branch.
                    if(userPrefs.getSpinCheck().equals("A")){
                        showAppLovinAd();

                        //change status to B
                        userPrefs.getPreferences().edit().putString("save_spin_check","B").apply();

                    }else if(userPrefs.getSpinCheck().equals("B")){

                        showRewardedAd();
                        //change status to C
                        userPrefs.getPreferences().edit().putString("save_spin_check","C").apply();
                    }else{
                        showUnityAd();
                        //change status to A
                        userPrefs.getPreferences().edit().putString("save_spin_check","A").apply();
                    }






                    // Submit is locked during the 60-second wait. onTick writes the whole seconds
                    // left on its label (59999 ms shows 59), and onFinish restores the text and
                    // clickability.
                    submitButton.setClickable(false);
                    bonusTimer = new CountDownTimer( 60000,1000) {
                        @Override
                        public void onTick(long l) {
                            submitButton.setText(""+ l/1000);
                        }
                        @Override
                        public void onFinish() {
                            submitButton.setText(" Submit ");
                            submitButton.setClickable(true);
                            // Only on finish are the doubled points posted, the toast shown and
                            // the count raised by one. The label is refreshed here because
                            // generateQuestion already ran before the dialog opened.
                            submitReward(points,"math_quiz");//submit quiz points here.
                            showToast("You got + "+points+" Coin");
                            userPrefs.addQuizCount(1);//add one in quiz number coint
                            quizNumberText.setText(""+userPrefs.getQuizCount()+"/15");//add one in quiz number coint
                        }
                    }.start();

                }
            });
            // Not cancelable, so the double button is the only way out and every win goes through
            // the timer.
            dialog.setCancelable(false);
            dialog.show();
    }
    public void showNoticeDialog(){
        // Static rules text with a single dismiss button; it changes no state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" Earn points through Play math quiz . And earn after completing 15 Quiz. \nYou can complete the Quiz again after 1 minutes by completing one Quiz each time. \nYou will see an ad to double the bonus you get by clicking the bonus button.\nIf you do not want to double the bonus, you can take the bonus by clicking the Collect button.\n After completing 15 Quiz you will get an offer. If you complete the offer, you will get $0.10.You will get an offer every 1 hours. ");
        builder.setTitle(" Math Quiz Notice: !");
        builder.setCancelable(true);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }



    public void showInterstitialAd() {
        // All callbacks are empty, so nothing waits on the outcome. This is the last fallback of
        // the ad chain and shows whatever the shared startAppAd has loaded.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
            }
            @Override
            public void adDisplayed(Ad ad) {
            }
            @Override
            public void adClicked(Ad ad) {
            }
            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });
    }
    public void showAppLovinAd(){
        // Shows the ad preloaded in onCreate. A display adds one to the AppLovin counter, and a
        // load failure hands over to showRewardedAd, the next step of the fallback chain.
        AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance(this), this);
        adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                //count the shown ad
                userPrefs.addAppLovinAdCount(1);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });
        adDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                showRewardedAd();//if applovin is no load then you can load rewardedAd ads
            }
        });
        adDialog.showAndRender(appLovinAd);
    }



    public void showRewardedAd(){
        // The counter is raised right after show is called, without waiting for the ad to finish;
        // with no ad held, the request drops to Unity Ads.
        if (rewardedAd != null) {
            rewardedAd.show();
            userPrefs.addRewardedAdCount(1);
        } else {
            showUnityAd();//if rewardedAd ads is no load then you can unityAd ads

        }
    }
    public void showUnityAd(){
        // When Unity is not ready it is started again for a later call, and the StartApp
        // interstitial is shown now instead.
        if (UnityAds.isReady()) {
            // show the unity video ads
            UnityAds.show(this);
            userPrefs.addUnityAdCount(1);

        } else {
            UnityAds.initialize(this,settings.unityGameId);//load again unity
            showInterstitialAd();//if unityAd ads is no load then you can show start app ads

        }
    }


    public void showToast(String text){
        // Prefixing an empty string turns a null text into "null" rather than passing null to
        // makeText.
        Toast.makeText(Math_Quiz.this,""+text,Toast.LENGTH_LONG).show();
    }
    public final void submitReward(final String points, final String way)
    {

        // Posts points for the stored account to settings.pointsUrl; way names the source, which
        // is either math_quiz or quiz_play_bonus in this class.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                settings.pointsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only a reply with error true is shown, as its message; success is silent,
                    // and malformed JSON is only printed.
                    if (obj.getBoolean("error")) {
                        showToast(obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server failures show the VolleyError's string form as a long toast.
                showToast("" + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // The form fields are built when Volley sends the request, reading email, location
                // and password from UserPrefs at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("email", userPrefs.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", userPrefs.getLocation());
                params.put("FCM_APP_ID", settings.fcmAppId);
                params.put("password", userPrefs.getPassword());
                return params;
            }
        };
        // A 50-second initial timeout, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 50000;//50 seconds
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(retryPolicy);
        // A new request queue is created for every submission.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
