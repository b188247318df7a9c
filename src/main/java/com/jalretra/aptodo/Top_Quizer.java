package com.jalretra.aptodo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.common.util.AppConfig;

import b.b.k.m_2;

import d.b.c.f_2;
import d.b.c.q;
import d.b.c.u;
import d.b.c.w.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Top_Quizer extends m_2 {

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
        progressDialog.show();

        loadTopList();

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

    public void loadTopList(){
        k_2 request = new k_2(0, apiUrls.topUrl,
                new q.b_2() {
                    @Override
                    public void a(Object result) {
                        try {
                            progressDialog.dismiss();
                            JSONArray jsonArray = new JSONObject((String) result).getJSONArray("result");
                            List<String> rows = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                rows.add((i + 1) + ". " + row.getString("name") + "  ৳ " + row.getString("bdt"));
                            }
                            listView.setAdapter(new ArrayAdapter<>(Top_Quizer.this, android.R.layout.simple_list_item_1, rows));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new q.a_2() {
            @Override
            public void a(u error) {
                progressDialog.dismiss();
            }
        });
        request.m = new f_2(50000, 1, 1.0f);
        d.a.a.p.e(this).a(request);
    }
}
