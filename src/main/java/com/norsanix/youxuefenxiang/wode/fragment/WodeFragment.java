/*
 * Shows the user's personal page: a header that reflects the login state read through SPUtils,
 * rows that open other activities, and counters filled in from HTTP calls. onCreateView binds the
 * views through initView, which also registers MyReceiver and starts the teaching-list and
 * order-list requests. onHiddenChanged repeats those two requests, plus the appointment and
 * teaching count request, each time the fragment is shown again. The QR icon launches
 * CaptureActivity, and onActivityResult sends the scanned JSON on to either a friend request or a
 * meeting check. Broadcasts with action com.Broadcast switch the header between logged-in and
 * logged-out layouts.
 */
package com.norsanix.youxuefenxiang.wode.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.activity.LoginActivity;
import com.norsanix.youxuefenxiang.home.activity.RegisterActivity;
import com.norsanix.youxuefenxiang.home.util.CheckUserIdDialog;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.wode.activity.ChengWeiTeacherActivity;
import com.norsanix.youxuefenxiang.wode.activity.ConfirmActivity;
import com.norsanix.youxuefenxiang.wode.activity.MyWalletActivity;
import com.norsanix.youxuefenxiang.wode.activity.OrderListActivity;
import com.norsanix.youxuefenxiang.wode.activity.PingjiaActivity;
import com.norsanix.youxuefenxiang.wode.activity.SetActivity;
import com.norsanix.youxuefenxiang.wode.activity.ShouKeListActivity;
import com.norsanix.youxuefenxiang.wode.activity.UserInfoActivity;
import com.norsanix.youxuefenxiang.wode.activity.WodeShoucangActivity;
import com.norsanix.youxuefenxiang.wode.activity.WodeXueyouActivity;
import com.norsanix.youxuefenxiang.wode.activity.WoyaoShoukeActivity;
import com.norsanix.youxuefenxiang.wode.activity.XueyouquanActivity;
import com.norsanix.youxuefenxiang.wode.bean.MeetErweimaBean;
import com.norsanix.youxuefenxiang.wode.bean.OrderListBean;
import com.norsanix.youxuefenxiang.wode.bean.ShoukeListBean;
import com.norsanix.youxuefenxiang.wode.bean.TeacherInfoBean;
import com.norsanix.youxuefenxiang.wode.bean.Yuyue_shouke_countBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for every tappable view bound in initView, so onClick
 * dispatches on the view id.
 */
public class WodeFragment extends Fragment implements View.OnClickListener {
	private LinearLayout ll_tobeTeacher;
	private LinearLayout ll_woyaoshouke;
	private LinearLayout ll_mywallet;
	private RelativeLayout ll_shoukejilu;
	private RelativeLayout ll_myorder;
	private RelativeLayout ll_myxueyou;
	private RelativeLayout ll_xueyouquan;
	private RelativeLayout ll_wodepingjia;
	private RelativeLayout ll_wodeshoucang;
	private RelativeLayout ll_set;
	private TextView tv_login;
	private TextView tv_regist;
	private CircleImageView iv_login;
	private ImageView iv_erweima;
	/**
	 * Set by http_getTeacherInfo only when the response has errorCode 0; otherwise it keeps its
	 * earlier value.
	 */
	private TeacherInfoBean.DataBean data;
	private TextView tv_uname;
	private TextView tv_shouke_count;
	private TextView tv_order_count;
	private LinearLayout ll_yuyueCount;
	// 返回的二维码结果对应的id
	public static final int REQUEST_CODE = 111;
	
