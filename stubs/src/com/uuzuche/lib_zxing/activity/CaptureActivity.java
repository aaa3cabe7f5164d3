// Stand-in for the com.uuzuche lib_zxing camera QR scanner: the camera is a device, so this screen
// only says so and decodes nothing. Back finishes it with RESULT_CANCELED and no result extras.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Stand-in for the camera QR scanner: nothing is scanned here.");
        setContentView(text);
    }
}
