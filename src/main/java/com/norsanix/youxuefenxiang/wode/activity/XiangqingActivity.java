/*
 * Shows one order's details. The order id is taken from the launching intent's "orderId" extra,
 * and one GET to the order detail endpoint is sent for it. When the reply's errorCode is 0, the
 * title, user_t_name, phone and hour_long fields fill the text views, and Picasso loads the
 * meeting QR image. Any other code leaves the views as inflated.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.wode.bean.OrderDetialBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class XiangqingActivity extends AppCompatActivity {

	private TextView tv_phone;
	private ImageView iv_erweima;
	private String orderId;
	private ImageView iv_back;
	private TextView tv_fenlei;
	private TextView tv_shifu;
	private TextView tv_longtime;
	private TextView tv_date;
	private LinearLayout ll_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangqing);
		// Must precede http_orderDetial because orderId is assigned inside initView.
		initView();
		http_orderDetial();
		getSupportActionBar().hide();
	}

	private void http_orderDetial() {
		String url = "https://api.app.example/api/user/order/detail";

		OkHttpUtils.get().url(url).addParams("orderId", orderId).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {

			}

			@Override
			public void onResponse(Call call, String s) {
				Log.e("订单详情", s);
				Gson gson = new Gson();
				OrderDetialBean bean = gson.fromJson(s, OrderDetialBean.class);
				// Only errorCode 0 is treated as success; other codes skip every view update.
				if (bean.getErrorCode() == 0) {
					OrderDetialBean.DataBean data = bean.getData();
					tv_fenlei.setText(data.getTitle());
					tv_shifu.setText(data.getUser_t_name());
					tv_phone.setText(data.getPhone());
					// The hour count is printed followed by a fixed suffix, so a hour_long of 2
					// displays "2" then the suffix.
					tv_longtime.setText(data.getHour_long()+"小时");

					// The image URL is the asset host followed directly by meet_qr_url, so
					// "qr/1.png" is fetched from the host's "qr/1.png".
					Picasso.with(XiangqingActivity.this).load("https://assets.app.example/" + data.getMeet_qr_url()).into(iv_erweima);
				}
			}
		});

	}

	private void initView() {
		orderId = getIntent().getStringExtra("orderId");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
		tv_shifu = (TextView) findViewById(R.id.tv_shifu);
		tv_longtime = (TextView) findViewById(R.id.tv_longtime);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
		tv_date = (TextView) findViewById(R.id.tv_date);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
