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
import androidx.appcompat.widget.Toolbar;

import app.common.util.AppConfig;
import app.common.util.UserPrefs;

import b.b.k.m_2;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import d.b.c.f_2;
import d.b.c.o;
import d.b.c.q;
import d.b.c.u;
import d.b.c.w.k_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Invite_Activity extends m_2 {

    public AppConfig apiUrls ;
    public UserPrefs sessionManager ;
    public TextView referCodeView ;
    public ProgressDialog progressDialog ;
    public Toolbar toolbar ;

    public StartAppAd startAppAd ;

    @Override
    public void onBackPressed() {

        StartAppAd.onBackPressed(Invite_Activity.this);
        e.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();


        setContentView(R.layout.activity_invite);

        apiUrls = new AppConfig();
        sessionManager = new UserPrefs(this) ;
        referCodeView = findViewById(R.id.refercodetextid);

        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog) ;
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        fetchReferCode();

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();


        toolbar = (Toolbar)findViewById(R.id.toolbar);
        a(toolbar);
        Objects.requireNonNull(n()).c(true);
        n().e(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info, menu);
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.info:
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    public void fetchReferCode(){

        o request = new k_2(1,
                apiUrls.referCodeUrl,
                new q.b_2() {
                    @Override
                    public void a(Object result) {
                        String response = (String) result;

                        try {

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
                new q.a_2() {
                    @Override
                    public void a(u error) {
                        progressDialog.dismiss();
                        Toast.makeText(Invite_Activity.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> d() {
                Map<String, String> params = new HashMap<>();
                params.put("email", sessionManager.getEmail());
                params.put("password", sessionManager.getPassword());
                return params;
            }
        };

        d.b.c.p queue = d.a.a.p.e(this);
        request.m = new f_2(50000, 1, 1);
        queue.a(request);

    }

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
