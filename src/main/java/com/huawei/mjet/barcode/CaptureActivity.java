package com.huawei.mjet.barcode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The barcode scan screen that MPUtils.barcode opens for a result. Scanning needs the camera
 * preview of a device, which this build has no scanner for: the screen says so and returns
 * RESULT_CANCELED (no "SCAN_RESULT").
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Barcode scanning is not available.");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
