/*
 * One-button alert dialog whose message is set through setContent; confirm only dismisses it.
 * dis_mode "1" selects the night layout. The window is sized to the screen width minus 69dp and
 * raised 39dp.
 */
package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button confirm;
    private TextView tv;
    private String dis_mode;

    public CustomAlertDialog(Context context, String dis_mode) {
        super(context, R.style.setting_dialog_style);
        this.context = context;
        this.dis_mode = dis_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("1".equals(dis_mode)) {
            setContentView(R.layout.alertdialog_layout_night);
        } else {
            setContentView(R.layout.alertdialog_layout);
        }

        // For example, a width of 1080 px at density 3 gives 873 px and a y offset of -117 px.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 为获取屏幕宽、高

        float density = dm.density;
        wl.width = (int) (dm.widthPixels - 69 * dm.density);
        wl.y = (int) (-39 * density);
        getWindow().setAttributes(wl);

        // findViewById only finds views after setContentView above, so this order is required.
        initView();
        setListener();
    }

    private void initView() {
        confirm = (Button) findViewById(R.id.confirm);
        tv = (TextView) findViewById(R.id.alert_content);

        // This throws NullPointerException if the layout has no alert_content view.
        Log.i("test3", "tv" + tv.toString());
    }

    /**
     * tv is assigned only in onCreate, so call this after the dialog is created, for example after
     * show(). Before that, tv is null and setText throws.
     */
    public void setContent(String content) {
        tv.setText(content);
    }

    private void setListener() {
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, so the default branch is not reached
        // from this dialog's views.
        switch (v.getId()) {
        case R.id.confirm:
            dismiss();
            break;
        default:
            break;
        }
    }

}
