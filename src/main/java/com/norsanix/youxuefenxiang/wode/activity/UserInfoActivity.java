/*
 * Shows the saved avatar and nickname and routes taps to nickname editing, a QR-code screen, a
 * photo popup or logout. initData reads "pic_url" and "u_name" through SPUtils. The nickname row
 * starts MyNicknameActivity with request code 100, and onActivityResult shows the returned name
 * when the result code is 300. The avatar row builds a bottom PopupWindow and dims the window
 * through backgroundAlpha; any dismissal restores full opacity. Logout asks for confirmation,
 * blanks the stored "userid", broadcasts "com.Broadcast" with flag "2" and closes the screen.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;

/**
 * 个人资料界面
 */
public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private RelativeLayout rl_touxiang;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_erweima;
    private Button btn_exit_login;
    private PopupWindow mPopWindow;
    private TextView tv_quxiao;
    private TextView tv_paizhao;
    private TextView tv_select;
    private CircleImageView circlImage_head;
    private TextView tv_nickname;
    /**
     * Holds the name loaded in initData and is what gets passed to MyNicknameActivity;
     * onActivityResult updates only the TextView, not this field.
     */
    private String u_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        initView();
        // initData must come after initView, because it writes to circlImage_head and tv_nickname,
        // which initView looks up.
        initData();
        getSupportActionBar().hide();
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_touxiang = (RelativeLayout) findViewById(R.id.rl_touxiang);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        rl_erweima = (RelativeLayout) findViewById(R.id.rl_erweima);
        rl_back.setOnClickListener(this);
        rl_touxiang.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_erweima.setOnClickListener(this);

        btn_exit_login = (Button) findViewById(R.id.btn_exit_login);
        btn_exit_login.setOnClickListener(this);

        circlImage_head = (CircleImageView) findViewById(R.id.circlImage_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
    }

    private void initData() {
        String pic_url = SPUtils.getString(UserInfoActivity.this, "pic_url", "");
        u_name = SPUtils.getString(UserInfoActivity.this, "u_name", "");

        // An empty pic_url, including the "" default when nothing is saved, shows the bundled
        // logo. Otherwise the stored value is appended to a fixed media base URL, and Picasso
        // loads the image asynchronously.
        if ("".equals(pic_url)) {
            circlImage_head.setImageResource(R.mipmap.logo);
        } else {
            Picasso.with(this)
                    .load("https://media.lessons.example/" + pic_url)
                    .into(circlImage_head);
        }
        tv_nickname.setText(u_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_touxiang:
                //调用popupwindow的点击方法
                showPopopwindow();

                //弹出窗口时背景变暗
                backgroundAlpha(0.7f);
                break;

            case R.id.rl_nickname:
                Intent intent = new Intent(UserInfoActivity.this, MyNicknameActivity.class);
                //intent传值，将之前用户的妮称传递过去
                intent.putExtra("u_name", u_name);
                // Request code 100 is the value onActivityResult checks before reading the new
                // nickname.
                startActivityForResult(intent, 100);
                break;

            case R.id.rl_erweima:
                startActivity(new Intent(UserInfoActivity.this, MyErweimaActivity.class));
                break;

            case R.id.btn_exit_login:
                // setCancelable(false) keeps the dialog open on back press or outside taps, so
                // only its buttons close it; "取消" has a null listener, so it just dismisses.
                new AlertDialog.Builder(UserInfoActivity.this).setCancelable(false)
                        .setMessage("确认退出登录吗?")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //清空sp文件中的userid
                                SPUtils.putString(UserInfoActivity.this, "userid", "");


                                Intent intent = new Intent();
                                intent.setAction("com.Broadcast");
                                //2代表退出登录
                                intent.putExtra("flag", "2");
                                // sendBroadcast delivers the intent to receivers registered for
                                // the "com.Broadcast" action, and the "flag" extra "2" identifies
                                // a logout.
                                sendBroadcast(intent);

                                //关闭当前页面
                                finish();
                            }
                        })
                        .show();
                break;

            // tv_quxiao clicks arrive here because showPopopwindow registers this activity as the
            // listener; tv_paizhao and tv_select are registered too but have no case, so taps on
            // them do nothing.
            case R.id.tv_quxiao:
                mPopWindow.dismiss();
                // dismiss already fires the OnDismissListener, which also sets alpha to 1.0, so
                // this call repeats the same reset.
                backgroundAlpha(1.0f);
                break;
        }
    }

    //封装onActivityResult方法,修改完昵称后，返回到之前个人资料页面，可以重新显示更改后的昵称
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match, so a cancel or any other result leaves the displayed name as it
        // is.
        if (requestCode == 100 && resultCode == 300) {
            String nickname = data.getStringExtra("nickname");//取到相应数据
            tv_nickname.setText(nickname);//把改完的数据显示出来
        }
    }


    /**
     * 弹出选择头像的popupwindow
     */
    private void showPopopwindow() {
        //把我们预设好的布局显示在PopupWindow上
        View contentView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.popupwindow_head_photo, null);
        //创建PopupWindow
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The constructor above already received contentView, so this sets the same view a second
        // time.
        mPopWindow.setContentView(contentView);
        //点击外部或返回键关闭时恢复背景
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Because the popup is focusable, outside taps and the back key also dismiss it, and
            // this listener runs on every dismissal, so the dimming is always undone.
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        // A new popup and new views are created on each avatar tap, and these fields are
        // reassigned, so they always refer to the latest popup.
        tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        tv_paizhao = (TextView) contentView.findViewById(R.id.tv_paizhao);
        tv_select = (TextView) contentView.findViewById(R.id.tv_select);

        tv_quxiao.setOnClickListener(this);
        tv_paizhao.setOnClickListener(this);
        tv_select.setOnClickListener(this);

        //在界面底部显示popupwindow
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0, fully transparent, to 1.0, opaque. Lowering it makes the
        // activity window translucent while the popup, a separate window, stays fully drawn.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0--1.0
        getWindow().setAttributes(lp);
    }
}
