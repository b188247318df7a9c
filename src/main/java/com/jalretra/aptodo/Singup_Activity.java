/*
 * Registers a new account: the signup button checks that name, email and password are filled, then
 * posts them with the optional refer code and the device's Android ID to AppConfig.registerUrl
 * while a loading dialog blocks the screen. On a response whose error flag is false it saves email
 * and password in UserPrefs, marks the user logged in and replaces itself with Math_home;
 * otherwise the server's message or the network error appears as a toast. Both callbacks close the
 * dialog.
 */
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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Singup_Activity extends AppCompatActivity {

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
        // Not cancelable, so the user can't back out of it while the request runs; only the
        // response or error callback closes it.
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        // Transparent window background, so only the dialog's content draws over the screen.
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

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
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

        // Fields are checked in order and only the first empty one gets the error and focus; e.g.
        // empty name and email marks just the name. Trimming makes all-space input count as empty.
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
            // The refer code is not checked and may go as an empty string. show runs after
            // enqueueing yet before any callback, since Volley delivers responses on the main
            // thread.
            register(name, email, password, referInput.getText().toString().trim());
            progressDialog.show();
        }
    }

    public void register(final String fullname , final String email , final String password , final String refercode){
        // The device's Android ID, read once and sent under "fcmee".
        final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        StringRequest request = new StringRequest(Request.Method.POST,
                apiUrls.registerUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // Dismissed before parsing, so the dialog closes even when the body is
                            // not valid JSON or lacks a field.
                            progressDialog.dismiss();

                            JSONObject obj = new JSONObject(response);
                            // getBoolean throws if "error" is missing, which lands in the catch
                            // and leaves the user on this screen.
                            if (!obj.getBoolean("error")) {

                                sessionManager.setEmail(email);
                                sessionManager.setPassword(password);
                                // commit writes synchronously, so the flag is on disk before
                                // Math_home starts.
                                sessionManager.getEditor().putBoolean("logged_in",true).commit();
                                startActivity(new Intent(Singup_Activity.this , Math_home.class));
                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                // Finishing removes signup from the back stack, so back from
                                // Math_home doesn't return here.
                                finish();

                            }else{

                                Toast.makeText(Singup_Activity.this, " "+obj.getString("message"), Toast.LENGTH_SHORT).show();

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
                        Toast.makeText(Singup_Activity.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the POST body and sends the map form-encoded;
                // the values are the ones captured when register was called.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                params.put("fcmee", androidId);
                params.put("fname", fullname);
                params.put("refer", refercode);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        // Each attempt waits up to 50000 ms, with Volley's default retry count and backoff; a
        // fresh queue is made for every registration.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
