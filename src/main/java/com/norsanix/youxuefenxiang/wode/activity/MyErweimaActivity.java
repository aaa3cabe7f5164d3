/*
 * Shows the user's QR code and name from values already stored in SPUtils, with no request of its
 * own besides the image load.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;

/**
 * 我的二维码
 */
public class MyErweimaActivity extends AppCompatActivity {

    private ImageView iv_back,iv_erweima;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_erweima);
        initView();
        getSupportActionBar().hide();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
        tv_name = (TextView) findViewById(R.id.tv_name);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both values default to an empty string when absent; u_name is the key the nickname
        // screen updates after a successful rename.
        String qr_url = SPUtils.getString(MyErweimaActivity.this,"qr_url","");
        String name = SPUtils.getString(MyErweimaActivity.this,"u_name","");
        // qr_url is a relative path appended to the media host, and Picasso fetches the image and
        // sets it asynchronously.
        Picasso.with(MyErweimaActivity.this).load("https://media.appstorage.example/"+qr_url).into(iv_erweima);
        tv_name.setText(name);
    }
}
