/*
 * Shows the stored user's message list from the server, or a login prompt when no user id is
 * stored. When the view is created, it reads "userid" through SPUtils: an empty id hides the list
 * and shows ll_nonexiaoxi, and any other id starts initData. A broadcast with action
 * "com.Broadcast" switches between the two states at run time: flag "1" shows the list and fetches
 * it again, and flag "2" shows the prompt. The list is also fetched again each time the fragment
 * is unhidden, and the login link opens LoginActivity.
 */
package com.norsanix.youxuefenxiang.xiaoxi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.activity.LoginActivity;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.xiaoxi.adapter.XiaoxiAdapter;
import com.norsanix.youxuefenxiang.xiaoxi.bean.XiaoxiBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class XiaoxiFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ListView lv_xiaoxi;
    /**
     * Holds the list from the last response with code 1; each load replaces it rather than
     * appending to it.
     */
    private List<XiaoxiBean.ResultBean.ListBean> list = new ArrayList<>();
    private LinearLayout ll_nodata;
    private TextView tv_qudenglu;
    private LinearLayout ll_nonexiaoxi;
    private MyReceiver receiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xiaoxi, container, false);
        initView();
        // The "" default means a missing key and a stored empty value both lead to the logged-out
        // state.
        String userid = SPUtils.getString(getActivity(), "userid", "");
            if ("".equals(userid)) {
                lv_xiaoxi.setVisibility(View.GONE);
                ll_nonexiaoxi.setVisibility(View.VISIBLE);
            } else {
                initData();
            }
        return view;
    }

    private void initView() {
        tv_qudenglu = (TextView) view.findViewById(R.id.tv_qudenglu);
        tv_qudenglu.setOnClickListener(this);
        lv_xiaoxi = (ListView) view.findViewById(R.id.lv_xiaoxi);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        ll_nonexiaoxi = (LinearLayout) view.findViewById(R.id.ll_nonexiaoxi);

        // A new receiver is registered every time the view is created and unregistered when it is
        // destroyed. Only the action string ties it to its senders.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.Broadcast");
        getActivity().registerReceiver(receiver,intentFilter);

    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, and any flag other than "1" or "2" leaves the views
            // unchanged.
            String flag = intent.getStringExtra("flag");
            if ("1".equals(flag)){
                ll_nonexiaoxi.setVisibility(View.GONE);
                lv_xiaoxi.setVisibility(View.VISIBLE);
                initData();
            }
           if ("2".equals(flag)){
                ll_nonexiaoxi.setVisibility(View.VISIBLE);
               lv_xiaoxi.setVisibility(View.GONE);
            }


        }
    }
    private void initData() {
        String url = "https://api.app-backend.example/api/user/toast";
        // userId is read from SPUtils again at request time, so a login after the view was created
        // is picked up; toastType "1" and pageNum "0" are fixed, so only page 0 is ever requested.
        OkHttpUtils.get().url(url).addParams("userId", SPUtils.getString(getActivity(), "userid", "")).
                addParams("toastType", "1").
                addParams("pageNum", "0").
                build().
                execute(new StringCallback() {
                    // A network failure is ignored, and the views keep whatever state they already
                    // had.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("消息列表", s);

                        Gson gson = new Gson();
                        // For code 1, getResult() and getList() are used without checks, so the
                        // response must contain both.
                        XiaoxiBean xiaoxiBean = gson.fromJson(s, XiaoxiBean.class);
                        // Only code 1 changes the screen. A non-empty list replaces the field and
                        // gets a new adapter, shown in place of ll_nodata. An empty list shows
                        // ll_nodata instead.
                        if (xiaoxiBean.getCode() == 1 ){
                            list = xiaoxiBean.getResult().getList();
                            if (list.size()>0){
                                // Each successful non-empty response builds a new adapter over the
                                // new list instead of updating the old one.
                                XiaoxiAdapter adapter = new XiaoxiAdapter(list, getActivity());
                                lv_xiaoxi.setAdapter(adapter);
                                ll_nodata.setVisibility(View.GONE);
                                lv_xiaoxi.setVisibility(View.VISIBLE);
                            }else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                lv_xiaoxi.setVisibility(View.GONE);
                            }

                        }

                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Only tv_qudenglu is handled; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.tv_qudenglu: //登录
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so each created view registers one receiver and
        // removes it here.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refetches the list; being hidden does nothing.
        if (!hidden) {//刷新数据的方法
            initData();
        }
    }
}
