package com.jalretra.aptodo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppConfig;
import app.common.util.HistoryAdapter;
import app.common.util.HistoryItem;
import app.common.util.UserPrefs;

import b.b.k.m_2;

import d.b.c.f_2;
import d.b.c.q;
import d.b.c.u;
import d.b.c.w.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends m_2{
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this,1,false));
        wineList=new ArrayList<>();
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        loadHistory();
    }

    public void loadHistory(){
        k_2 jsonArrayRequest=new k_2(1, config.historyUrl,
                new q.b_2() {
                    @Override
                    public void a(Object result) {
                        String response = (String) result;
                        try {
                            loadingDialog.dismiss();
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray jsonArray= jsonObject.getJSONArray("result");
                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                HistoryItem
                                        list = new HistoryItem(
                                        "+ "+jsonObject1.getString("wine") + " Coin ",
                                        jsonObject1.getString("type")
                                );
                                wineList.add(list);
                            }
                            adapter=new HistoryAdapter(wineList,getApplicationContext());
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new q.a_2() {
            @Override
            public void a(u error) {
                loadingDialog.dismiss();
                Toast.makeText(History.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> d()  {
                Map<String, String> params = new HashMap<>();
                params.put("email", wallet.getEmail());
                return params;
            }
        };
        d.b.c.p requestQueue = d.a.a.p.e(this);
        jsonArrayRequest.m = new f_2(50000, 1, 1.0f);
        requestQueue.a(jsonArrayRequest);
    }
}
