/*
 * Confirmation dialog for clearing cached files. Confirm dismisses it and starts a background
 * thread that sends message 0 to the given handler, deletes the cache files, then sends message 1,
 * so the handler's owner can mark start and end. dis_mode "1" selects the night layout. The window
 * is the screen width minus 69dp and is raised 39dp.
 */
package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.it.xinsheng.R;

import java.io.File;

public class ClearCacheDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button cancel, confirm;
    private Handler handler;
    private String dis_mode;

    public ClearCacheDialog(Context context, Handler handler, String dis_mode) {
        super(context, R.style.setting_dialog_style);
        this.context = context;
        this.handler = handler;
        this.dis_mode = dis_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "1" selects night mode; null or any other value gives the day
        // layout.
        if ("1".equals(dis_mode)) {
            setContentView(R.layout.clear_cache_dialog_layout_night);
        } else {
            setContentView(R.layout.clear_cache_dialog_layout);
        }
        // initView needs the layout set above, and setListener needs the buttons that initView
        // found.
        initView();
        setListener();

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 为获取屏幕宽、高

        float density = dm.density;
        // For example, a 1080 px wide screen at density 3 gives 1080 - 207 = 873 px.
        wl.width = (int) (dm.widthPixels - 69 * dm.density);
        // At density 3 this is -117 px; a negative y moves the dialog up from its default
        // position.
        wl.y = (int) (-39 * density);
        getWindow().setAttributes(wl);
    }

    private void initView() {
        cancel = (Button) findViewById(R.id.clear_cache_cancel);
        confirm = (Button) findViewById(R.id.clear_cache_confirm);
    }

    private void setListener() {
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.clear_cache_confirm:
            dismiss();
            new Thread() {
                public void run() {
                    // Messages are sent from the worker thread and handled on the handler's own
                    // looper. Message 1 follows even when deletes fail, because delete() returns
                    // false rather than throwing.
                    handler.sendEmptyMessage(0);
                    clearCache();
                    handler.sendEmptyMessage(1);
                }
            }.start();
            break;
        case R.id.clear_cache_cancel:
            dismiss();
            break;

        default:
            break;
        }
    }

    /**
     * Deletes only direct children. delete() fails on non-empty subdirectories, so their contents
     * stay. The app cache path must be a readable directory, since listFiles returns null otherwise;
     * an external path that cannot be listed is skipped.
     */
    private void clearCache() {
        File file = context.getCacheDir();
        File[] files = null;
        if (file.exists()) {
            for (File f : (files = file.listFiles())) {
                f.delete();
            }
        }
        file = new File("/mnt/sdcard/xinsheng/Cache");
        if (file.exists() && (files = file.listFiles()) != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
