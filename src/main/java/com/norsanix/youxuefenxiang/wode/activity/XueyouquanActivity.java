/*
 * Shows the user's posts and sends likes for them. initData fetches the first page of the user's
 * posts sorted by createTime descending and binds them to a XueyouquanAdapter. The activity
 * registers itself as that adapter's RefreshUi, so when the adapter calls refresh with a post's
 * subid, a POST records a like for that subId. The write icon only shows a short toast.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.adapter.XueyouquanAdapter;
import com.norsanix.youxuefenxiang.wode.bean.XueyouquanBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements RefreshUi so the adapter can hand back the subid of the post being liked.
 */
public class XueyouquanActivity extends AppCompatActivity implements View.OnClickListener, XueyouquanAdapter.RefreshUi {

	private ImageView iv_back;
	private ListView lv_xueyouquan;
	private LinearLayout ll_nodata;
	private ImageView iv_write;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xueyouquan);

		initView();
		initData();
		getSupportActionBar().hide();
	}

	/**
	 * Replaced wholesale by the parsed response list in onResponse rather than appended to.
	 */
	List<XueyouquanBean.EmbeddedBean.UserFriendSaysBean> list = new ArrayList<>();
	private XueyouquanAdapter adapter;

	private void initData() {
		String url = "https://api.app.example/v1/userFriendSays/search/me";

		OkHttpUtils.get()
			.url(url)
			.addHeader("Content-Type", "application/hal+json")
			.addParams("userId", SPUtils.getString(this, "userid", ""))
			.addParams("page", "0")
			.addParams("sort", "createTime,desc")
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {

				}

				@Override
				public void onResponse(Call call, String s) {
					Log.e("学有圈", s);
					Gson gson = new Gson();
					XueyouquanBean xueyouquanBean = gson.fromJson(s, XueyouquanBean.class);
					// The posts come straight from _embedded.userFriendSays; no per-item
					// extraction is done.
					list = xueyouquanBean.get_embedded().getUserFriendSays();

					if (list.size() > 0) {
						adapter = new XueyouquanAdapter(list, XueyouquanActivity.this);
						// The listener is set before the adapter is attached, so any like from a
						// shown row can reach refresh.
						adapter.setRefreshUi(XueyouquanActivity.this);
						lv_xueyouquan.setAdapter(adapter);
					} else {
						ll_nodata.setVisibility(View.VISIBLE);
						lv_xueyouquan.setVisibility(View.GONE);
					}
				}
			});

	}

	//点赞请求
	private void http_Dianzan(String subid) {
		// Sends userId, subId and useful "1"; the reply is only logged, and the list is not
		// reloaded afterwards.
		String url = "https://api.app.example/v1/userFriendSayStatuss";
		OkHttpUtils.post()
			.url(url)
			.addHeader("Content-Type", "application/hal+json")
			.addParams("userId", SPUtils.getString(this, "userid", ""))
			.addParams("subId", subid)
			.addParams("useful", "1")
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {
					Log.e("学有圈点赞", String.valueOf(e.getMessage()));
				}

				@Override
				public void onResponse(Call call, String s) {
					Log.e("学有圈点赞", s);
				}
			});
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_xueyouquan = (ListView) findViewById(R.id.lv_xueyouquan);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		iv_write = (ImageView) findViewById(R.id.iv_write);
		iv_back.setOnClickListener(this);
		iv_write.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.iv_write:
				// The write icon opens nothing; it only shows a short toast.
				Toast.makeText(this, "该功能正在完善中", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}
	}


	@Override
	public void refresh(String subid) {
		http_Dianzan(subid);
	}
}