	/**
	 * Latest teaching list from http_orderlist, replaced only when the response code is 1; the
	 * UI-thread runnable reads its size.
	 */
	private  List<ShoukeListBean.ResultBean.ListBean> list;
	/**
	 * Latest order list from http_dingdanList, kept and read the same way as list.
	 */
	private  List<OrderListBean.ResultBean.ListBean> list2;
	/**
	 * Copy of list.size(), written only when the list is non-empty.
	 */
	private int size;
	private ImageView iv_nologin;
	private TextView tv_yuyue;
	private TextView tv_shouke;
	/**
	 * meetCode taken from a scanned "qr_order_valid" code; http_meet sends it and also forwards it
	 * to ConfirmActivity.
	 */
	private String q_no_meet;
	private String q_type_meet;
	private String t_id;
	private MyReceiver receiver;
 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the container attaches
		// it.
		View view = inflater.inflate(R.layout.fragment_wode, container, false);
		initView(view);
		// Only a stored, non-empty userid triggers the count request here; the two list requests
		// inside initView run even when nobody is logged in.
		if (!"".equals(SPUtils.getString(getActivity(), "userid", ""))) {
			http_getyuyue_shouke_count();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Read once per click; it is the empty string when no user is stored.
		String id = SPUtils.getString(getActivity(), "userid", "");
		switch (v.getId()) {
		case R.id.iv_erweima: 
			// The scanner opens only when CheckUserIdDialog.isUserIdEmpty returns true, and its
			// result comes back to onActivityResult under REQUEST_CODE.
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}

			break;
		// Login, register, user info and settings open without the user-id check; every other row
		// goes through it.
		case R.id.tv_login:
			Intent intentl = new Intent(getActivity(), LoginActivity.class);
			startActivity(intentl);

			break;
		case R.id.iv_login:
			Intent intentll = new Intent(getActivity(), UserInfoActivity.class);
			startActivity(intentll);

			break;
		case R.id.tv_regist:
			Intent intentr = new Intent(getActivity(), RegisterActivity.class);
			startActivity(intentr);

			break;
		case R.id.ll_tobeTeacher:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent intent = new Intent(getActivity(),
						ChengWeiTeacherActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_woyaoshouke:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent intentWo = new Intent(getActivity(),
						WoyaoShoukeActivity.class);
				startActivity(intentWo);
			}
			break;
		case R.id.ll_mywallet:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent intentWal = new Intent(getActivity(),
						MyWalletActivity.class);
				startActivity(intentWal);
			}
			break;
		case R.id.ll_shoukejilu:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent intentShouke = new Intent(getActivity(),
						ShouKeListActivity.class);
				startActivity(intentShouke);
			}
			break;
		case R.id.ll_myorder:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent intentt = new Intent(getActivity(),
						OrderListActivity.class);
				startActivity(intentt);
			}
			break;
		case R.id.ll_myxueyou:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent xueyouIntent = new Intent(getActivity(),
						WodeXueyouActivity.class);
				startActivity(xueyouIntent);
			}
			break;
		case R.id.ll_xueyouquan:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent xueyouquanIntent = new Intent(getActivity(),
						XueyouquanActivity.class);
				startActivity(xueyouquanIntent);
			}
			break;

		case R.id.ll_wodepingjia:

			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent pingjiaIntent = new Intent(getActivity(),
						PingjiaActivity.class);
				startActivity(pingjiaIntent);
			}
			break;
		case R.id.ll_wodeshoucang:
			if (CheckUserIdDialog.isUserIdEmpty(getActivity(), id)) {
				Intent shoucangIntent = new Intent(getActivity(),
						WodeShoucangActivity.class);
				startActivity(shoucangIntent);
			}
			break;

		case R.id.ll_set:
			Intent intent = new Intent(getActivity(), SetActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	private void initView(View v) {
		ll_tobeTeacher = (LinearLayout) v.findViewById(R.id.ll_tobeTeacher);
		ll_tobeTeacher.setOnClickListener(this);
		ll_shoukejilu = (RelativeLayout) v.findViewById(R.id.ll_shoukejilu);
		ll_shoukejilu.setOnClickListener(this);
		ll_myorder = (RelativeLayout) v.findViewById(R.id.ll_myorder);
		ll_myorder.setOnClickListener(this);
		ll_myxueyou = (RelativeLayout) v.findViewById(R.id.ll_myxueyou);
		ll_myxueyou.setOnClickListener(this);
		ll_xueyouquan = (RelativeLayout) v.findViewById(R.id.ll_xueyouquan);
		ll_xueyouquan.setOnClickListener(this);
		ll_wodepingjia = (RelativeLayout) v.findViewById(R.id.ll_wodepingjia);
		ll_wodepingjia.setOnClickListener(this);
		ll_wodeshoucang = (RelativeLayout) v.findViewById(R.id.ll_wodeshoucang);
		ll_wodeshoucang.setOnClickListener(this);
		ll_set = (RelativeLayout) v.findViewById(R.id.ll_set);
		ll_set.setOnClickListener(this);
		tv_login = (TextView) v.findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);
		tv_regist = (TextView) v.findViewById(R.id.tv_regist);
		tv_regist.setOnClickListener(this);
		ll_mywallet = (LinearLayout) v.findViewById(R.id.ll_mywallet);
		ll_mywallet.setOnClickListener(this);
		iv_login = (CircleImageView) v.findViewById(R.id.iv_login);
		iv_login.setOnClickListener(this);
		ll_woyaoshouke = (LinearLayout) v.findViewById(R.id.ll_woyaoshouke);
		ll_woyaoshouke.setOnClickListener(this);
		tv_uname = (TextView) v.findViewById(R.id.tv_uname);
		ll_yuyueCount = (LinearLayout) v.findViewById(R.id.ll_yuyueCount);
		iv_erweima = (ImageView) v.findViewById(R.id.iv_erweima);
		iv_erweima.setOnClickListener(this);
		iv_nologin = (ImageView) v.findViewById(R.id.iv_nologin);
		tv_shouke_count = (TextView)v.findViewById(R.id.tv_shouke_count);
		tv_order_count = (TextView) v.findViewById(R.id.tv_order_count);
		tv_yuyue = (TextView) v.findViewById(R.id.tv_yuyue);
		tv_shouke = (TextView) v.findViewById(R.id.tv_shouke);
		
		// Login state comes entirely from these stored preference values; an empty userid leaves
		// the layout's own logged-out defaults untouched.
		String userid = SPUtils.getString(getActivity(), "userid", "");
		Log.e("----", userid);
		String u_name = SPUtils.getString(getActivity(), "u_name", "");
		String pic_url = SPUtils.getString(getActivity(), "pic_url", "");
		if (!"".equals(userid)) {

			if ("".equals(pic_url)) {
				iv_login.setImageResource(R.mipmap.logo);
			} else {
				Picasso.with(getActivity())
						.load("https://files.example/" + pic_url)
						.into(iv_login);
			}
			iv_login.setVisibility(View.VISIBLE);
			iv_nologin.setVisibility(View.INVISIBLE);
			tv_uname.setText(u_name);
			tv_login.setVisibility(View.INVISIBLE);
			tv_regist.setVisibility(View.INVISIBLE);
			ll_yuyueCount.setVisibility(View.VISIBLE);
			tv_order_count.setVisibility(View.VISIBLE);
			tv_shouke_count.setVisibility(View.VISIBLE);

		}
		//动态广播
		receiver = new MyReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.Broadcast");
		// The receiver is registered on the hosting activity for the action "com.Broadcast" each
		// time initView runs, and unregistered in onDestroyView.
		getActivity().registerReceiver(receiver,intentFilter);
		// Both requests send the stored userid as it is, including the empty string when logged
		// out.
		http_orderlist();
		http_dingdanList();
	}

	/**
	 * Updates the header from broadcasts by their "flag" extra. "1" reloads the logged-in view from
	 * preferences, "2" switches to the logged-out view, and "3" refreshes only the nickname. Any
	 * other value, or none, changes nothing.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is null when the extra is missing, and "1".equals(null) is false, so such a
			// broadcast changes nothing.
			String flag = intent.getStringExtra("flag");
			if ("1".equals(flag)) {
				String userid = SPUtils.getString(getActivity(), "userid", "");
				Log.e("----", userid);
				String u_name = SPUtils.getString(getActivity(), "u_name", "");
				String pic_url = SPUtils.getString(getActivity(), "pic_url", "");
				// A flag of "1" arriving while the preferences hold no userid leaves the header as
				// it was.
				if (!"".equals(userid)) {

					if ("".equals(pic_url)) {
						iv_login.setVisibility(View.VISIBLE);
						iv_login.setImageResource(R.mipmap.logo);
					} else {
						Picasso.with(getActivity())
								.load("https://files.example/" + pic_url)
								.into(iv_login);
						iv_login.setVisibility(View.VISIBLE);
					}
					tv_uname.setText(u_name);
					tv_login.setVisibility(View.INVISIBLE);
					tv_shouke_count.setVisibility(View.VISIBLE);
					tv_order_count.setVisibility(View.VISIBLE);
					tv_regist.setVisibility(View.INVISIBLE);
					ll_yuyueCount.setVisibility(View.VISIBLE);
					iv_nologin.setVisibility(View.INVISIBLE);
				}

			}
			// The checks are separate ifs, but a single flag string can match at most one of them.
			if ("2".equals(flag)) {
				tv_login.setVisibility(View.VISIBLE);
				tv_regist.setVisibility(View.VISIBLE);
				tv_shouke_count.setVisibility(View.INVISIBLE);
				tv_order_count.setVisibility(View.INVISIBLE);
				ll_yuyueCount.setVisibility(View.INVISIBLE);
				tv_uname.setText("亲，请先登录一下呗");
				iv_nologin.setVisibility(View.VISIBLE);
				iv_login.setVisibility(View.INVISIBLE);
			}
			if("3".equals(flag)){
				// Only the name is refreshed; the picture and the visibility of the views stay as
				// they are.
				String nickname = SPUtils.getString(getActivity(), "u_name", "");
				tv_uname.setText(nickname);
			}

		}
	}

	// 扫描后的结果，二维码内容（后台数据库的key值）
	private String q_no;
 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 处理扫描结果
		if (requestCode == REQUEST_CODE) {
			if (null != data) {

				Bundle bundle = data.getExtras();
				// A result with no extras ends here without any message.
				if (bundle == null) {
					return;
				}
				// result_type 1 carries the decoded text and 2 means decoding failed; any other
				// value does nothing.
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					try {
						// The scanned text must be JSON with "q_no" and "q_type"; a missing key
						// throws JSONException, which is caught below, so no action follows but
						// the log line still runs.
						JSONObject obj = new JSONObject(result);
						// Kept in a field because the dialog button fires later and http_addxueyou
						// reads q_no at that point.
						q_no = obj.getString("q_no");
						String q_type = obj.getString("q_type");
						// Only "qr_user" and "qr_order_valid" lead to an action; any other q_type
						// is dropped silently.
						if (q_type.equals("qr_user")) {
									new AlertDialog.Builder(getActivity())
							.setCancelable(false).setMessage("是否添加好友")
							.setNegativeButton("否", null)
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
										http_addxueyou();
								}
							}).show();

						} else if (q_type.equals("qr_order_valid")) {
							// Parses the same text again, so q_no_meet ends up equal to q_no for
							// this scan.
							JSONObject obj2 = new JSONObject(result);
							q_no_meet = obj2.getString("q_no");
							q_type_meet = obj2.getString("q_type");
							http_meet();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.e("二维码解析结果", result);
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG)
							.show();
				}
			}
		}

	}
    //验证见面二维码
	private void http_meet() {
		String url = "https://api.app.example/api/user/t/order/validCheck";
		// Posts the current user's id and the scanned meet code; failures are only logged.
		OkHttpUtils.post().url(url)
				.addParams("userId", SPUtils.getString(getActivity(), "userid", ""))
				.addParams("meetCode", q_no_meet)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						Log.e("见面结果",String.valueOf(e.getMessage()));
					}

					@Override
					public void onResponse(Call call, String s) {
						Log.e("见面结果---",s);
						// The response can arrive after the fragment has detached, and this guard
						// prevents getActivity() being used while it is null.
						if (getActivity() == null) {
							return;
						}
						try {
							JSONObject obj = new JSONObject(s);
							int errorCode = obj.getInt("errorCode");
							String errorMsg = obj.getString("errorMsg");
							// errorCode -1 shows the server's errorMsg, 0 opens the confirmation
							// screen, and any other code does nothing.
							if(errorCode==-1){
								Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
							}else if(errorCode==0){
								Gson gson = new Gson();
								MeetErweimaBean meetErweimaBean = gson.fromJson(s, MeetErweimaBean.class);
								String user_name = meetErweimaBean.getData().getUser_name();
								String money = meetErweimaBean.getData().getMoney();
								// ConfirmActivity receives the user name and amount from the
								// response, along with the meet code that was checked.
								Intent intent = new Intent(getActivity(),ConfirmActivity.class);
								intent.putExtra("user_name", user_name);
								intent.putExtra("money", money);
								intent.putExtra("meetCode", q_no_meet);
								getActivity().startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
    //用于好友扫码添加好友
	private void http_addxueyou() {
		String url = "https://api.app.example/v1/userFriends";
		// Sends the scanned q_no as targetUserId and the current user as userTId; the reply is
		// only logged, so the user sees no result either way.
		OkHttpUtils.post().url(url)
				.addHeader("Content-Type","application/hal+json")
				.addParams("targetUserId", q_no)
				.addParams("userTId", SPUtils.getString(getActivity(), "userid", ""))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						Log.e("添加好友",String.valueOf(e.getMessage()));
					}

					@Override
					public void onResponse(Call call, String s) {
						Log.e("添加好友",s);
					}
				});

	}
//老师信息
	private void http_getTeacherInfo() {
		final String url = "https://api.app.example/api/user/t/info";
		// Queries by the stored userid; errors are swallowed and data keeps whatever it held
		// before.
		OkHttpUtils.get().url(url)
				.addParams("userTId", SPUtils.getString(getActivity(), "userid", ""))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(Call call, final String s) {
						Log.e("老师信息",s);
						Gson gson = new Gson();
						TeacherInfoBean teacherInfoBean = gson.fromJson(s, TeacherInfoBean.class);
						if (teacherInfoBean.getErrorCode() == 0) {
							data = teacherInfoBean.getData();
						}
					}
				});

	}
   //查询预约和授课次数
	private void http_getyuyue_shouke_count() {
		String url = "https://api.app.example/api/user/detail";
		// Errors are ignored, so the two labels keep their previous text when the request fails.
		OkHttpUtils.get().url(url)
				.addParams("userId", SPUtils.getString(getActivity(), "userid", ""))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(Call call, final String s) {
						Log.e("预约和授课次数",s);
						Gson gson = new Gson();
						Yuyue_shouke_countBean yuyue_shouke_countBean = gson.fromJson(s, Yuyue_shouke_countBean.class);
						// Example: yuyue_count 3 and order_count 7 give "预约3次" and "授课7次". These
						// labels are set straight from the callback, with no detach check like the
						// one in the list callbacks.
						if (yuyue_shouke_countBean.getErrorCode() == 0) {
							int yuyue_count = yuyue_shouke_countBean.getData().getStatistics().getYuyue_count();
							int order_count = yuyue_shouke_countBean.getData().getStatistics().getOrder_count();
							tv_yuyue.setText("预约"+ yuyue_count + "次");
							tv_shouke.setText("授课"+ order_count + "次");
						}
					}
				});

	}
    //给老师角色查询授课列表
	private void http_orderlist(){
		String url = "https://api.app.example/api/user/t/order";
		OkHttpUtils.get().url(url)
				.addParams("userTid", SPUtils.getString(getActivity(), "userid", ""))
				.addParams("pageNum", "0")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(Call call, String s) {
                           Log.e("授课列表",s);
						if (getActivity() == null) {
							return;
						}
						Gson gson = new Gson();
						ShoukeListBean bean = gson.fromJson(s, ShoukeListBean.class);
						// A code other than 1 leaves list holding the previous response's list,
						// and the count below is then taken from that list.
						if (bean.getCode() == 1) {
							list = bean.getResult().getList();
						}
						// Example: a list of 5 entries shows "5"; a null or empty list shows "0".
						if(list != null && list.size()>0){
							size = list.size();
							// UI updates are posted to the main thread. The fragment is still
							// attached here, since a detached one returned above.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									tv_shouke_count.setText(""+list.size());
								}
							});
						}else{
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									tv_shouke_count.setText("0");
								}
							});

						}

					}
				});
	}
   //给学生角色查询订单列表
	private void http_dingdanList() {
		String url = "https://api.app.example/api/user/order";
		// Same flow as http_orderlist, but it queries the student-side orders by userId and fills
		// tv_order_count.
		OkHttpUtils.get().url(url)
				.addParams("userId", SPUtils.getString(getActivity(), "userid", ""))
				.addParams("pageNum", "0")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(Call call, String s) {
						Log.e("订单列表",s);
						if (getActivity() == null) {
							return;
						}
						Gson gson = new Gson();
						OrderListBean orderListBean = gson.fromJson(s, OrderListBean.class);
						// As in http_orderlist, a code other than 1 keeps the earlier list2.
						if (orderListBean.getCode() == 1) {
							list2 = orderListBean.getResult().getList();
						}
						if(list2 != null && list2.size()>0){
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									tv_order_count.setText(""+list2.size());
								}
							});
						}else{
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									tv_order_count.setText("0");
								}
							});
						}

					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registerReceiver call in initView; the activity, not the fragment, holds
		// the registration.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again, all three counters are requested again.
		if(!hidden){
			http_orderlist();
			http_dingdanList();
			http_getyuyue_shouke_count();
		}
	}
}
