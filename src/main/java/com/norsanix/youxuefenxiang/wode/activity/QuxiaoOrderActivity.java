/*
 * Sends an order cancellation to one of two endpoints, chosen by intent extras. initView stores
 * the order id, taking it from the "orderid" extra when "tag" is "5" and from "orderId" otherwise.
 * A tap on btn_quxiao reads "tagg": "1" calls http_teacher_quxiaoDingdan, which posts the stored
 * id, and "2" calls http_student_quxiaoDingdan, which reads "orderid" from the intent itself.
 * Either request shows a toast and closes the screen only when the response's errorCode reads as
 * "0".
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsanix.youxuefenxiang.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单：取消订单页面
 */
public class QuxiaoOrderActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private Button btn_quxiao;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quxiao_order);
        initView();
        getSupportActionBar().hide();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_quxiao = (Button) findViewById(R.id.btn_quxiao);

        iv_back.setOnClickListener(this);
        btn_quxiao.setOnClickListener(this);

        // The constant comes first in equals, so a missing "tag" extra (null) takes the else
        // branch. For example, tag "5" reads "orderid", while no tag or any other value reads
        // "orderId".
        if ("5".equals(getIntent().getStringExtra("tag"))) {
            orderId = getIntent().getStringExtra("orderid");
        } else {
            orderId = getIntent().getStringExtra("orderId");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_quxiao:
                // Any tagg value other than "1" or "2" matches neither branch, so nothing is sent.
                String tagg = getIntent().getStringExtra("tagg");
                if (tagg.equals("1")) {  //老师端
                    //调用老师端，取消订单的接口执行方法
                    http_teacher_quxiaoDingdan();
                } else if (tagg.equals("2")) {       //学生端
                    //调用学生端，取消订单的接口执行方法
                    http_student_quxiaoDingdan();
                }
                break;
        }
    }

    private void http_teacher_quxiaoDingdan() {
        // POST with a single form parameter, the orderId chosen in initView.
        String url = "https://api.lessons.example/api/user/t/order/refund";
        OkHttpUtils.post().url(url)
                .addParams("orderId", orderId)
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored, so the screen stays open and no message
                    // appears.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("老师取消订单", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws JSONException when errorCode is absent, and the
                            // catch below prints it. A numeric 0 still matches, because getString
                            // turns it into the string "0".
                            String errorCode = jsonObject.getString("errorCode");
                            // Any other errorCode leaves the page open with no message.
                            if (errorCode.equals("0")) {  //请求成功之后，返回到上节列表页面，必须为0
                                Toast.makeText(QuxiaoOrderActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void http_student_quxiaoDingdan() {
        // Unlike the teacher path, this reads "orderid" straight from the intent and does not use
        // the "tag" rule applied in initView.
        String orderid = getIntent().getStringExtra("orderid");
        String url = "https://api.lessons.example/api/user/order/ca";
        OkHttpUtils.post().url(url)
                .addParams("orderId", orderid)
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored here as well, so the page stays open.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("学生取消订单", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // As in the teacher path, a missing errorCode goes to the catch, and a
                            // numeric 0 is read as "0".
                            String errorCode = jsonObject.getString("errorCode");
                            // Only errorCode "0" shows the toast and closes the page; anything
                            // else leaves it open.
                            if (errorCode.equals("0")) {  //请求成功之后，返回到上节列表页面，必须为0
                                Toast.makeText(QuxiaoOrderActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
