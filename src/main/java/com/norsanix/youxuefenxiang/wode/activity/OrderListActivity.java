/*
 * Shows the list of orders the server returns for the saved user id, and opens XiangqingActivity
 * for the tapped row. onCreate looks up the views in initView and then calls http_dingdanList, and
 * onResume calls it again, so the list is requested on creation and on every return to the screen.
 * Each successful response replaces the shared list field and binds a fresh OrderListAdapter to
 * it. The item click handler reads that same field by position. After a response with code 1,
 * either the list or the empty-state layout is visible, never both.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.adapter.OrderListAdapter;
import com.norsanix.youxuefenxiang.wode.bean.OrderListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的订单列表，点击条目显示订单详情
 */
public class OrderListActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv_orderlist;
    private ImageView iv_back;
    private LinearLayout ll_nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // The action bar is hidden, so iv_back in the layout is the on-screen way back.
        getSupportActionBar().hide();

        initView();

        // onResume always follows onCreate, so the list is requested twice when the screen first
        // opens, and whichever response arrives last sets the views.
        http_dingdanList();
    }

    private void initView() {
        lv_orderlist = (ListView) findViewById(R.id.lv_orderlist);
        lv_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position i indexes the list field, which is the same list handed to the
                // adapter by the latest successful response.
                Intent intent=new Intent(OrderListActivity.this,XiangqingActivity.class);
                intent.putExtra("orderId",list.get(i).getId());
                startActivity(intent);
            }
        });

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        // onClick has no case for ll_nodata, so taps on the empty-state layout pass through the
        // switch without effect.
        ll_nodata.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is matched; finish closes this screen and returns to the one below it in
        // the back stack.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on first show and every time the user comes back, for example from
        // XiangqingActivity, so the list reflects the server's current state.
        super.onResume();
        //这里需要重新刷新数据
        http_dingdanList();
    }

    /**
     * 订单请求列表
     */
    List<OrderListBean.ResultBean.ListBean> list = new ArrayList<>();

    private void http_dingdanList() {
        // GET with userId read from SharedPreferences through SPUtils ("" when unset) and pageNum
        // fixed at "0", so only the first page is fetched.
        String url = "https://api.lessons.example/api/user/order";
        OkHttpUtils.get().url(url)
                .addParams("userId", SPUtils.getString(OrderListActivity.this, "userid", ""))
                .addParams("pageNum", "0")
                .build()
                .execute(new StringCallback() {
                    // Failed requests are ignored, and the list and empty-state views keep
                    // whatever state they already had.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("订单列表", s);

                        //解析json
                        Gson gson = new Gson();
                        // Gson fills OrderListBean from the JSON body by matching field names.
                        OrderListBean orderListBean = gson.fromJson(s, OrderListBean.class);

                        // Only code 1 updates the screen; any other code leaves the views
                        // unchanged.
                        if (orderListBean.getCode() == 1) {

                            // The field is replaced rather than appended to, so the adapter and
                            // the click handler see exactly this response's rows.
                            list = orderListBean.getResult().getList();
                            if (list.size() > 0) {
                                // A new adapter is built on every successful response, so each
                                // refresh rebinds the ListView from scratch.
                                OrderListAdapter adapter = new OrderListAdapter(list, OrderListActivity.this);
                                lv_orderlist.setAdapter(adapter);
                                ll_nodata.setVisibility(View.GONE);
                                lv_orderlist.setVisibility(View.VISIBLE);
                            } else {
                                //这里显示出无订单的布局
                                ll_nodata.setVisibility(View.VISIBLE);

                                // GONE takes the list out of layout so the empty-state view can
                                // use its space.
                                lv_orderlist.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
