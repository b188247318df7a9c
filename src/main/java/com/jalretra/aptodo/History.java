/*
 * Loads the reward history for the stored email from historyUrl and shows each entry in a vertical
 * RecyclerView. onCreate sets up the list and a non-cancelable loading dialog, then loadHistory
 * POSTs the email. The reply's result array becomes HistoryItem rows, and a new HistoryAdapter is
 * attached once all of them are parsed.
 */
package com.jalretra.aptodo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppConfig;
import app.common.util.HistoryAdapter;
import app.common.util.HistoryItem;
import app.common.util.UserPrefs;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends AppCompatActivity{
    /**
     * Filled only by loadHistory's response; rows are appended, so a second call would add to
     * those already present.
     */
    public List<HistoryItem> wineList;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    public AppConfig config;
    public UserPrefs wallet;
    public ProgressDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        config=new AppConfig();wallet=new UserPrefs(this);
        recyclerView=findViewById(R.id.recyclerviewid);
        recyclerView.setHasFixedSize(true);
        // The 1 is the vertical orientation constant, and false keeps items in normal,
        // non-reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,1,false));
        wineList=new ArrayList<>();
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable, so the screen stays covered until the request succeeds or fails.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        loadHistory();
    }

    public void loadHistory(){
        StringRequest jsonArrayRequest=new StringRequest(Request.Method.POST, config.historyUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the body is
                            // not valid JSON.
                            loadingDialog.dismiss();
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray jsonArray= jsonObject.getJSONArray("result");
                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                // Each row's label is built from the wine field, e.g. a wine of 5
                                // shows + 5 Coin, paired with that entry's type.
                                HistoryItem
                                        list = new HistoryItem(
                                        "+ "+jsonObject1.getString("wine") + " Coin ",
                                        jsonObject1.getString("type")
                                );
                                wineList.add(list);
                            }
                            // The adapter is attached only after the whole array parses; a
                            // JSONException part-way leaves no adapter set and nothing listed on
                            // screen.
                            adapter=new HistoryAdapter(wineList,getApplicationContext());
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                // The Volley error is shown in its string form in a short toast.
                Toast.makeText(History.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams()  {
                Map<String, String> params = new HashMap<>();
                params.put("email", wallet.getEmail());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Each attempt waits up to 50 seconds, with Volley's default retry count and backoff.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);
    }
}
