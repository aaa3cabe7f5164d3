/*
 * Validates three trimmed fields and posts them to the register endpoint. The screen closes on
 * errorCode 0; any other code shows the server's errorMsg. Unlike login, nothing is written to
 * SPUtils and no broadcast is sent, so the user is not signed in by this screen.
 */
package com.norsanix.youxuefenxiang.home.activity;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册 with phone, nickname and password.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_phone;
    private EditText et_nickname;
    private EditText et_password;
    private Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().hide();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_register = (Button) findViewById(R.id.btn_register);
        iv_back.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_register:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming makes space-only input count as empty and strips outer spaces from all three
        // values before they are sent.
        String phone = et_phone.getText().toString().trim();
        String nickname = et_nickname.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Any one of the three empty stops the request and shows a single combined message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(password)) {
            Toast.makeText(RegisterActivity.this, "请输入手机号、昵称和密码", Toast.LENGTH_SHORT).show();
        } else {
            http_register(phone, nickname, password);
        }
    }

    private void http_register(String phone, String nickname, String password) {
        // The nickname is posted under the parameter name userName.
        String url = "https://api.app.example/api/user/register";
        OkHttpUtils.post()
                .url(url)
                .addParams("phone", phone)
                .addParams("userName", nickname)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    // Empty body, so a network failure shows nothing and the form stays open for
                    // another try.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("注册", s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            // getInt throws JSONException when errorCode is absent or not a
                            // number, which skips both toasts.
                            int errorCode = obj.getInt("errorCode");
                            if (errorCode == 0) {
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                // Closing goes back to the screen that opened registration; the
                                // entered values are not passed back.
                                finish();
                            } else {
                                // The screen stays open with the entered values, so the user can
                                // change one field and resubmit.
                                Toast.makeText(RegisterActivity.this, obj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
