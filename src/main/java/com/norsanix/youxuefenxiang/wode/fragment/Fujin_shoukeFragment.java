/*
 * Lets the user publish a nearby teaching offer with a duration and a fee, and shows on the button
 * whether the offer is open. Tapping the arrow opens a popup of preset durations that writes into
 * the first field. Tapping the button runs submit, which checks both fields, keeps their trimmed
 * text in one and two, and then calls http to post them with the stored user id and location. The
 * status in the response becomes a handler message, and the handler changes the button label. This
 * one fragment is the click listener for the arrow, the button and the three popup entries.
 */
package com.norsanix.youxuefenxiang.wode.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.bean.Shouke_fujinBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Fujin_shoukeFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_xiajiantou;
    private Button btn_kaiqi;
    private PopupWindow mPopWindow;
    private TextView tv_time1;
    private TextView tv_time2;
    private TextView tv_time3;
    private EditText et_one;
    /**
     * Holds the trimmed duration text saved by submit, which http sends as hourLong; two plays the
     * same role for money.
     */
    private String one;
    private EditText et_two;
    private String two;
    /**
     * The no-argument constructor ties it to the looper of the thread that creates the fragment.
     * It acts only on what values 1 and 2 and ignores any other value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                btn_kaiqi.setText("关闭");
            }
            if (msg.what == 2) {
                btn_kaiqi.setText("开启");
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fujin_shouke, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        et_one = view.findViewById(R.id.et_one);
        iv_xiajiantou = view.findViewById(R.id.iv_xiajiantou);
        et_two = view.findViewById(R.id.et_two);
        btn_kaiqi = view.findViewById(R.id.btn_kaiqi);
        iv_xiajiantou.setOnClickListener(this);
        btn_kaiqi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tv_time cases can only fire after showPopopwindow has built mPopWindow and
        // registered this listener, so each dismiss call has a window to close.
        switch (v.getId()) {
            case R.id.iv_xiajiantou:
                showPopopwindow();
                break;
            case R.id.btn_kaiqi:
                submit();
                break;
            case R.id.tv_time1:
                et_one.setText("1");
                mPopWindow.dismiss();
                break;
            case R.id.tv_time2:
                // Example: tapping tv_time2 writes "1.5" into et_one, and submit then sends
                // hourLong=1.5 unless the user edits the field first.
                et_one.setText("1.5");
                mPopWindow.dismiss();
                break;
            case R.id.tv_time3:
                et_one.setText("2");
                mPopWindow.dismiss();
                break;
        }
    }

    private void http() {
        String url = "https://api.app-backend.example/api/user/t/publish/save";
        // Sends beginTime and addrInfo as empty strings and pubType as a fixed "0". lat and lng
        // are read from stored values, with "" passed as the default.
        OkHttpUtils.post().url(url)
                .addParams("userId", SPUtils.getString(getActivity(), "userid", ""))
                .addParams("beginTime", "")
                .addParams("lat", SPUtils.getString(getActivity(), "lat", ""))
                .addParams("lng", SPUtils.getString(getActivity(), "lng", ""))
                .addParams("money", two)
                .addParams("addrInfo", "")
                .addParams("hourLong", one)
                .addParams("pubType", "0")
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("我要授课--附近", s);
                        // Returns early once the fragment is no longer attached, because the toast
                        // below needs an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        Shouke_fujinBean shouke_fujinBean = gson.fromJson(s, Shouke_fujinBean.class);
                        // errorCode 0 means success. A status of "open" maps to message 1, and any
                        // other status, including null, maps to 2. A nonzero code shows the
                        // server's errorMsg instead.
                        if (shouke_fujinBean.getErrorCode() == 0) {
                            String status = shouke_fujinBean.getData().getStatus();
                            if ("open".equals(status)) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }

                        } else {
                            String errorMsg = shouke_fujinBean.getErrorMsg();
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * 选择授课时长
     */
    private void showPopopwindow() {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_selecthour, null);
        // Builds a new window on every tap of the arrow; the last argument makes it focusable.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        tv_time1 = contentView.findViewById(R.id.tv_time1);
        tv_time2 = contentView.findViewById(R.id.tv_time2);
        tv_time3 = contentView.findViewById(R.id.tv_time3);
        tv_time1.setOnClickListener(this);
        tv_time2.setOnClickListener(this);
        tv_time3.setOnClickListener(this);


        // 设置背景
        mPopWindow.setBackgroundDrawable(new ColorDrawable());


        // popupWindow点击窗口外部，自动消失
        mPopWindow.setOutsideTouchable(true);
        // Shows the window directly below the arrow icon that opened it.
        mPopWindow.showAsDropDown(iv_xiajiantou);


    }


    /**
     * Checks the duration before the fee, so only the first empty field is reported and no request
     * is sent.
     */
    private void submit() {
        // validate
        one = et_one.getText().toString().trim();
        if (TextUtils.isEmpty(one)) {
            Toast.makeText(getContext(), "请填写授课时长", Toast.LENGTH_SHORT).show();
            return;
        }

        two = et_two.getText().toString().trim();
        if (TextUtils.isEmpty(two)) {
            Toast.makeText(getContext(), "请填写收费标准", Toast.LENGTH_SHORT).show();
            return;
        }


        http();
    }

}
