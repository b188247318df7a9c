/*
 * Lets the user request a withdrawal: it loads the account balance on opening, and the withdraw
 * button posts the entered amount and payment number to AppConfig.withdrawUrl. Every request goes
 * through post, which adds the saved email and password from UserPrefs and shows network errors as
 * toasts. A withdrawal response shows the server's message and reloads the balance, and that
 * balance response is what closes the loading dialog.
 */
package com.jalretra.aptodo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrow extends AppCompatActivity {

    public AppConfig apiUrls ;
    public UserPrefs sessionManager ;
    public TextView balanceView ;
    public EditText amountInput , numberInput ;
    public ProgressDialog progressDialog ;
    public Toolbar toolbar ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrow);

        apiUrls = new AppConfig();
        sessionManager = new UserPrefs(this);
        balanceView = findViewById(R.id.withdrawbalanceid);
        amountInput = findViewById(R.id.withdrawamountid);
        numberInput = findViewById(R.id.withdrawnumberid);

        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown before the first balance request; loadBalance's response or post's error listener
        // closes it.
        progressDialog.show();

        loadBalance();

        findViewById(R.id.withdrawbuttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptWithdraw();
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

    public void attemptWithdraw(){

        String amount = amountInput.getText().toString().trim();
        String number = numberInput.getText().toString().trim();

        // Only the first empty field is flagged; the amount goes as typed text with no numeric
        // check.
        if (amount.isEmpty()){
            amountInput.setError("Entry the Amount");
            amountInput.requestFocus();
        }else if (number.isEmpty()){
            numberInput.setError("Entry your Payment Number");
            numberInput.requestFocus();
        }else{
            Map<String, String> params = new HashMap<>();
            params.put("amount", amount);
            params.put("number", number);
            // This listener doesn't close the dialog itself; it relies on the loadBalance call
            // below.
            post(apiUrls.withdrawUrl, params, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        Toast.makeText(Withdrow.this, " "+obj.getString("message"), Toast.LENGTH_SHORT).show();
                        // Refreshes the balance after the server's reply, whatever the message
                        // says.
                        loadBalance();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Shown after enqueueing but before any callback, since Volley delivers on the main
            // thread.
            progressDialog.show();
        }
    }

    public void loadBalance(){
        // A fresh map each time, because post writes the credentials into the map it is given.
        post(apiUrls.balanceUrl, new HashMap<>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject(result);
                    // An error flag of true leaves the previous balance text in place; otherwise
                    // "bdt" follows the ৳ sign, e.g. "12.5" shows as " ৳ 12.5".
                    if (!obj.getBoolean("error")) {
                        balanceView.setText(" ৳ "+obj.getString("bdt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Posts the params with the account's email and password
    public void post(String url, final Map<String, String> params, Response.Listener<String> listener){
        // Writes into the caller's map, overwriting any "email" or "password" it held; an account
        // never saved sends empty strings.
        params.put("email", sessionManager.getEmail());
        params.put("password", sessionManager.getPassword());
        StringRequest request = new StringRequest(Request.Method.POST, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every request made through post shares this handler, so any failure
                        // closes the loading dialog.
                        progressDialog.dismiss();
                        Toast.makeText(Withdrow.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the same map object, already carrying the credentials, when Volley
                // builds the form body.
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        // 50000 ms per attempt with Volley's default retries and backoff; a new queue is made per
        // request.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
