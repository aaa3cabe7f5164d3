/*
 * Shows the current user's saved list of people. On creation the views are bound first, then one
 * GET asks for the first page of collect records filtered by the stored user id. The HAL JSON
 * reply is parsed with Gson, and each record's target user is appended to the field list. If at
 * least one target user was gathered, the list feeds a WodeShoucangAdapter on the ListView;
 * otherwise the empty-state layout takes the list's place.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.adapter.WodeShoucangAdapter;
import com.norsanix.youxuefenxiang.wode.bean.WodeShoucangBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WodeShoucangActivity extends AppCompatActivity implements View.OnClickListener {

	private ImageView iv_back;
	private ListView lv_wodeshoucang;
	private LinearLayout ll_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wode_shoucang);
		// The back control comes from the layout's iv_back, not from the action bar.
		getSupportActionBar().hide();

		// The order matters: the response callback writes to lv_wodeshoucang and ll_nodata, which
		// are only assigned in initView.
		initView();
		http_shoucang();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		lv_wodeshoucang = (ListView) findViewById(R.id.lv_wodeshoucang);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		// Clicks on the empty-state layout reach onClick's default branch and have no effect.
		ll_nodata.setOnClickListener(this);
	}

	/**
	 * Created once with the activity and only ever added to, so the adapter receives every target
	 * user gathered so far.
	 */
	List<WodeShoucangBean.EmbeddedBean.UserCollectsBean.TargetUserBean> list = new ArrayList<>();

	public void http_shoucang() {
		String url = "https://api.app.example/v1/userCollects/search/findAllByUserId";
		OkHttpUtils.get()
			.url(url)
			.addHeader("Content-Type", "application/hal+json")
			.addParams("userId", SPUtils.getString(this, "userid", ""))
			.addParams("page", "0")
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {
					Log.e("收藏列表", e.toString());
				}

				@Override
				public void onResponse(Call call, String s) {
					Log.e("收藏列表--", s);
					Gson gson = new Gson();
					WodeShoucangBean wodeShoucangBean = gson.fromJson(s, WodeShoucangBean.class);

					// Each userCollects item contributes its targetUser in response order, so
					// three records give three list entries and an adapter, and zero records give
					// the empty-state view.
					WodeShoucangBean.EmbeddedBean embedded = wodeShoucangBean.get_embedded();
					List<WodeShoucangBean.EmbeddedBean.UserCollectsBean> userCollects = embedded.getUserCollects();

					for (int i = 0; i < userCollects.size(); i++) {
						WodeShoucangBean.EmbeddedBean.UserCollectsBean.TargetUserBean targetUser = userCollects.get(i).getTargetUser();
						list.add(targetUser);
					}

					if (list.size() > 0) {
						WodeShoucangAdapter adapter = new WodeShoucangAdapter(list, WodeShoucangActivity.this);
						lv_wodeshoucang.setAdapter(adapter);
					} else {
						ll_nodata.setVisibility(View.VISIBLE);
						lv_wodeshoucang.setVisibility(View.GONE);
					}

				}
			});
	}

	@Override
	public void onClick(View v) {
		// Only iv_back is handled, and it closes this screen.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}
}
