/*
 * Shows the current user's friend list. After the views are bound, initData sends one GET for the
 * first page of friend records of the stored user id. Gson maps the HAL JSON reply, and each
 * record's target user is appended to the field list. A non-empty list is bound to a
 * WodeXueyouAdapter; an empty one hides the ListView and shows the no-data layout.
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
import com.norsanix.youxuefenxiang.wode.adapter.WodeXueyouAdapter;
import com.norsanix.youxuefenxiang.wode.bean.WodeXueyouBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WodeXueyouActivity extends AppCompatActivity implements View.OnClickListener {

	private ImageView iv_back;
	private ListView lv_wodexueyou;
	private LinearLayout ll_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wode_xueyou);
		getSupportActionBar().hide();


		// initView must run first because the callback uses lv_wodexueyou and ll_nodata.
		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		lv_wodexueyou = (ListView) findViewById(R.id.lv_wodexueyou);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		ll_nodata.setOnClickListener(this);
	}

	/**
	 * Only appended to, never replaced, for the life of the activity.
	 */
	List<WodeXueyouBean.EmbeddedBean.UserFriendsBean.TargetUserBean> list = new ArrayList<>();

	private void initData() {
		String url = "https://api.app.example/v1/userFriends/search/findAllByUserId";

		OkHttpUtils.get()
			.url(url)
			.addHeader("Content-Type", "application/hal+json")
			.addParams("userId", SPUtils.getString(this, "userid", ""))
			.addParams("page", "0")
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {

				}

				@Override
				public void onResponse(Call call, String s) {

					Log.e("我的学友--", s);

					Gson gson = new Gson();
					WodeXueyouBean wodeXueyouBean = gson.fromJson(s, WodeXueyouBean.class);
					WodeXueyouBean.EmbeddedBean embedded = wodeXueyouBean.get_embedded();
					// The friends are read from _embedded.userFriends, and only each item's
					// targetUser is kept, in response order.
					List<WodeXueyouBean.EmbeddedBean.UserFriendsBean> userFriends = embedded.getUserFriends();
					for (int i = 0; i < userFriends.size(); i++) {
						WodeXueyouBean.EmbeddedBean.UserFriendsBean.TargetUserBean targetUser = userFriends.get(i).getTargetUser();
						list.add(targetUser);
					}

					// With two friend records the adapter gets two entries; with none, the list is
					// GONE and the placeholder is VISIBLE.
					if (list.size() > 0) {
						WodeXueyouAdapter adapter = new WodeXueyouAdapter(list, WodeXueyouActivity.this);
						lv_wodexueyou.setAdapter(adapter);
					} else {
						lv_wodexueyou.setVisibility(View.GONE);
						ll_nodata.setVisibility(View.VISIBLE);
					}

				}
			});
	}

	@Override
	public void onClick(View v) {
		// Only the back image has an action; every other id falls through to default.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}
}
