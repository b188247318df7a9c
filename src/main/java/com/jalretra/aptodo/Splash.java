/*
 * Starts the app by requesting remote settings, which separate listener classes handle, and by
 * posting to noticeUrl for a "Notice" array. The entry whose "name" equals the package id is
 * copied into shared preferences, and its "version" and "maintan" fields then choose the route. A
 * matching version with "maintan" equal to "0" opens Math_home when logged in, or Login_Activity
 * otherwise. Other maintenance values show a dialog that closes the screen, and a different
 * version shows an update dialog linking to "dlink".
 */
package com.jalretra.aptodo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.AppConfig;
import app.common.util.UserPrefs;
import app.common.util.SplashErrorListener;
import app.common.util.SplashResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {


    public UserPrefs prefs;

    public AppConfig config;


    /**
     * A non-cancellable dialog whose OK button opens downloadLink through a browsable VIEW intent.
     * This activity stays open behind it.
     */
    public void showUpdateDialog(final String downloadLink){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" New Version Available Updrate your apps.");
        builder.setTitle("Updrate yopur apps. !");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                String url = downloadLink;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

         prefs = new UserPrefs(this);


         config = new AppConfig();


        // The settings reply and any error are handled by listener classes that receive this
        // activity.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, config.settingsUrl, null,
                new SplashResponseListener(this), new SplashErrorListener(this));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);


        // Sent alongside the settings request, with nothing ordering the two replies.
        fetchNotices();



        // Runs after both requests are queued, so being offline only adds a toast while the
        // requests fail through their own error listeners.
        if (!isNetworkAvailable()) { // Check connection


            Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();

        }



    }
    public void fetchNotices(){
        StringRequest request = new StringRequest(Request.Method.POST, config.noticeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The version string this build expects. Any other "version" value, e.g.
                        // "2", leads to the update dialog.
                        String request_apk = "1";


                        try {
                            JSONObject reader = new JSONObject(response);
                            JSONArray jArray = reader.getJSONArray("Notice");


                            // Walks every entry but acts only on those named with the package id.
                            // If none matches, nothing routes and the splash stays.
                            for (int i = 0; i < jArray.length(); i++)
                            {
                                JSONObject object = jArray.getJSONObject(i);

                                if (object.getString("name").equals("com.jalretra.aptodo")) {

                                    // Each value is committed on its own, so these keys are
                                    // written one at a time before any routing happens.
                                    Splash.this.prefs.getEditor().putString("youutube", object.getString("how_work")).commit();
                                    Splash.this.prefs.getEditor().putString("telegrame", object.getString("telegram_link")).commit();

                                    Splash.this.prefs.getEditor().putString("apps", object.getString("dlink")).commit(); // for update link
                                    Splash.this.prefs.getEditor().putString("save_notice", object.getString("notice")).commit();
                                    Splash.this.prefs.getEditor().putString("save_site_link", object.getString("visit_link")).commit();
                                    Splash.this.prefs.getEditor().putString("save_quiz_win_rate", object.getString("quiz_wine_rate")).commit();


                                    Splash.this.prefs.getEditor().putString("save_offer_scor1", object.getString("offer_scor1")).commit();
                                    Splash.this.prefs.getEditor().putString("save_offer_scor2", object.getString("offer_scor2")).commit();
                                    Splash.this.prefs.getEditor().putString("save_offer_scor3", object.getString("offer_scor3")).commit();
                                    Splash.this.prefs.getEditor().putString("save_offer_scor4", object.getString("offer_scor4")).commit();

                                    // Only the exact string "1" enables tasks, and any other value
                                    // disables them.
                                    if (object.getString("task_on_of").equals("1")) {
                                        Splash.this.prefs.setTaskEnabled(true);
                                    } else
                                        Splash.this.prefs.setTaskEnabled(false);
                                    String version = object.getString("version");
                                    if (version.equals(request_apk)) {
                                        if (object.getString("maintan").equals("0")) { // 0 means the app is not under maintenance

                                            // Reads the "logged_in" flag, which counts as false
                                            // when it is absent.
                                            if(Splash.this.prefs.getPreferences().getBoolean("logged_in", false)){
                                                Intent intent = new Intent(Splash.this, Math_home.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                                // Only the logged-in route finishes the splash. The
                                                // login route leaves it on the back stack.
                                                finish();
                                            }else {
                                                Intent intent = new Intent(Splash.this, Login_Activity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                            }
                                        } else {
                                            // Any "maintan" value other than "0" counts as
                                            // maintenance.
                                            Splash.this.showMaintenanceDialog();

                                        }

                                    } else {


                                        final String downloadLink = object.getString("dlink");
                                        showUpdateDialog(downloadLink);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A missing key stops the loop where it fails. Preferences already
                            // committed stay written, and the exception text is shown as a toast.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();
                        }




                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_SHORT).show();
                        Log.v("tag", "err"+error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();


                // The request sends only this fixed parameter.
                params.put("mp","OK");


                return params;
            }
        };
        RequestQueue mRequestQueue = Volley.newRequestQueue(Splash.this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);


    }

    /**
     * A network that is still connecting counts as available. The method returns false when there
     * is no active network at all.
     */
    public boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService( CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }
    /**
     * A non-cancellable notice whose OK button finishes the activity.
     */
    public void showMaintenanceDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" we are Maintenance our apps .Please try again after some time ..");
        builder.setTitle(" we Maintenance Our Apps !");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        builder.show();
    }
}
