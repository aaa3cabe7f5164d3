/*
 * Shows one entry's details, fetched by the "nearId" intent extra, and lets the user go on to book
 * it. onCreate binds the views, starts an asynchronous POST and hides the action bar. The response
 * callback fills the views and also stores the name, title, formatted start time, duration, price
 * and address in fields. The booking button later copies those fields, together with the "yuyueId"
 * extra as publishId, into the intent for OrderActivity. If the button is pressed before a
 * successful response, those fields are still null or 0.
 */
package com.norsanix.youxuefenxiang.yuyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.activity.OrderActivity;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.yuyue.bean.YuyueDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener{

    private ListView lv;
    private Button btn_yuyue;
    private ImageView iv_back;
    private CircleImageView circl_img;
    private TextView tv_name;
    private TextView tv_shoucang;
    private LinearLayout ll_star;
    private TextView tv_wohui;
    private TextView tv_kongxian;
    private TextView tv_long;
    private TextView tv_shoufei;
    private TextView tv_address;
    private TextView tv_pinglunCount;
    /**
     * Read from the "yuyueId" extra; it is only forwarded as publishId and is not used by the
     * request, which is keyed by "nearId".
     */
    private String yuyueId;
    private String uname;
    private String title;
    /**
     * Milliseconds since the epoch, as taken by Date(long).
     */
    private long begin_time;
    private double hour_long;
    private double money;
    private String addr_info;
    /**
     * String form of money: a price of 30 becomes "30.0", because String.valueOf on a double
     * always includes a decimal part.
     */
    private String d_money;
    /**
     * Start time as display text, set only inside the response callback.
     */
    private String format;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        initData();
        getSupportActionBar().hide();
    }

    private void initData() {
        String nearId = getIntent().getStringExtra("nearId");
        String url = "https://api.app-backend.example/api/nearDetail";
        // lat and lng are sent as empty strings.
        OkHttpUtils.post().url(url).addParams("nearId", nearId).addParams("lat", "").addParams("lng", "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }
            @Override
            public void onResponse(Call call, String s) {
                Log.e("预约详情", s);
                Gson gson = new Gson();
                YuyueDetailBean yuyueDetailBean = gson.fromJson(s, YuyueDetailBean.class);

                // With any other errorCode, the views keep their layout defaults and the fields
                // stay unset.
                if (yuyueDetailBean.getErrorCode() == 0) {
                    String pic_url = yuyueDetailBean.getData().getPic_url();// 图片
                    uname = yuyueDetailBean.getData().getUname();//姓名
                    title = yuyueDetailBean.getData().getTitle(); //领域
                    int ping_stars = yuyueDetailBean.getData().getPing_stars();//星级
                    String info = yuyueDetailBean.getData().getInfo(); //我会

                    begin_time = yuyueDetailBean.getData().getBegin_time(); //时间
                    hour_long = yuyueDetailBean.getData().getHour_long(); //时长
                    money = yuyueDetailBean.getData().getMoney(); //收费
                    d_money = String.valueOf(money);
                    addr_info = yuyueDetailBean.getData().getAddr_info(); //地址

                    if (String.valueOf(begin_time)  != null){
                        Date date = new Date(begin_time);
                        // Month, day, hour and minute with no year, formatted in the device's
                        // default time zone.
                        SimpleDateFormat sd = new SimpleDateFormat("MM月dd日HH:mm");
                        format = sd.format(date);

                        tv_kongxian.setText("空闲:"+format);
                    }
                    if (pic_url == null){
                        // A null pic_url shows the bundled logo; otherwise pic_url is appended to
                        // the fixed media base URL, so it must be a relative path.
                        circl_img.setImageResource(R.mipmap.logo);
                    }else {
                        Picasso.with(DetailActivity.this).load("https://media-bucket.example/"+pic_url).into(circl_img);
                    }
                    if (ping_stars != 0) {
                        // Only the first ping_stars children get the star image, and the rest keep
                        // their layout image; ll_star needs at least that many children, each an
                        // ImageView, for getChildAt and the cast to work.
                        for (int i = 0; i < ping_stars; i++) {
                            ImageView childAt = (ImageView) ll_star.getChildAt(i);
                            childAt.setImageResource(R.mipmap.star);
                        }
                    }
                    tv_name.setText(uname);
                    tv_wohui.setText(info);

                    // hour_long prints as a double, so 2 hours shows as 2.0, and money likewise on
                    // the next line.
                    tv_long.setText("时长："+hour_long+"小时");
                    tv_shoufei.setText("收费："+money+"元/次");
                    tv_address.setText(addr_info);
                }
            }
        });


    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        circl_img = (CircleImageView) findViewById(R.id.circl_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        ll_star = (LinearLayout) findViewById(R.id.ll_star);
        tv_wohui = (TextView) findViewById(R.id.tv_wohui);
        tv_kongxian = (TextView) findViewById(R.id.tv_kongxian);
        tv_long = (TextView) findViewById(R.id.tv_long);
        tv_shoufei = (TextView) findViewById(R.id.tv_shoufei);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_pinglunCount = (TextView) findViewById(R.id.tv_pinglunCount);
        lv = (ListView) findViewById(R.id.lv);
        btn_yuyue = (Button) findViewById(R.id.btn_yuyue);
        btn_yuyue.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Read here, separately from nearId, which initData reads on its own.
        yuyueId = getIntent().getStringExtra("yuyueId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.btn_yuyue: //预约
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("uname",uname);

                // The duration and the price are both passed as strings rather than numbers.
                String s_hour_long = String.valueOf(hour_long);
                // Passes the formatted text, not the milliseconds, so OrderActivity receives
                // something like the text shown in tv_kongxian.
                intent.putExtra("begin_time", format);
                intent.putExtra("hour_long", s_hour_long);
                intent.putExtra("addr_info",addr_info);
                intent.putExtra("money",d_money);
                intent.putExtra("publishId",yuyueId);
                startActivity(intent);
                break;

        }
    }
}
