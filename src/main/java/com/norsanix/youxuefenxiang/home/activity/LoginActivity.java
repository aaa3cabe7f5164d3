/*
 * Collects a phone number and password, checks that neither is empty after trimming, and posts
 * them to the login endpoint. On errorCode 0 the reply's data object fills four SPUtils keys
 * (userid, u_name, pic_url, qr_url), which other screens read. The broadcast is sent and the
 * screen closed only after those writes. Any other code shows the server's errorMsg, and a reply
 * that cannot be parsed is only printed.
 */
package com.norsanix.youxuefenxiang.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录. On success the user is stored with SPUtils and a "com.Broadcast" with flag "1" tells the
 * 我的 and 消息 tabs to reload.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_phone;
    private EditText et_password;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        iv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                submit();
                break;
        }
    }

    private void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty and the password
        // is sent without its outer spaces.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Either field empty stops here with a toast and no request is made.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
        } else {
            http_login(phone, password);
        }
    }

    private void http_login(String phone, String password) {
        String url = "https://api.app.example/api/user/login";
        OkHttpUtils.post()
                .url(url)
                .addParams("phone", phone)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    // Empty body, so a network failure gives no feedback and the user can tap
                    // login again.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("登录", s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            // A missing or non-numeric errorCode throws JSONException, and nothing
                            // is stored.
                            int errorCode = obj.getInt("errorCode");
                            if (errorCode == 0) {
                                // A reply without a data object throws JSONException before any
                                // key is written.
                                JSONObject data = obj.getJSONObject("data");
                                // A null pic_url or qr_url is stored as "", which the readers
                                // treat as "no image".
                                SPUtils.putString(LoginActivity.this, "userid", data.getString("id"));
                                // Each getString throws when its key is absent; keys written
                                // before the throw stay stored, and no broadcast or finish
                                // follows.
                                SPUtils.putString(LoginActivity.this, "u_name", data.getString("u_name"));
                                SPUtils.putString(LoginActivity.this, "pic_url", data.isNull("pic_url") ? "" : data.getString("pic_url"));
                                SPUtils.putString(LoginActivity.this, "qr_url", data.isNull("qr_url") ? "" : data.getString("qr_url"));
                                // Sent after all four writes. apply updates the in-memory
                                // preferences at once, so a receiver in this process that reads
                                // SPUtils sees the new user.
                                sendBroadcast(new Intent("com.Broadcast").putExtra("flag", "1"));
                                finish();
                            } else {
                                // The screen stays open on failure so the user can correct the
                                // input and retry.
                                Toast.makeText(LoginActivity.this, obj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object is only printed; the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
