/*
 * Shows an order summary filled from intent extras and, when the button is pressed, either posts a
 * new order or pays an existing one. initView copies the tag, publishId and orderid extras into
 * fields and fills the text views. onClick reads the same tag to choose http_pay or http_order.
 * Both requests hand their reply to ResultCallback, which parses the JSON and closes the screen on
 * success. The user id sent with a new order is read from SPUtils under "userid", and it falls
 * back to an empty string when no login has stored it.
 */
package com.norsanix.youxuefenxiang.fujin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 订单. Opened from the 附近 list (tag "1"), the 预约 detail (no tag) and the order list's 支付
 * (tag "3", with "orderid"). Tag "3" pays that order; any other tag places a new order for
 * "publishId". Time and address rows show only when their extras are given.
 */
public class OrderActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_uname;
    private TextView tv_hour_long;
    private TextView tv_money;
    private TextView tv_begin_time;
    private TextView tv_addr_info;
    private LinearLayout ll_begin_time;
    private LinearLayout ll_addr_info;
    private Button btn_order;
    /**
     * Only ever compared with "3"; null or any other value takes the new-order path.
     */
    private String tag;
    /**
     * Sent only by http_order; it is null when the caller gave no "publishId" extra.
     */
    private String publishId;
    /**
     * Sent only by http_pay; it is null when the caller gave no "orderid" extra.
     */
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // The layout carries its own iv_back and tv_title, so the action bar is hidden.
        getSupportActionBar().hide();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_uname = (TextView) findViewById(R.id.tv_uname);
        tv_hour_long = (TextView) findViewById(R.id.tv_hour_long);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
        tv_addr_info = (TextView) findViewById(R.id.tv_addr_info);
        ll_begin_time = (LinearLayout) findViewById(R.id.ll_begin_time);
        ll_addr_info = (LinearLayout) findViewById(R.id.ll_addr_info);
        btn_order = (Button) findViewById(R.id.btn_order);
        iv_back.setOnClickListener(this);
        btn_order.setOnClickListener(this);

        // The extras are read once here and kept in fields, so onClick does not read the intent
        // again.
        tag = getIntent().getStringExtra("tag");
        publishId = getIntent().getStringExtra("publishId");
        orderid = getIntent().getStringExtra("orderid");
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_uname.setText(getIntent().getStringExtra("uname"));
        tv_hour_long.setText(getIntent().getStringExtra("hour_long"));
        tv_money.setText(getIntent().getStringExtra("money"));

        String begin_time = getIntent().getStringExtra("begin_time");
        // Only a missing extra hides the row; an empty string keeps the row visible with blank
        // text.
        if (begin_time == null) {
            ll_begin_time.setVisibility(View.GONE);
        } else {
            tv_begin_time.setText(begin_time);
        }
        String addr_info = getIntent().getStringExtra("addr_info");
        if (addr_info == null) {
            ll_addr_info.setVisibility(View.GONE);
        } else {
            tv_addr_info.setText(addr_info);
        }

        // Uses the same "3" test as onClick, so the label always names the request the button will
        // send.
        btn_order.setText("3".equals(tag) ? "支付" : "提交订单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_order:
                if ("3".equals(tag)) {
                    http_pay();
                } else {
                    http_order();
                }
                break;
        }
    }

    //下单
    private void http_order() {
        // Posts userId and publishId, and the reply goes to a ResultCallback carrying the
        // new-order success text.
        String url = "https://api.app.example/api/user/order/save";
        OkHttpUtils.post()
                .url(url)
                .addParams("userId", SPUtils.getString(OrderActivity.this, "userid", ""))
                .addParams("publishId", publishId)
                .build()
                .execute(new ResultCallback("下单成功"));
    }

    //支付
    private void http_pay() {
        // Only orderId is posted; payment sends no user id.
        String url = "https://api.app.example/api/user/order/pay";
        OkHttpUtils.post()
                .url(url)
                .addParams("orderId", orderid)
                .build()
                .execute(new ResultCallback("支付成功"));
    }

    /**
     * errorCode 0 shows the given success text and closes the screen; any other code shows the
     * server's errorMsg.
     */
    class ResultCallback extends StringCallback {
        /**
         * The text toasted when errorCode is 0, given per request so one callback class serves
         * both order and payment.
         */
        private final String success;

        ResultCallback(String success) {
            this.success = success;
        }

        /**
         * The body is empty, so a failed request shows nothing and the screen stays open for
         * another tap.
         */
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(Call call, String s) {
            Log.e("订单", s);
            try {
                JSONObject obj = new JSONObject(s);
                // getInt throws JSONException when errorCode is missing or not a number, and that
                // lands in the catch below with no toast.
                if (obj.getInt("errorCode") == 0) {
                    Toast.makeText(OrderActivity.this, success, Toast.LENGTH_SHORT).show();
                    // Closing returns the user to whichever screen opened this one.
                    finish();
                } else {
                    Toast.makeText(OrderActivity.this, obj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that is not a JSON object ends here, only printed, with the screen left
                // unchanged.
                e.printStackTrace();
            }
        }
    }
}
