/*
 * Lets a user fill in, or view, a teacher profile made of a mastered field picked on another
 * screen, a free-text skill line and a certificate photo. On open it fetches the saved profile; if
 * the server returns a teacher id, the form is filled and locked and the save button is hidden.
 * Otherwise the user picks the field (request 100), takes or picks a photo through a bottom popup
 * (requests 1 and 77), and submit validates the two text values before posting them. The typeid
 * from the field screen, and woneng and jingtong captured at submit, are the state these steps
 * share.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.bean.TeacherInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成为老师下的修改老师
 */
public class ChengWeiTeacherActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_addImage;
    private RelativeLayout rl_jingtong;
    private Button btn_save;
    private TextView tv_jingtong, tv_paizhao, tv_quxiao, tv_select;
    private ImageView iv_t_img, iv_jiantou;
    private EditText et_woneng;
    /**
     * typeid is set only by the request-100 result; woneng and jingtong are refreshed by submit
     * right before http_save reads them.
     */
    private String woneng, jingtong, typeid;
    private LinearLayout ll_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheng_wei_teacher);
        initView();
        http_getData();
        getSupportActionBar().hide();
    }

    //获取老师的信息
    private void http_getData() {
        String url = "https://api.appserver.example/api/user/t/info";
        OkHttpUtils.get()
                .url(url)
                .addParams("userTId", SPUtils.getString(ChengWeiTeacherActivity.this, "userid", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("老师信息", s);
                        Gson gson = new Gson();
                        TeacherInfoBean teacherInfoBean = gson.fromJson(s, TeacherInfoBean.class);
                        int errorCode = teacherInfoBean.getErrorCode();
                        // Success here is errorCode 0; a null data block or any other code leaves
                        // the form editable.
                        if (errorCode == 0) {
                            TeacherInfoBean.DataBean data = teacherInfoBean.getData();
                            if (data != null) {
                                String t_id = data.getId();
                                // The id is written to SPUtils before the empty check, so an empty
                                // id also overwrites any value kept under t_id.
                                SPUtils.putString(ChengWeiTeacherActivity.this,"t_id",t_id);
                                // A non-empty id means a profile exists: the form shows it
                                // read-only, the field row stops responding to taps, and the save
                                // button is hidden so submit can't be reached.
                                if (!"".equals(t_id)) {
                                    String t_name = data.getT_name();
                                    String info = data.getInfo();
                                    // The image view gets a bundled drawable, not a picture from
                                    // the response.
                                    iv_t_img.setImageResource(R.drawable.topimage);
                                    tv_jingtong.setText(t_name);
                                    et_woneng.setText(info);
                                    iv_jiantou.setVisibility(View.INVISIBLE);
                                    rl_jingtong.setClickable(false);
                                    et_woneng.setFocusable(false);
                                    iv_t_img.setVisibility(View.VISIBLE);
                                    ll_nodata.setVisibility(View.GONE);
                                    btn_save.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_addImage = (LinearLayout) findViewById(R.id.ll_addImage);
        rl_jingtong = (RelativeLayout) findViewById(R.id.rl_jingtong);
        btn_save = (Button) findViewById(R.id.btn_save);

        iv_back.setOnClickListener(this);
        ll_addImage.setOnClickListener(this);
        rl_jingtong.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_jingtong = (TextView) findViewById(R.id.tv_jingtong);

        iv_t_img = (ImageView) findViewById(R.id.iv_t_img);
        // The image, arrow, edit text and no-data panel are wired to onClick but have no matching
        // case, so taps on them do nothing.
        iv_t_img.setOnClickListener(this);

        iv_jiantou = (ImageView) findViewById(R.id.iv_jiantou);
        iv_jiantou.setOnClickListener(this);

        et_woneng = (EditText) findViewById(R.id.et_woneng);
        et_woneng.setOnClickListener(this);

        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        ll_nodata.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup's three text views share this handler; their cases are only reached after
        // showPopopwindow has bound them and set mPopWindow.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_addImage:
                showPopopwindow();
                // The popup is shown first and the window is then dimmed to 70% opacity; the
                // popup's dismiss listener puts the opacity back.
                backgroundAlpha(0.7f);
                break;
            case R.id.rl_jingtong://精通领域
                Intent intent = new Intent(this, JingtongLingyuActivity.class);
                // Request code 100 is matched in onActivityResult, which reads the label and
                // typeid returned by that screen.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_save:
                submit();
                break;
            case R.id.tv_quxiao:
                mPopWindow.dismiss();
                backgroundAlpha(1f);
                break;
            case R.id.tv_paizhao:
                // 创建intent，用于打开相机
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 匹配请求码，调用相机，拍照
                startActivityForResult(intent2, 1);
                mPopWindow.dismiss();
                backgroundAlpha(1f);
                break;
            case R.id.tv_select:
                // 调用相册
                Intent intent3 = new Intent();
                // 开启Pictures画面Type设定为image
                intent3.setType("image/*");
                // ACTION_PICK with an image type opens the gallery; request code 77 routes the
                // result to the path-lookup branch.
                intent3.setAction(Intent.ACTION_PICK);
                // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
                startActivityForResult(intent3, 77);
                mPopWindow.dismiss();
                backgroundAlpha(1f);
                break;
        }
    }

    /**
     * 保存修改
     */
    private void http_save() {
        String userid = SPUtils.getString(this,"userid","");
        Log.e("用户id", userid);
        String url = "https://api.appserver.example/api/user/t/info/save";
        // Only typeId, the skill text and the user id come from the form; certPicUrl is the same
        // fixed file name on every call, so the photo shown on screen is not sent. The skill text
        // goes out with 我能 in front, so typing 弹钢琴 posts 我能弹钢琴.
        OkHttpUtils.post()
                .url(url)
                .addParams("typeId", typeid)
                .addParams("info", "我能" + woneng)
                .addParams("userTId", SPUtils.getString(ChengWeiTeacherActivity.this,"userid",""))
                .addParams("certPicUrl", "d80579dfccb441f68a4471c958b2c851.png")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.e("成为老师保存", s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            int errorCode = obj.getInt("errorCode");
                            String msg = obj.getString("errorMsg");
                            // On errorCode 0 the server message is toasted and the screen closes;
                            // any other code or a parse failure keeps the form open without
                            // feedback.
                            if (errorCode == 0) {
                                Toast.makeText(ChengWeiTeacherActivity.this, msg, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field screen must return extras named str and typeid; str is only displayed, while
        // typeid is what http_save sends.
        if (requestCode == 100) {
            if (data != null) {
                String str = data.getExtras().get("str").toString();
                typeid = data.getExtras().get("typeid").toString();
                tv_jingtong.setText(str);
            }
        }
        // 表示是打开相机的
        if (requestCode == 1 && data != null) {
            // 获取到数据
            Bitmap photo = data.getParcelableExtra("data");
            // Without an output file the camera returns only a small thumbnail in the data extra,
            // and that bitmap is shown as is; the result code is not checked, only whether data
            // came back.
            if (photo != null) {
                iv_t_img.setVisibility(View.VISIBLE);
                ll_nodata.setVisibility(View.GONE);
                iv_t_img.setImageBitmap(photo);
            }
        }

        // The gallery branch needs RESULT_OK; it asks the content resolver for the file path in
        // the DATA column, then decodes that file.
        if (requestCode == 77 && resultCode == Activity.RESULT_OK && null != data) {
            // 获取到数据
            // 获取选中图片的路径
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // No cursor, no row, no path column or an unreadable file leaves the form as it was.
            String picturePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            // 获取到原始图片
            Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
            if (bitmap != null) {
                // 缩放图片大小
                bitmap = zoomImg(bitmap, 1800, 1000);
                iv_t_img.setVisibility(View.VISIBLE);
                ll_nodata.setVisibility(View.GONE);
                iv_t_img.setImageBitmap(bitmap);//显示图片
            }
        }
    }

    /************** 自定义PopupWindow ***********************/
    private PopupWindow mPopWindow;

    // 获取自定义窗口
    private void showPopopwindow() {
        // 获取自定义布局的视图
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_head_photo, null);
        // 创建PopupWindow实例,宽度, 高度, 可获得焦点
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A fresh popup is built on every open; focusable true lets an outside tap or Back dismiss
        // it.
        mPopWindow.setContentView(contentView);
        // 点击外部或返回键关闭时恢复背景
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This also runs when the cancel, camera and gallery taps dismiss the popup, so
                // opacity is reset twice there and ends at 1.
                backgroundAlpha(1f);
            }
        });
        // 实例化
        tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);

        tv_paizhao = (TextView) contentView.findViewById(R.id.tv_paizhao);

        tv_select = (TextView) contentView.findViewById(R.id.tv_select);

        // 取消
        tv_quxiao.setOnClickListener(this);
        // 拍照
        tv_paizhao.setOnClickListener(this);
        // 选择
        tv_select.setOnClickListener(this);
        // 显示窗口
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    // 设置底部popupwindow背景颜色深浅的方法
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha applies to the whole activity window: 0.7 dims it behind the popup and 1 restores
        // full opacity.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void submit() {
        woneng = et_woneng.getText().toString().trim();
        jingtong = tv_jingtong.getText().toString();
        // The field is checked before the skill, so with both empty only the field prompt appears;
        // the skill text is trimmed, the field label is not.
        if (TextUtils.isEmpty(jingtong)) {
            Toast.makeText(ChengWeiTeacherActivity.this, "请选择精通领域", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(woneng)) {
            Toast.makeText(ChengWeiTeacherActivity.this, "请填写你擅长的技能", Toast.LENGTH_SHORT).show();
        } else {
            http_save();
        }
    }

    /*** 压缩相册上传的图片 **/
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: 3600x2000 becomes
        // 1800x1000 at 0.5 both ways, while 1000x1000 is stretched by 1.8 and 1.0 into the same
        // 1800x1000, and smaller images are enlarged.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
