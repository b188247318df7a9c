/*
 * Shows the server's top earners: on opening it shows a loading dialog and GETs AppConfig.topUrl,
 * then turns each object in the response's "result" array into a numbered text row in a plain
 * ListView. A failed request only closes the dialog and leaves the list empty; the toolbar's up
 * arrow closes the screen.
 */
package com.jalretra.aptodo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.util.AppConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Top_Quizer extends AppCompatActivity {

    public AppConfig apiUrls ;
    public ListView listView ;
    public ProgressDialog progressDialog ;
    public Toolbar toolbar ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_quizer);

        apiUrls = new AppConfig();
        listView = findViewById(R.id.toplistid);

        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown before the request is queued; only the two callbacks in loadTopList close it.
        progressDialog.show();

        loadTopList();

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

    public void loadTopList(){
        StringRequest request = new StringRequest(Request.Method.GET, apiUrls.topUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            // Dismissed first, so the dialog closes even if parsing fails.
                            progressDialog.dismiss();
                            // The body must be an object holding a "result" array; any other shape
                            // throws JSONException and no adapter is set.
                            JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                            List<String> rows = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                // Rank is the array position plus one, so a first entry with name
                                // "A" and bdt "12" becomes "1. A  ৳ 12"; rows keep the server's
                                // order.
                                rows.add((i + 1) + ". " + row.getString("name") + "  ৳ " + row.getString("bdt"));
                            }
                            listView.setAdapter(new ArrayAdapter<>(Top_Quizer.this, android.R.layout.simple_list_item_1, rows));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No message is shown; the list simply stays empty.
                progressDialog.dismiss();
            }
        });
        // Up to 50000 ms per attempt, with Volley's default retries and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }
}
