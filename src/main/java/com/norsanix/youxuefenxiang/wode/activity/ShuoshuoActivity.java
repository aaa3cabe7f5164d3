/*
 * Shows the activity_shuoshuo layout with the action bar hidden; it keeps no state and handles no
 * input.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norsanix.youxuefenxiang.R;

/**
 * 说说界面
 */
public class ShuoshuoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuoshuo);
        getSupportActionBar().hide();
    }
}
