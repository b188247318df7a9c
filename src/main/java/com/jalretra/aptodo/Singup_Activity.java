package com.jalretra.aptodo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.common.util.AppConfig;
import app.common.util.UserPrefs;

import b.b.k.m_2;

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

public class Singup_Activity extends m_2 {

    public EditText nameInput , emailInput , passwordInput , referInput ;
    public ProgressDialog progressDialog ;
    public AppConfig apiUrls ;
    public UserPrefs sessionManager ;
    public Toolbar toolbar ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singup);

        apiUrls = new AppConfig();
        sessionManager = new UserPrefs(this);
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        nameInput = findViewById(R.id.signupnameid);
        emailInput = findViewById(R.id.signupemailid);
        passwordInput = findViewById(R.id.signuppasswordid);
        referInput = findViewById(R.id.signupreferid);

        findViewById(R.id.signupbuttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptSignup();
            }
        });

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        a(toolbar);
        Objects.requireNonNull(n()).c(true);
        n().e(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void attemptSignup(){

        String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (name.isEmpty()){
            nameInput.setError("Entry your Name");
            nameInput.requestFocus();
        }else if (email.isEmpty()){
            emailInput.setError(" Entry your Email ");
            emailInput.requestFocus();
        }else if (password.isEmpty()){
            passwordInput.setError("Entry your Password");
            passwordInput.requestFocus();
        }else{
            register(name, email, password, referInput.getText().toString().trim());
            progressDialog.show();
        }
    }

    public void register(final String fullname , final String email , final String password , final String refercode){
        final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        o request = new k_2(1,
                apiUrls.registerUrl,
                new q.b_2() {
                    @Override
                    public void a(Object result) {
                        String response = (String) result;

                        try {

                            progressDialog.dismiss();

                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {

                                sessionManager.setEmail(email);
                                sessionManager.setPassword(password);
                                sessionManager.getEditor().putBoolean("logged_in",true).commit();
                                startActivity(new Intent(Singup_Activity.this , Math_home.class));
                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                finish();

                            }else{

                                Toast.makeText(Singup_Activity.this, " "+obj.getString("message"), Toast.LENGTH_SHORT).show();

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
                        Toast.makeText(Singup_Activity.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> d() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                params.put("fcmee", androidId);
                params.put("fname", fullname);
                params.put("refer", refercode);
                return params;
            }
        };

        d.b.c.p queue = d.a.a.p.e(this);
        request.m = new f_2(50000, 1, 1);
        queue.a(request);
    }
}
