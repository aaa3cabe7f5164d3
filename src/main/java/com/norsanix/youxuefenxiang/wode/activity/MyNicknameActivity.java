/*
 * Edits the user's nickname. The current name arrives as the u_name intent extra and prefills the
 * field; submit trims it, rejects an empty value, then posts it with the stored user id. On
 * success the name is saved under u_name in SPUtils, a com.Broadcast intent with flag 3 goes out,
 * and the screen closes with result code 300 carrying the new name. On a server error the message
 * is shown and the screen stays.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
 * 我的昵称
 */
public class MyNicknameActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private Button btn_sure;
    private EditText et_nickname;
    /**
     * Set by submit and read later in the response callback, so it holds the value that was
     * actually sent.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_nickname);
        initView();
        getSupportActionBar().hide();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_sure = (Button) findViewById(R.id.btn_sure);

        btn_sure.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // A missing extra yields null, which leaves the field empty.
        String u_name = getIntent().getStringExtra("u_name");

        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_nickname.setText(u_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                submit();
                break;
        }
    }

    private void submit() {
        nickname = et_nickname.getText().toString().trim();
        // Trimming first means a name of only spaces counts as empty and is never sent.
        if (TextUtils.isEmpty(nickname)){
            Toast.makeText(MyNicknameActivity.this,"昵称不能为空",Toast.LENGTH_SHORT).show();
        }else {
            http_updataName();
        }
    }

    private void http_updataName() {
        String url = "https://api.appserver.example/api/user/updateName";
        OkHttpUtils.post()
                .url(url)
                .addParams("userId", SPUtils.getString(MyNicknameActivity.this,"userid",""))
                .addParams("userName", nickname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            int errorCode = obj.getInt("errorCode");
                            String errorMsg = obj.getString("errorMsg");
                            // Success is errorCode 0; on either branch the toast shows errorMsg
                            // from the body.
                            if (errorCode == 0){
                                // The name is kept and announced only once the server took it.
                                SPUtils.putString(MyNicknameActivity.this,"u_name",nickname);
                                Intent broadcast = new Intent();
                                broadcast.setAction("com.Broadcast");
                                // The broadcast carries only the flag value 3, not the new name;
                                // by this point the name is already in SPUtils under u_name.
                                broadcast.putExtra("flag","3");
                                sendBroadcast(broadcast);
                                Toast.makeText(MyNicknameActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.putExtra("nickname", nickname);
                                // Result code 300 with the nickname extra is what a caller that
                                // used startActivityForResult gets back.
                                setResult(300, intent);
                                finish();
                            }else {
                                Toast.makeText(MyNicknameActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks either field, is only logged, and
                            // the screen stays open with no message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
