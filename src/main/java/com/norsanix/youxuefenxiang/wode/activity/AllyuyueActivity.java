/*
 * Shows the signed-in user's booking history in a list. onCreate binds the views, then fires one
 * GET keyed by the user id kept in SPUtils. The callback parses the body with Gson and either
 * attaches an adapter over the returned items or swaps the list for the no-data panel. Nothing is
 * loaded again while the screen stays open.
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
import com.norsanix.youxuefenxiang.wode.adapter.AllyuyueAdapter;
import com.norsanix.youxuefenxiang.wode.bean.AllyuyueBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我-所有预约
 */
public class AllyuyueActivity extends AppCompatActivity {

    private ImageView iv_back;
    private ListView lv_allyuyue;
    /**
     * Starts empty and is replaced outright by the server's list on a successful reply.
     */
    List<AllyuyueBean.ResultBean.ListBean> list = new ArrayList<>();
    private LinearLayout ll_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allyuyue);
        initView();
        http_getData();
        getSupportActionBar().hide();
    }

    private void http_getData() {
        String url = "https://api.appserver.example/api/user/t/publish/history";
        // Only page 0 is requested, and the user id falls back to an empty string when none is
        // stored.
        OkHttpUtils.get()
                .url(url)
                .addParams("userId", SPUtils.getString(AllyuyueActivity.this,"userid",""))
                .addParams("pageNum", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("所有预约", s);
                        Gson gson = new Gson();
                        AllyuyueBean allyuyueBean = gson.fromJson(s, AllyuyueBean.class);
                        int code = allyuyueBean.getCode();
                        // This endpoint reports success as code 1; any other code leaves the list
                        // without an adapter and the no-data panel in its layout state.
                        if (code == 1) {
                            list = allyuyueBean.getResult().getList();

                            // An empty result hides the list and shows the no-data panel: zero
                            // items gives the panel, while three items give a three-row adapter.
                            if (list.size() > 0) {
                                AllyuyueAdapter adapter = new AllyuyueAdapter(list, AllyuyueActivity.this);
                                lv_allyuyue.setAdapter(adapter);
                            } else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                lv_allyuyue.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_allyuyue = (ListView) findViewById(R.id.lv_allyuyue);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }
}
