/*
 * Loads the category list from the type endpoint into a ListView and returns the tapped category
 * as this activity's result. The list field is shared: the response handler replaces it with the
 * server data and builds the adapter on it, and the item-click listener reads the tapped position
 * from that same list. As a result, positions always match the rows shown.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.yuyue.adapter.FenleiAdapter;
import com.norsanix.youxuefenxiang.yuyue.bean.FenleiBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 精通领域: picks a category for ChengWeiTeacherActivity (request 100). A tap returns "str" (the
 * category name) and "typeid" (its id).
 */
public class JingtongLingyuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ListView lv;
    /**
     * Starts empty and has no adapter until data arrives, so there are no rows to tap before then.
     */
    private List<FenleiBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingtong_lingyu);
        getSupportActionBar().hide();
        initView();
        // Sent after initView so that lv exists when the response sets its adapter.
        http_getData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // Looks up by position in the list the adapter was built on, so row n returns
                // entry n's name and id.
                intent.putExtra("str", list.get(position).getT_name());
                intent.putExtra("typeid", list.get(position).getId());
                // Only a tap sets RESULT_OK; leaving through iv_back sets no result, so the caller
                // sees RESULT_CANCELED.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void http_getData() {
        String url = "https://api.app.example/api/type";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                Log.e("精通领域", s);
                // The whole reply is mapped onto FenleiBean by Gson, so field names in the JSON
                // must match the bean.
                FenleiBean fenleiBean = new Gson().fromJson(s, FenleiBean.class);
                // The same answer YuyueFragment reads: errorCode 0 with the categories in data.
                if (fenleiBean.getErrorCode() == 0) {
                    // Replaces the field's reference rather than filling the old list, and the
                    // adapter is built on the new one.
                    list = fenleiBean.getData();
                    lv.setAdapter(new FenleiAdapter(list, JingtongLingyuActivity.this));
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
