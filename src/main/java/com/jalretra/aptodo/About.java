package com.jalretra.aptodo;

import android.os.Bundle;

import b.b.k.m_2;

public class About extends m_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
