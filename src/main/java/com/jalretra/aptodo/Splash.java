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

import b.b.k.m_2;

import app.common.util.AppConfig;
import app.common.util.UserPrefs;
import app.common.util.SplashErrorListener;
import app.common.util.SplashResponseListener;

import d.b.c.f_2;
import d.b.c.q;
import d.b.c.u;
import d.b.c.w.h_2;
import d.b.c.w.k_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends m_2 {


    public UserPrefs prefs;

    public AppConfig config;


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


        d.b.c.p queue = d.a.a.p.e(this);
        h_2 stringRequest = new h_2(0,config.settingsUrl, null,
                new SplashResponseListener(this), new SplashErrorListener(this));
        stringRequest.m = new f_2(50000, 1, 1.0f);
        queue.a(stringRequest);


        fetchNotices();



        if (!isNetworkAvailable()) { // Check connection


            Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();

        }



    }
    public void fetchNotices(){
        k_2 request = new k_2(1, config.noticeUrl,
                new q.b_2() {
                    @Override
                    public void a(Object response) {

                        String request_apk = "1";


                        String responseString = (String) response;
                        try {
                            JSONObject reader = new JSONObject(responseString);
                            JSONArray jArray = reader.getJSONArray("Notice");


                            for (int i = 0; i < jArray.length(); i++)
                            {
                                JSONObject object = jArray.getJSONObject(i);

                                if (object.getString("name").equals("com.jalretra.aptodo")) {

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

                                    if (object.getString("task_on_of").equals("1")) {
                                        Splash.this.prefs.setTaskEnabled(true);
                                    } else
                                        Splash.this.prefs.setTaskEnabled(false);
                                    String version = object.getString("version");
                                    if (version.equals(request_apk)) {
                                        if (object.getString("maintan").equals("0")) { // 0 means the app is not under maintenance

                                            if(Splash.this.prefs.getPreferences().getBoolean("logged_in", false)){
                                                Intent intent = new Intent(Splash.this, Math_home.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                                finish();
                                            }else {
                                                Intent intent = new Intent(Splash.this, Login_Activity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                            }
                                        } else {
                                            Splash.this.showMaintenanceDialog();

                                        }

                                    } else {


                                        final String downloadLink = object.getString("dlink");
                                        showUpdateDialog(downloadLink);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();
                        }




                    }


                },
                new q.a_2() {
                    @Override
                    public void a(u error) {
                        Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_SHORT).show();
                        Log.v("tag", "err"+error);
                    }
                }) {
            @Override
            public Map<String, String> d() {
                Map<String, String> params = new HashMap<>();


                params.put("mp","OK");


                return params;
            }
        };
        d.b.c.p mRequestQueue = d.a.a.p.e(Splash.this);
        request.m = new f_2(50000, 1, 1.0f);
        mRequestQueue.a(request);


    }

    public boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService( CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }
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
