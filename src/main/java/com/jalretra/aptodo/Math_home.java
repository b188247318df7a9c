/*
 * Acts as the math section's home screen: it loads the user's profile from the server into the
 * header texts and routes button taps to other screens. onCreate shows a blocking progress dialog
 * and posts the profile request, and the success or error callback dismisses it. If the account
 * status is not active, a dialog opens that closes the screen. The profile is requested again in
 * onRestart and onResume, so values refresh after returning from any opened screen. StartApp and
 * Chartboost ads are set up at creation and shown on entry and on back press.
 */
package com.jalretra.aptodo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.chartboost.sdk.Chartboost;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;


import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Math_home extends AppCompatActivity {

    /**
     * Each of these click handlers opens one screen with the same slide animation pair. paymentcl
     * and redeem both open Withdrow, and ratingus and rateus both open the rating dialog.
     */
    public void paymentcl(View view) {
        startActivity(new Intent(this,Withdrow.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void luckyspin(View view) {
        startActivity(new Intent(this,Spin_play.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void ratingus(View view) {
        showRateDialog();
    }
    public void aboutus(View view) {
        startActivity(new Intent(this,About.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void redeem(View view) {
        startActivity(new Intent(this,Withdrow.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void refer(View view) {
        startActivity(new Intent(this,Invite_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void rateus(View view) {
        showRateDialog();
    }
    public void toplist(View view) {
        startActivity(new Intent(this,Top_Quizer.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void history(View view) {
        startActivity(new Intent(this,History.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void mathquiz(View view) {
        startActivity(new Intent(this,Math_Quiz.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public Toolbar toolbar;
    public UserPrefs userPrefs;
    public AppConfig settings;
    public ProgressDialog progressDialog;
    /**
     * Header texts, filled only by loadProfile's success callback.
     */
    public TextView nameText,emailText,creditText,referCreditText,referText;
    public StartAppAd startAppAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialize StartApp Sdk
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_math_home);
        userPrefs = new UserPrefs(this);
        settings = new AppConfig();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if the theme provides no action bar, instead of failing
        // later on the next call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //ad SDK setup for the "Main Menu" placement
        Chartboost.startWithAppId(this, "YOUR_AD_APP_ID", "YOUR_AD_CLIENT_KEY");
        Chartboost.cacheRewardedVideo("Default");
        Chartboost.cacheInterstitial("Main Menu");
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable and shown before loadProfile, so the screen stays covered until the
        // request's success or error callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        // The request is posted before the TextViews below are looked up. This works because
        // Volley delivers the response on the main thread, after onCreate has returned.
        loadProfile();
        nameText = findViewById(R.id.nameid);
          emailText = findViewById(R.id.emailid);
          creditText = findViewById(R.id.t_cradit);
          referCreditText  = findViewById(R.id.t_refer_cradit);
          referText  = findViewById(R.id.t_refer);

        // The preference defaults to true, so the recharge dialog appears on each creation until
        // task1 is stored as false.
        if(userPrefs.getPreferences().getBoolean("task1",true)){
            showRechargeDialog();
        }
        startAppAd = new StartAppAd(this);
        // An interstitial is requested and shown at once on entry.
        startAppAd.loadAd();
        startAppAd.showAd();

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
                // Home closes the screen; the info item is consumed without any action.
                finish();
                return true;
            case R.id.info:
              return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void addition(View view) {
        startActivity(new Intent(this,Addition_Math.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void subtrction(View view) {
        startActivity(new Intent(this,Substraction_math.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void divition(View view) {
        startActivity(new Intent(this,Division_math.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    public void multiplation(View view) {
        startActivity(new Intent(this,Multiplication_math.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog's window from outliving the activity if it
        // closes before the profile arrives.
        progressDialog.dismiss();

    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart() {
        // Returning from another screen runs onRestart and then onResume, so each return sends two
        // profile requests. A first start likewise sends two, one from onCreate and one from
        // onResume.
        loadProfile();
        super.onRestart();

    }

    @Override
    public void onResume() {
        loadProfile();
        super.onResume();
        // Chartboost.onStart is called in both onStart and onResume, so a normal start calls it
        // twice.
        Chartboost.onStart(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // If the Main Menu interstitial is cached, it is shown. Otherwise caching starts for the
        // next press and StartApp's back-press handling runs. super.onBackPressed then closes the
        // screen either way.
        if (Chartboost.hasInterstitial("Main Menu"))
        {
            Chartboost.showInterstitial("Main Menu");
        }
        else
        {
            Chartboost.cacheInterstitial("Main Menu");
            StartAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }
    public void youtube(View view) {
        Intent launchBrowser = new Intent();
        launchBrowser.setAction(Intent.ACTION_VIEW);
        launchBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
        // The target link is read from UserPrefs at tap time, and ACTION_VIEW with the browsable
        // category lets a browser open it.
        launchBrowser.setData(Uri.parse(userPrefs.getYoutubeLink()));
        startActivity(launchBrowser);
    }
    public void showRechargeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.mobile_ic);
        builder.setMessage(" Get Mobile Recharge by visiting website news ! For got bonus just visit this link . ");
        builder.setTitle("  Get Mobile Recharge ! !");
        builder.setCancelable(true);
        builder.setPositiveButton("visit now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent launchBrowser = new Intent();
                launchBrowser.setAction(Intent.ACTION_VIEW);
                launchBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
                // The link is read from save_site_link, with a fixed fallback when the key is
                // absent.
                launchBrowser.setData(Uri.parse(userPrefs.getPreferences().getString("save_site_link","http://google.com/")));
                startActivity(launchBrowser);
            }
        });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    public void showRateDialog(){
        // Builder fields are set directly before build. The store link is formed from this app's
        // package name, and the form listener ignores submitted feedback.
        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.icon = getDrawable(R.drawable.review_ic);//show icone
        builder.threshold = 3.0F;//default rating (star-show)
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
        builder.playstoreUrl = "http://play.google.com/store/apps/details?id="+getPackageName();
        builder.formListener = new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedBack) {
                    }
                };
        builder.build().show();
    }
    public void loadProfile()
    {

        // Posts the stored email and password to settings.profileUrl and fills the header from the
        // JSON reply.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                settings.profileUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The progress dialog is dismissed before parsing, so it closes even when the
                    // reply is malformed.
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject(response);
                    // With error true nothing is displayed. On success the five texts are set and
                    // the name is saved.
                    if (!obj.getBoolean("error")) {

                        nameText.setText(obj.getString("name"));
                        emailText.setText(obj.getString("email"));
                        referText.setText(obj.getString("t_referral_join"));
                        creditText.setText(" ৳ "+obj.getString("bdt"));
                        referCreditText.setText(" ৳ "+obj.getString("t_refer_cradit"));

                        //save name
                        userPrefs.setName(obj.getString("name"));
                        // Any User_Stat other than "1", e.g. "0", opens the blocked dialog; the
                        // texts are still filled first.
                        if(!obj.getString("User_Stat").equals("1")){
                            showBlockedDialog();
                      }

                 }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures also dismiss the progress dialog, then show the error's string form as
                // a short toast.
                progressDialog.dismiss();
                Toast.makeText(Math_home.this, "" + volleyError, Toast.LENGTH_SHORT).show();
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
        int socketTimeout = 50000;//50 seconds
        // A 50-second initial timeout, with Volley's default retry count and backoff multiplier.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        // Each call creates its own request queue, so every creation, restart and resume builds a
        // new one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    public void showBlockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" Sorry ! Your Account Has been Blocked ?");
        builder.setTitle(" Block !");
        // Not cancelable, and its only button finishes the activity, so the dialog cannot be
        // closed while staying on this screen.
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Math_home.this.finish();
            }
        });
        builder.show();
    }



}
