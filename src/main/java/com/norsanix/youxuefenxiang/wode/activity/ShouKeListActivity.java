/*
 * Shows the list the server returns for the saved user id, sent as userTid. onCreate and every
 * onResume call http_orderlist. That method fetches only the first page, and when the response
 * code is 1 it replaces the list field and binds a fresh ShoukeListAdapter to it. It then shows
 * either the list or the empty-state layout, depending on whether rows came back. Rows have no
 * click handler.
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
import com.norsanix.youxuefenxiang.wode.adapter.ShoukeListAdapter;
import com.norsanix.youxuefenxiang.wode.bean.ShoukeListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的界面：个人授课，正式上课端
 */
public class ShouKeListActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ListView lv_shoukelist;
    private LinearLayout ll_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ke_list);
        //隐藏该页面的标题栏
        getSupportActionBar().hide();
        initView();

        // onResume always follows onCreate, so two requests go out when the screen first opens,
        // and whichever response arrives last sets the views.
        http_orderlist();
    }

    @Override
    protected void onResume() {
        // Refetching on every resume means the list reflects the server's state each time the user
        // returns here.
        super.onResume();

        //这里要重新刷新数据
        http_orderlist();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // No item click listener is set, so tapping a row does nothing.
        lv_shoukelist = (ListView) findViewById(R.id.lv_shoukelist);



        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        // onClick matches only iv_back, so taps on the empty-state layout have no effect.
        ll_nodata.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 授课列表请求
     */
    List<ShoukeListBean.ResultBean.ListBean> list = new ArrayList<>();

    private void http_orderlist() {
        String url = "https://api.lessons.example/api/user/t/order";
        OkHttpUtils.get().url(url)
                .addParams("userTid", SPUtils.getString(ShouKeListActivity.this, "userid", ""))
                .addParams("pageNum", "0")
                .build()
                .execute(new StringCallback() {
                    // Failed requests are ignored, and the views keep their previous state.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("授课列表", s);

                        //解析json
                        Gson gson = new Gson();
                        ShoukeListBean shoukeListBean = gson.fromJson(s, ShoukeListBean.class);

                        // Any code other than 1 leaves the views untouched.
                        if (shoukeListBean.getCode() == 1) {
                            // The list field is replaced, not merged, so the adapter shows exactly
                            // this response's rows.
                            list = shoukeListBean.getResult().getList();
                            if (list.size() > 0) {
                                ShoukeListAdapter adapter = new ShoukeListAdapter(list, ShouKeListActivity.this);
                                lv_shoukelist.setAdapter(adapter);
                                ll_nodata.setVisibility(View.GONE);
                                lv_shoukelist.setVisibility(View.VISIBLE);
                            } else {                 //这里显示出无已授课的布局
                                ll_nodata.setVisibility(View.VISIBLE);

                                // GONE takes the list out of layout so the empty-state view can
                                // use its space.
                                lv_shoukelist.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
