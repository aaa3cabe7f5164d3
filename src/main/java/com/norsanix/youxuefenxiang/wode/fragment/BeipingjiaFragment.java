/*
 * Loads the evaluations left for the current user and shows them in a list. onCreateView inflates
 * the layout, binds the list and the empty-state layout in initView, then starts the request in
 * http_getData. The response callback either fills the ListView through a BeipingjiaAdapter or
 * hides it and shows the empty-state layout. initView must run before the request starts, because
 * the callback uses the views it binds.
 */
package com.norsanix.youxuefenxiang.wode.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.adapter.BeipingjiaAdapter;
import com.norsanix.youxuefenxiang.wode.bean.BeipingjiaBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BeipingjiaFragment extends Fragment {
    /**
     * Starts empty, and a successful response replaces it with the server's list rather than
     * adding to it.
     */
    List<BeipingjiaBean.ResultBean.ListBean> list = new ArrayList<BeipingjiaBean.ResultBean.ListBean>();
    private View view;
    private LinearLayout ll_nodata;
    private ListView lv_beipingjia;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_beipingjia, container, false);
        initView();
        http_getData();
        return view;
    }

    private void http_getData() {
        // Sends the stored userid, with "" passed as the default, and a fixed pageNum of "0", so
        // only that page is requested.
        String url = "https://api.app-backend.example/api/user/order/evaluate/forMe";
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
                        Log.e("被评价", s);
                        Gson gson = new Gson();
                        BeipingjiaBean beipingjiaBean = gson.fromJson(s, BeipingjiaBean.class);
                        // Only code 1 counts as success; any other code leaves both views as they
                        // were inflated.
                        if (beipingjiaBean.getCode() == 1) {
                            list = beipingjiaBean.getResult().getList();
                            // Example: an empty result list hides the ListView and shows
                            // ll_nodata, while a list of one or more items gets a fresh adapter
                            // and the views keep their inflated visibility.
                            if (list.size() > 0) {
                                BeipingjiaAdapter adapter = new BeipingjiaAdapter(list, getActivity());
                                lv_beipingjia.setAdapter(adapter);
                            } else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                lv_beipingjia.setVisibility(View.GONE);
                            }

                        }
                    }
                });

    }

    private void initView() {
        lv_beipingjia = view.findViewById(R.id.lv_beipingjia);
        ll_nodata = view.findViewById(R.id.ll_nodata);
    }
}
