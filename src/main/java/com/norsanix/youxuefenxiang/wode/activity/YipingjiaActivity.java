/*
 * Fetches the user's already-evaluated orders once, when the screen is created, and shows them in
 * a ListView. If the result list is empty, a no-data view is shown in place of the list. The only
 * user action handled is back.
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
import com.norsanix.youxuefenxiang.wode.adapter.YipingjiaAdapter;
import com.norsanix.youxuefenxiang.wode.bean.YipingjiaBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 已评价: the evaluations the user has already given (isEvaluate "1"), first page.
 */
public class YipingjiaActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ListView lv_yipingjia;
    private LinearLayout ll_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yipingjia);
        getSupportActionBar().hide();
        initView();
        // Called after initView so that both views exist when the reply arrives.
        http_getData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_yipingjia = (ListView) findViewById(R.id.lv_yipingjia);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }

    private void http_getData() {
        // pageNum is fixed at "0" and no further request is made, so later pages are never loaded.
        // userId falls back to an empty string when no login stored it.
        String url = "https://api.app.example/api/user/order/evaluate";
        OkHttpUtils.get().url(url)
                .addParams("userId", SPUtils.getString(YipingjiaActivity.this, "userid", ""))
                .addParams("isEvaluate", "1")
                .addParams("pageNum", "0")
                .build()
                .execute(new StringCallback() {
                    // Empty body, so a failed request leaves the list blank with no message and no
                    // no-data view.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("已评价", s);
                        Gson gson = new Gson();
                        // This reply is read through YipingjiaBean's code field, where 1 means
                        // success, unlike the errorCode 0 checks on the JSONObject screens.
                        YipingjiaBean yipingjiaBean = gson.fromJson(s, YipingjiaBean.class);
                        // Only code 1 changes the screen; an empty list shows ll_nodata instead.
                        if (yipingjiaBean.getCode() == 1) {
                            List<YipingjiaBean.ResultBean.ListBean> list = yipingjiaBean.getResult().getList();
                            // A non-empty list gets an adapter while ll_nodata keeps the
                            // visibility set in the layout.
                            if (list.size() > 0) {
                                YipingjiaAdapter adapter = new YipingjiaAdapter(list, YipingjiaActivity.this);
                                lv_yipingjia.setAdapter(adapter);
                            } else {
                                // Both visibilities are flipped so the empty view takes the list's
                                // place.
                                ll_nodata.setVisibility(View.VISIBLE);
                                lv_yipingjia.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
