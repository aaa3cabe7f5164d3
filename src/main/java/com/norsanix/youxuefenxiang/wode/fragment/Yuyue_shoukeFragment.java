/*
 * Collects a lesson start time, a duration, a fee and an address, then posts them as a form to a
 * publish endpoint. The start time comes from a time picker whose callback shows the pick only
 * when it is not earlier than the current minute. The duration is typed or filled from a popup of
 * three preset values. The address, latitude and longitude come back from an activity started with
 * request code 300. submit reads what the views show, stops at the first empty field with a
 * message in the warning row, and otherwise calls http_fabu, which sends values kept in fields.
 */
package com.norsanix.youxuefenxiang.wode.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.activity.SelectShoukeAddressActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view it wires, including the popup's options, and onClick
 * dispatches on view id.
 */
public class Yuyue_shoukeFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_jiantou_one;
    private ImageView iv_jiantou_two;
    private EditText et_one;
    private EditText et_two;
    private RelativeLayout rl_address;
    private Button btn_fabu;
    private TimePickerView pvTime;
    private TextView tv_selectTime;
    /**
     * Holds the last picked time string; it is set before Bijiao decides whether to display it.
     */
    private String select_time;
    private PopupWindow mPopWindow;
    private TextView tv_time1;
    private TextView tv_time2;
    private TextView tv_time3;
    private TextView tv_adress;
    /**
     * address, lat and lng are set only by onActivityResult and are null until an address has been
     * picked.
     */
    private String address;
    private String lat;
    private String lng;
    private LinearLayout ll_isNull;
    private TextView tv_isNull;
    /**
     * hourLong, price, time and millionSeconds are written by submit and read by http_fabu, so
     * submit must run first.
     */
    private String hourLong;
    private String price;
    private String time;
    /**
     * Starts at 0 and keeps its previous value whenever parsing the displayed time fails.
     */
    private long millionSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yuyue_shouke, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        iv_jiantou_one = (ImageView) view.findViewById(R.id.iv_jiantou_one);
        iv_jiantou_two = (ImageView) view.findViewById(R.id.iv_jiantou_two);
        et_one = (EditText) view.findViewById(R.id.et_one);
        et_two = (EditText) view.findViewById(R.id.et_two);
        rl_address = (RelativeLayout) view.findViewById(R.id.rl_address);
        btn_fabu = (Button) view.findViewById(R.id.btn_fabu);
        tv_selectTime = (TextView) view.findViewById(R.id.tv_selectTime);

        iv_jiantou_one.setOnClickListener(this);
        iv_jiantou_two.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        btn_fabu.setOnClickListener(this);

        // 下拉选择时间
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        // The picker opens on the current date and time, does not wrap its wheels and cannot be
        // dismissed as a cancel.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(false);
        // 时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stored before the comparison so that Bijiao can display it if accepted.
                select_time = getTime(date);
                // 将选择的时间对比当前时间
                Bijiao(timeStrToSecond(CurrentTime()), timeStrToSecond(select_time));
            }
        });

        tv_adress = (TextView) view.findViewById(R.id.tv_adress);
        tv_adress.setOnClickListener(this);

        tv_isNull = (TextView) view.findViewById(R.id.tv_isNull);
        tv_isNull.setOnClickListener(this);
        ll_isNull = (LinearLayout) view.findViewById(R.id.ll_isNull);
        ll_isNull.setOnClickListener(this);

    }

    //将Date型时间格式化成yyyy-MM-dd HH:mm
    public static String getTime(Date date) {
        // Every format and parse in this class uses this minute-precision pattern, so seconds
        // never take part in comparisons.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    // 获取当前时间
    public String CurrentTime() {
        // Formatting now and parsing it back in Bijiao truncates it to the minute, so a pick in
        // the current minute counts as equal.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    //将时间转换成毫秒
    public static Long timeStrToSecond(String stime) {
        // Returned unchanged as -1 when parsing throws, for example on a null or malformed string.
        Long second = -1L;
        try {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            second = s.parse(stime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    // 将选择的时间对比当前的时间，选择的时间必须大于 （或等于）当前的时间，若选择的时间小于当前的时间，Toast提示
    private void Bijiao(Long s1, Long s2) {
        // s1 is now and s2 is the pick; with now at 10:05, picking 10:04 gives 60000 > 0 and
        // clears the label, while picking 10:05 gives 0 and is shown.
        if ((s1 - s2) > 0) {
            Toast.makeText(getActivity(), "时间不能小于当前时间", Toast.LENGTH_SHORT).show();
            tv_selectTime.setText("");
        } else {
            tv_selectTime.setText(select_time);
        }
    }

    @Override
    public void onClick(View v) {
        // The tv_time ids reach this switch only after showPopopwindow has registered them.
        switch (v.getId()) {
            case R.id.iv_jiantou_one:
                //弹出选择时间
                pvTime.show();
                break;
            case R.id.iv_jiantou_two:
                // 弹出popupwindow
                showPopopwindow();
                break;
            case R.id.rl_address:
                Intent intent2 = new Intent(getActivity(), SelectShoukeAddressActivity.class);
                // Code 300 is matched in onActivityResult together with result code 350.
                startActivityForResult(intent2, 300);
                break;
            case R.id.btn_fabu:
                // 发布课程
                submit();
                break;
            case R.id.tv_time1:
                // pop选择1小时
                et_one.setText("1");
                // mPopWindow is non-null here because showPopopwindow is the only place these ids
                // get this listener.
                mPopWindow.dismiss();
                break;
            case R.id.tv_time2:
                // pop选择1.5小时
                et_one.setText("1.5");
                mPopWindow.dismiss();
                break;
            case R.id.tv_time3:
                // pop选择2小时
                et_one.setText("2");
                mPopWindow.dismiss();
                break;
        }
    }

    private void submit() {
        // 授课时间
        time = tv_selectTime.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Parsing runs before the empty check; an empty label throws ParseException, which is
            // caught, and the check below then stops the submit.
            millionSeconds = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 授课时长
        hourLong = et_one.getText().toString().trim();

        // 收费标准
        price = et_two.getText().toString().trim();

        // 授课地址
        String adress = tv_adress.getText().toString();
        // Checks run in form order and only the first missing field is reported; the address check
        // uses the label text, not the address field.
        if (TextUtils.isEmpty(time)) {
            tv_isNull.setText("授课时间不能为空");
            ll_isNull.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(hourLong)) {
            tv_isNull.setText("授课时长不能为空");
            ll_isNull.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(price)) {
            tv_isNull.setText("收费标准不能为空");
            ll_isNull.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(adress)) {
            tv_isNull.setText("授课地址不能为空");
            ll_isNull.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the warning row but keeps its space in the layout.
            ll_isNull.setVisibility(View.INVISIBLE);
            //网路请求课程发布接口
            http_fabu();
        }

    }

    private void http_fabu() {
        Log.e("millionSeconds--", String.valueOf(millionSeconds));
        String url = "https://api.lessonshare.example/api/user/t/publish/save";
        // beginTime is epoch milliseconds from the parsed label; addrInfo, lat and lng come from
        // the activity result; userId is read from preferences key userid, defaulting to empty.
        OkHttpUtils.post().url(url)
                .addParams("userId", SPUtils.getString(getActivity(), "userid", ""))
                .addParams("beginTime", String.valueOf(millionSeconds))
                .addParams("lat", lat)
                .addParams("lng", lng)
                .addParams("money", price)
                .addParams("addrInfo", address)
                .addParams("hourLong", hourLong)
                .addParams("pubType", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("发布课程", String.valueOf(e.getMessage()));
                // The fragment may be detached by the time the callback runs, in which case
                // getActivity returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call call, String s) {
                Log.e("发布课程", s);
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(s);
                    // errorCode 0 means success; any other code shows the server's errorMsg, and a
                    // missing key throws JSONException, which is caught with no toast.
                    int code = obj.getInt("errorCode");
                    if (code == 0) {
                        Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = obj.getString("errorMsg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match before the extras are read and the label is updated.
        if (requestCode == 300 && resultCode == 350) {
            address = data.getStringExtra("address");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            tv_adress.setText(address);
        }
    }

    /**
     * 展示 popopwindow (选择授课时长)
     */

    private void showPopopwindow() {
        // 加载布局
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_selecthour, null);
        // 创建popopwindow
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // 初始化控件
        tv_time1 = (TextView) contentView.findViewById(R.id.tv_time1);
        tv_time2 = (TextView) contentView.findViewById(R.id.tv_time2);
        tv_time3 = (TextView) contentView.findViewById(R.id.tv_time3);
        tv_time1.setOnClickListener(this);
        tv_time2.setOnClickListener(this);
        tv_time3.setOnClickListener(this);


        // 设置背景颜色
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击外部可取消
        mPopWindow.setOutsideTouchable(true);
        // 在箭头下方弹出
        mPopWindow.showAsDropDown(iv_jiantou_two);
    }


}
