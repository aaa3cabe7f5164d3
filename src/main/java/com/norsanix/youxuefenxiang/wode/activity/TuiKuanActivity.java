/*
 * Collects a refund reason and posts it together with the order id from the intent's "orderId"
 * extra. A tap on btn_tuikuan trims the typed text into the content field, and empty input is
 * refused with a toast. Otherwise http_tuikuan posts content and orderId from their fields, and
 * the screen closes only when the server's errorCode is "0".
 */
package com.norsanix.youxuefenxiang.wode.activity;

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

public class TuiKuanActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_tuikuan_content;
    private Button btn_tuikuan;
    private String orderId;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_kuan);
        initView();
        getSupportActionBar().hide();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_tuikuan_content = (EditText) findViewById(R.id.et_tuikuan_content);
        btn_tuikuan = (Button) findViewById(R.id.btn_tuikuan);

        iv_back.setOnClickListener(this);
        btn_tuikuan.setOnClickListener(this);

        //获取到订单id
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_tuikuan:
                // Trimming happens first, so whitespace-only input counts as empty: "   " becomes
                // "" and triggers the toast.
                content = et_tuikuan_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入您的退款理由", Toast.LENGTH_SHORT).show();
                } else {
                    // content was assigned just above, so the request always carries the latest
                    // trimmed text.
                    http_tuikuan();
                }
                break;
        }
    }

    private void http_tuikuan() {
        // The form sends the order id plus the reason under the key refund_comments.
        String url = "https://api.lessons.example/api/user/order/refund";
        OkHttpUtils.post().url(url)
                .addParams("orderId", orderId)
                .addParams("refund_comments", content)
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored, so the page stays open with no message.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("退款", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws JSONException if errorCode is missing, and the
                            // catch below prints it; a numeric 0 is read as "0".
                            String errorCode = jsonObject.getString("errorCode");
                            // Any other errorCode leaves the page open and shows nothing.
                            if (errorCode.equals("0")) {  //退款成功之后，关闭当前页面
                                Toast.makeText(TuiKuanActivity.this, "退款成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


}
