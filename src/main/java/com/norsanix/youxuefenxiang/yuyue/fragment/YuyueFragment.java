/*
 * Shows a list of bookings fetched from a server and lets the user filter or search it.
 * onCreateView wires the views through initView and starts the first list request. The category
 * popup, the price popup and an accepted time pick each store a choice through SPUtils and then
 * call http_getData again; the search icon sends the typed text to a separate search request. Both
 * request callbacks replace list_yuyue, build a new YuyueAdapter over it and switch between the
 * list and the empty-data layout. Showing the fragment again reloads the list.
 */
package com.norsanix.youxuefenxiang.yuyue.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.yuyue.activity.DetailActivity;
import com.norsanix.youxuefenxiang.yuyue.adapter.FenleiAdapter;
import com.norsanix.youxuefenxiang.yuyue.adapter.YuyueAdapter;
import com.norsanix.youxuefenxiang.yuyue.bean.FenleiBean;
import com.norsanix.youxuefenxiang.yuyue.bean.YuyueBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class YuyueFragment extends Fragment implements View.OnClickListener {
    /**
     * These are the category entries for the popup. They are replaced by each successful
     * http_fenlei response, read by position on a pick, and cleared afterwards.
     */
    List<FenleiBean.DataBean> list = new ArrayList<FenleiBean.DataBean>();
    private RadioGroup radioGroup;
    private ArrayAdapter adapter;
    private ListView lv_fenlei, lv_yuyue;
    private String strFenlei;
    /**
     * Holds the chosen category's px value, which is saved as text under the key fenlei.
     */
    private int px;
    private PopupWindow mPopWindow;
    private LinearLayout ll_fenlei, ll_quyu, ll_time, ll_price,ll_nodata;
    private TextView tv_fenlei;
    private TimePickerView pvTime;
    /**
     * Holds the picked time as yyyy-MM-dd HH:mm text; the picker callback sets it before Bijiao
     * reads it.
     */
    private String select_time;
    private TextView tv_time;
    private TextView tv_quyu;
    private TextView tv_price;
    /**
     * Holds the epoch milliseconds of the last accepted pick. It keeps its previous value if
     * parsing fails.
     */
    private long millionSeconds;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private RadioButton rb5;
    private RadioButton rb6;
    private RadioButton rb7;
    private RadioButton rb8;
    private EditText et_faxian;
    private ImageView iv_search;
    /**
     * Holds the rows shown by lv_yuyue, shared with the adapter. Because each successful response
     * reassigns it, item clicks index the same list the visible rows came from.
     */
    List<YuyueBean.ResultBean.ListBean> list_yuyue = new ArrayList<YuyueBean.ResultBean.ListBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yuyue, container, false);
        initView(view);
        // The request is asynchronous, so the view is returned before any data arrives and the
        // callback fills lv_yuyue later.
        http_getData();
        return view;
    }

    private void http_getData() {
        String select_time = SPUtils.getString(getActivity(), "select_time", "");
        Log.e("select_time", select_time);
        String url = "https://api.booking.example/api/yuyue";
        // Every filter parameter is sent as an empty string with pageNum 0, so each call asks for
        // the first page.
        OkHttpUtils.get().url(url)
                .addParams("time", "")
                .addParams("price_interval", "")
                .addParams("area", "")
                .addParams("type", "")
                .addParams("lat", "")
                .addParams("lng", "")
                .addParams("pageNum", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("预约", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.e("预约", response);
                Gson gson = new Gson();
                // Gson maps the body onto YuyueBean. Only code 1 is handled; any other code leaves
                // the current list and visibility unchanged.
                YuyueBean yuyueBean = gson.fromJson(response, YuyueBean.class);
                if (yuyueBean.getCode() == 1) {
                    list_yuyue = yuyueBean.getResult().getList();
                    // A successful but empty result shows ll_nodata and hides the list. The old
                    // adapter stays attached while list_yuyue is now empty.
                    if (list_yuyue.size() > 0) {
                        YuyueAdapter adapter = new YuyueAdapter(list_yuyue, getActivity());
                        lv_yuyue.setAdapter(adapter);
                        ll_nodata.setVisibility(View.GONE);
                        lv_yuyue.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        lv_yuyue.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void initView(View view) {
        lv_yuyue = (ListView) view.findViewById(R.id.lv_yuyue);
        ll_fenlei = (LinearLayout) view.findViewById(R.id.ll_fenlei);
        ll_quyu = (LinearLayout) view.findViewById(R.id.ll_quyu);
        ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
        ll_fenlei.setOnClickListener(this);
        ll_quyu.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        tv_fenlei = (TextView) view.findViewById(R.id.tv_fenlei);
        tv_quyu = (TextView) view.findViewById(R.id.tv_quyu);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        // The picker offers date and time fields, opens at the current moment, does not wrap its
        // wheels and cannot be cancelled.
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(false);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                select_time = YuyueFragment.getTime(date);
                Log.e("select_time---", select_time);
                // Both times pass through the same minute-precision pattern, so picking 10:30
                // while the clock reads 10:30:45 gives equal values and is accepted.
                Bijiao(timeStrToSecond(CurrentTime()), timeStrToSecond(select_time));
            }
        });
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        ll_nodata.setOnClickListener(this);

        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        et_faxian = (EditText) view.findViewById(R.id.et_faxian);
        et_faxian.setOnClickListener(this);
        lv_yuyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // The same id is sent under two extra keys, nearId and yuyueId.
                String yuyueId = list_yuyue.get(position).getId();
                intent.putExtra("nearId", yuyueId);
                intent.putExtra("yuyueId", yuyueId);
                startActivity(intent);
            }
        });

    }

    /**
     * Produces minute-precision text in the default time zone, using the same pattern that
     * timeStrToSecond parses back.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //    得到当前时间
    public String CurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    // 字符串转化为毫秒数
    public static Long timeStrToSecond(String timeStr) {
        // The method returns -1 when parsing throws, for example on null or malformed text, after
        // printing the stack trace.
        Long second = -1L;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            second = format.parse(timeStr).getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return second;
    }


    //    比大小
    private void Bijiao(Long currentTime, Long selectTime) {
        // A positive difference means the pick is earlier than now. In that case a toast is shown,
        // the label resets, and nothing is saved or requested.
        if (currentTime - selectTime > 0L) {
            Toast.makeText(getActivity(), "时间不能小于当前时间", Toast.LENGTH_SHORT).show();
            tv_time.setText("时间");
        } else {
            tv_time.setText(select_time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // This gives the same milliseconds as timeStrToSecond does for select_time. On a
                // parse failure millionSeconds keeps its previous value.
                millionSeconds = sdf.parse(select_time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The value is saved as epoch-millisecond text under select_time before the list is
            // requested again.
            SPUtils.putString(getActivity(), "select_time", String.valueOf(millionSeconds));
            http_getData();
        }
    }

    @Override
    public void onClick(View view) {
        // ll_quyu and et_faxian also send clicks here but have no case, so nothing happens for
        // them; ll_nodata matches a case that does nothing.
        switch (view.getId()) {
            case R.id.ll_fenlei:
                showPopopwindowFenlei();
                break;
            case R.id.ll_time:
                pvTime.show();
                break;
            case R.id.ll_price:
                showPopopwindowPrice();
                break;
            case R.id.iv_search:
                submit();
                break;
            case R.id.ll_nodata:
                break;

        }
    }

    private void submit() {
        // validate
        String faxian = et_faxian.getText().toString().trim();
        // Empty or whitespace-only input stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(faxian)) {
            Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        http_search(faxian);
    }

    private void http_search(String faxian) {
        String url = "https://api.booking.example/api/search";
        // Search results go through the same code-1 check and list/empty switching as http_getData
        // and replace list_yuyue. Network errors are ignored.
        OkHttpUtils.get().url(url)
                .addParams("searchText", faxian)
                .addParams("pageNum", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.e("搜索结果", response);
                Gson gson = new Gson();
                YuyueBean yuyueBean = gson.fromJson(response, YuyueBean.class);
                if (yuyueBean.getCode() == 1) {
                    list_yuyue = yuyueBean.getResult().getList();
                    if (list_yuyue.size() > 0) {
                        YuyueAdapter adapter = new YuyueAdapter(list_yuyue, getActivity());
                        lv_yuyue.setAdapter(adapter);
                        ll_nodata.setVisibility(View.GONE);
                        lv_yuyue.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        lv_yuyue.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showPopopwindowFenlei() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_fenlei, null);
        // The popup is focusable (last argument true) and closes on an outside touch. The
        // background drawable set next is what lets outside touches dismiss it on older Android
        // versions.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);//触摸弹出框之外的区域 执行某个操作
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setContentView(contentView);
        lv_fenlei = (ListView) contentView.findViewById(R.id.lv_fenlei);


        // Categories are fetched again each time the popup opens, so the list stays empty until
        // the response sets the adapter.
        http_fenlei();
        lv_fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View viewItem, int position, long id) {
                // The entry is read by position, so list must be the same list that http_fenlei
                // handed to FenleiAdapter.
                strFenlei = list.get(position).getT_name();
                px = list.get(position).getPx();
                mPopWindow.dismiss();
                tv_fenlei.setText(strFenlei);
                SPUtils.putString(getActivity(), "fenlei", px + "");
                // Clearing after a pick leaves list empty until the next popup fetch refills it.
                list.clear();
                http_getData();
            }
        });

        // The popup is anchored below ll_fenlei and offset 100 px right and 20 px down.
        mPopWindow.showAsDropDown(ll_fenlei, 100, 20);


    }

    private void http_fenlei() {
        String url = "https://api.booking.example/api/type";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.e("分类", response);
                Gson gson = new Gson();
                FenleiBean fenleiBean = gson.fromJson(response, FenleiBean.class);
                // Category responses treat errorCode 0 as success, unlike the list responses,
                // which check code 1.
                if (fenleiBean.getErrorCode() == 0) {
                    list = fenleiBean.getData();
                    FenleiAdapter adapter = new FenleiAdapter(list, getActivity());
                    lv_fenlei.setAdapter(adapter);
                }
            }
        });
    }

    private void showPopopwindowPrice() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_price, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);//触摸弹出框之外的区域 执行某个操作
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setContentView(contentView);
        // The popup is shown before its buttons are looked up and the listener is attached. Both
        // happen in this same call, before any tap can arrive.
        mPopWindow.showAsDropDown(ll_price, 100, 20);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
        rb1 = (RadioButton) contentView.findViewById(R.id.rb1);
        rb2 = (RadioButton) contentView.findViewById(R.id.rb2);
        rb3 = (RadioButton) contentView.findViewById(R.id.rb3);
        rb4 = (RadioButton) contentView.findViewById(R.id.rb4);
        rb5 = (RadioButton) contentView.findViewById(R.id.rb5);
        rb6 = (RadioButton) contentView.findViewById(R.id.rb6);
        rb7 = (RadioButton) contentView.findViewById(R.id.rb7);
        rb8 = (RadioButton) contentView.findViewById(R.id.rb8);

        // The checked button is highlighted, copied to tv_price and saved as the price. Then the
        // popup closes and the list is requested again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == rb1.getId()) {
                    SelectPrice(rb1);
                } else if (checkedId == rb2.getId()) {
                    SelectPrice(rb2);
                } else if (checkedId == rb3.getId()) {
                    SelectPrice(rb3);
                } else if (checkedId == rb4.getId()) {
                    SelectPrice(rb4);
                } else if (checkedId == rb5.getId()) {
                    SelectPrice(rb5);
                } else if (checkedId == rb6.getId()) {
                    SelectPrice(rb6);
                } else if (checkedId == rb7.getId()) {
                    SelectPrice(rb7);
                } else if (checkedId == rb8.getId()) {
                    SelectPrice(rb8);
                }
                mPopWindow.dismiss();
                http_getData();
            }
        });
    }

    /**
     * All eight buttons are reset to black first, so only the chosen one keeps the highlight
     * colour. The button's visible label text is what gets stored under price.
     */
    private void SelectPrice(RadioButton rb) {
        ClearAllColor();
        rb.setTextColor(getResources().getColor(R.color.dingbu));
        tv_price.setText(rb.getText());
        SPUtils.putString(getActivity(), "price", rb.getText().toString());
    }

    private void ClearAllColor() {
        rb1.setTextColor(getResources().getColor(R.color.black));
        rb2.setTextColor(getResources().getColor(R.color.black));
        rb3.setTextColor(getResources().getColor(R.color.black));
        rb4.setTextColor(getResources().getColor(R.color.black));
        rb5.setTextColor(getResources().getColor(R.color.black));
        rb6.setTextColor(getResources().getColor(R.color.black));
        rb7.setTextColor(getResources().getColor(R.color.black));
        rb8.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
//        如果隐藏了 不执行任何操作
        if (hidden) {

        } else {//如果显示了 执行操作
            http_getData();
        }
    }
}
