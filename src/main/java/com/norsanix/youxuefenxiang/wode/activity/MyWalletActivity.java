/*
 * Shows the user's wallet summary: total balance, booking and teaching counts, and income and
 * spending. onCreate binds the views and fires one GET keyed by the stored user id. The callback
 * reads five fields from data and writes them into the text views with currency or count wording.
 * The withdrawal row only shows a not-ready toast.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
 * 我的钱包
 */
public class MyWalletActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    /**
     * inMoney holds income and tv_outMoney spending; both get a ￥ prefix.
     */
    private TextView tv_totalmoney,tv_yuyueCount,tv_shoukeCount,inMoney,tv_outMoney;
    private LinearLayout ll_set_tixian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        getSupportActionBar().hide();
        initView();
        // The request is sent after initView so the callback finds every text view bound.
        http_package();
    }

    /**
     * 我的钱包
     */
    private void http_package() {
        String url = "https://api.appserver.example/api/user/fund";
        OkHttpUtils.get()
                .url(url)
                .addParams("userId", SPUtils.getString(MyWalletActivity.this,"userid",""))
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the views with their layout text and shows nothing.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("我的钱包",s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            // errorCode is read as text and then parsed, which accepts both a JSON
                            // number and a numeric string such as "0".
                            String errorCode = obj.getString("errorCode");
                            if (Integer.parseInt(errorCode) == 0){
                                JSONObject data = obj.getJSONObject("data");
                                String total_money = data.getString("total_money");
                                String yuyue_count = data.getString("yuyue_count");
                                String order_count = data.getString("order_count");
                                String in_money = data.getString("in_money");
                                String out_money = data.getString("out_money");
                                // org.json getString turns a JSON null into the text null, so
                                // these checks catch missing values: a null booking count shows 0,
                                // while a value of 5 shows 预约5次.
                                if (yuyue_count.equals("null")){
                                    tv_yuyueCount.setText("0");
                                }else {
                                    tv_yuyueCount.setText("预约"+yuyue_count+"次");
                                }
                                // Null amounts become ￥0; a value of 12.5 shows as ￥12.5 with no
                                // rounding or formatting.
                                if (in_money.equals("null")){
                                    inMoney.setText("￥0");
                                }else {
                                    inMoney.setText("￥"+in_money);
                                }
                                if (out_money.equals("null")){
                                    tv_outMoney.setText("￥0");
                                }else {
                                    tv_outMoney.setText("￥"+out_money);
                                }
                                // The total and the teaching count have no null check, so a JSON
                                // null here would read ￥null and 授课null次.
                                tv_totalmoney.setText("￥"+total_money);
                                tv_shoukeCount.setText("授课"+order_count+"次");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing field is logged, and the views keep
                            // their layout text.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_set_tixian = (LinearLayout) findViewById(R.id.ll_set_tixian);
        ll_set_tixian.setOnClickListener(this);

        tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
        tv_yuyueCount = (TextView) findViewById(R.id.tv_yuyueCount);
        tv_shoukeCount = (TextView) findViewById(R.id.tv_shoukeCount);
        inMoney = (TextView) findViewById(R.id.inMoney);
        tv_outMoney = (TextView) findViewById(R.id.tv_outMoney);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_set_tixian:
                // Withdrawal is not wired to any request; tapping it only shows this notice.
                Toast.makeText(MyWalletActivity.this,"该功能正在完善中",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
