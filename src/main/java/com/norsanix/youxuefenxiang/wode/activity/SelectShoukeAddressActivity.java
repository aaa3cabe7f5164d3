/*
 * Lets the user edit a teaching address, prefilled from SPUtils, and hands it back to the caller
 * together with the stored coordinates. Submitting checks that the trimmed text is non-empty, then
 * sets result 350 and closes the screen. Leaving through the back button closes the screen without
 * setting that result.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.util.SPUtils;

/**
 * 授课地址. Starts from the address of the last location fix and returns result 350 with
 * "address", "lat" and "lng" to the publish form (request 300).
 */
public class SelectShoukeAddressActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_address;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shouke_address);
        getSupportActionBar().hide();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_address = (EditText) findViewById(R.id.et_address);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        iv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Prefilled from the "address" key, or empty when nothing has been stored.
        et_address.setText(SPUtils.getString(SelectShoukeAddressActivity.this, "address", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    private void submit() {
        String address = et_address.getText().toString().trim();
        // Text made only of spaces counts as empty, so no result is sent.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(SelectShoukeAddressActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            // lat and lng come from storage rather than from the typed text, so editing the
            // address does not change the coordinates returned; they are empty strings when never
            // stored.
            intent.putExtra("lat", SPUtils.getString(SelectShoukeAddressActivity.this, "lat", ""));
            intent.putExtra("lng", SPUtils.getString(SelectShoukeAddressActivity.this, "lng", ""));
            // 350 is a custom code, not RESULT_OK, so the caller must compare against 350.
            setResult(350, intent);
            finish();
        }
    }
}
