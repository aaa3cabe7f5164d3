/*
 * Shows the user name and amount passed in and, on confirm, posts the stored user id together with
 * the meetCode extra to the order-validation endpoint. The reply's errorCode decides the outcome:
 * 0 toasts success and closes the screen, and any other value shows errorMsg. A reply that cannot
 * be parsed is only printed.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认见面, opened after a scanned meeting code was checked. Confirms that code for the user.
 */
public class ConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_user_name;
    private TextView tv_money;
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        getSupportActionBar().hide();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        iv_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // Filled once from extras; a missing extra leaves the field blank.
        tv_user_name.setText(getIntent().getStringExtra("user_name"));
        tv_money.setText(getIntent().getStringExtra("money"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Every tap sends a new request; nothing stops a second tap while the first
                // request is still pending.
                http_confirm();
                break;
        }
    }

    private void http_confirm() {
        // meetCode is read from the intent at click time rather than kept in a field, and userId
        // falls back to an empty string when no login stored it.
        String url = "https://api.app.example/api/user/t/order/valid";
        OkHttpUtils.post()
                .url(url)
                .addParams("userId", SPUtils.getString(ConfirmActivity.this, "userid", ""))
                .addParams("meetCode", getIntent().getStringExtra("meetCode"))
                .build()
                .execute(new StringCallback() {
                    // Empty body, so a network failure gives no message and the screen stays open
                    // for another tap.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("确认见面", s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            // getInt throws JSONException when errorCode is missing or not
                            // numeric, and that case goes to the catch with no toast.
                            if (obj.getInt("errorCode") == 0) {
                                Toast.makeText(ConfirmActivity.this, "确认见面成功", Toast.LENGTH_SHORT).show();
                                // Closing returns to the screen that opened this one; no result is
                                // set.
                                finish();
                            } else {
                                Toast.makeText(ConfirmActivity.this, obj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object only prints the stack trace.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
