/*
 * Inflates a detail layout and looks up its views, but sets no text, images or listeners on them,
 * so the screen shows only what the layout itself defines. Because iv_back gets no click listener
 * here, leaving the screen depends on the system back action.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.R;

public class ShoukeListDetialActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_fenlei;
    private TextView tv_studentname;
    private TextView tv_date;
    private LinearLayout ll_time;
    private TextView tv_longtime;
    private TextView tv_phone;
    private TextView tv_didian;
    private ImageView iv_erweima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouke_list_detial);

        initView();
        // The action bar is hidden, so the layout's own header is the only title area.
        getSupportActionBar().hide();
    }

    /**
     * Each findViewById result is kept in a field, and none of these fields is read anywhere else
     * in this class.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        tv_studentname = (TextView) findViewById(R.id.tv_studentname);
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_longtime = (TextView) findViewById(R.id.tv_longtime);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_didian = (TextView) findViewById(R.id.tv_didian);
        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
    }
}
