/*
 * Shows the signed-in user's refer code and lets them share the app's store page. On creation it
 * starts the ad SDK and builds a loading dialog that cannot be cancelled. It then posts the stored
 * email and password to the refer-code endpoint, and the response handlers close the dialog and
 * fill the text view. An interstitial ad is loaded and shown after the request is queued. The
 * toolbar's home arrow and the back key both leave the screen, and a back press goes through the
 * ad SDK's handler first.
 */
package com.jalretra.aptodo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Invite_Activity extends AppCompatActivity {

    public AppConfig apiUrls ;
    public UserPrefs sessionManager ;
    public TextView referCodeView ;
    public ProgressDialog progressDialog ;
    public Toolbar toolbar ;

    public StartAppAd startAppAd ;

    @Override
    public void onBackPressed() {

        // The ad SDK sees the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(Invite_Activity.this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView and before the StartAppAd below is created, with the splash
        // ad turned off right after.
        StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();


        setContentView(R.layout.activity_invite);

        apiUrls = new AppConfig();
        sessionManager = new UserPrefs(this) ;
        referCodeView = findViewById(R.id.refercodetextid);

        // The user cannot cancel this dialog, so it stays up until a response or error listener
        // dismisses it.
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog) ;
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        fetchReferCode();

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the toolbar did not become the action bar, and the unguarded
        // call on the next line relies on that check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info, menu);
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The info item is consumed without doing anything, and any other item falls through to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.info:
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Posts the stored credentials. When "error" is false the text becomes "Your Refer Code : "
     * plus the refer_code field, so a code of AB12 shows "Your Refer Code : AB12". When "error" is
     * true the text view keeps its layout text.
     */
    public void fetchReferCode(){

        StringRequest request = new StringRequest(Request.Method.POST,
                apiUrls.referCodeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // Dismissed before parsing, so a malformed body still closes the
                            // dialog before the JSONException is caught.
                            progressDialog.dismiss();
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {

                                referCodeView.setText("Your Refer Code : "+obj.getString("refer_code"));

                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Invite_Activity.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", sessionManager.getEmail());
                params.put("password", sessionManager.getPassword());
                return params;
            }
        };

        // Each call creates a fresh request queue.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Each attempt waits 50000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

    }

    /**
     * Builds a plain-text send intent whose body is the store address with this app's package name
     * appended and whose subject is the app name. The chooser lets the user pick the target app
     * each time.
     */
    public void share(View view){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody =  "Download this APP From : http://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName();
        String shareSub = getResources().getString(R.string.app_name);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share Now"));
    }
}
