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

public class Withdrow extends m_2 {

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
        progressDialog.show();

        loadBalance();

        findViewById(R.id.withdrawbuttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptWithdraw();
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

    public void attemptWithdraw(){

        String amount = amountInput.getText().toString().trim();
        String number = numberInput.getText().toString().trim();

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
            post(apiUrls.withdrawUrl, params, new q.b_2() {
                @Override
                public void a(Object result) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        Toast.makeText(Withdrow.this, " "+obj.getString("message"), Toast.LENGTH_SHORT).show();
                        loadBalance();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            progressDialog.show();
        }
    }

    public void loadBalance(){
        post(apiUrls.balanceUrl, new HashMap<>(), new q.b_2() {
            @Override
            public void a(Object result) {
                try {
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject((String) result);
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
    public void post(String url, final Map<String, String> params, q.b_2 listener){
        params.put("email", sessionManager.getEmail());
        params.put("password", sessionManager.getPassword());
        o request = new k_2(1, url, listener,
                new q.a_2() {
                    @Override
                    public void a(u error) {
                        progressDialog.dismiss();
                        Toast.makeText(Withdrow.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> d() {
                return params;
            }
        };

        d.b.c.p queue = d.a.a.p.e(this);
        request.m = new f_2(50000, 1, 1);
        queue.a(request);
    }
}
