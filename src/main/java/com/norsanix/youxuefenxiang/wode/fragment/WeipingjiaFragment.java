/*
 * Requests the current user's order evaluations with isEvaluate set to "0" and shows a ListView
 * backed by the list field. onCreateView inflates the layout, attaches the adapter in initView,
 * then calls http_getData. The response callback only writes the body to the log, so the adapter
 * keeps the list as it was when initView ran.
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

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.adapter.WeipingjiaAdapter;
import com.norsanix.youxuefenxiang.wode.bean.WeipingjiaBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WeipingjiaFragment extends Fragment {
    /**
     * Handed to the adapter in initView while still empty; no code in this class adds to it.
     */
    List<WeipingjiaBean> list = new ArrayList<WeipingjiaBean>();
    private View view;
    private LinearLayout ll_nodata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weipingjia, container, false);
        initView();
        http_getData();
        return view;
    }

    private void initView() {
        ListView lv_weipingjia = view.findViewById(R.id.lv_weipingjia);
        // The adapter is attached before the request starts, so the ListView shows whatever list
        // holds at that moment, which is no rows.
        WeipingjiaAdapter adapter = new WeipingjiaAdapter(list, getActivity());
        lv_weipingjia.setAdapter(adapter);
        ll_nodata = view.findViewById(R.id.ll_nodata);
    }

    private void http_getData() {
        // Sends the stored userid, with "" passed as the default, plus isEvaluate and pageNum both
        // fixed at "0".
        String url = "https://api.app-backend.example/api/user/order/evaluate";
        OkHttpUtils.get().url(url)
                .addParams("userId", SPUtils.getString(getActivity(), "userid", ""))
                .addParams("isEvaluate", "0")
                .addParams("pageNum", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("未评价", s);
                    }
                });
    }
}
