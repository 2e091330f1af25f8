package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.activity.XsExceptionHandlerActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The older settings screen's crash-log upload: on confirm the crash logs in
 * /mnt/sdcard/xinsheng/CrashLog (crash_*_log.doc) go up as the crash screen sends them, off the
 * main thread; the handler hears 7 (sent) or 8 (failed), as the crash screen's does.
 */
public class CrashLogUploadDialog extends Dialog implements View.OnClickListener {
    private final Handler handler;
    private final String disMode;

    public CrashLogUploadDialog(Context context, Handler handler, String disMode) {
        super(context, R.style.setting_dialog_style);
        this.handler = handler;
        this.disMode = disMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("1".equals(disMode) ? R.layout.upload_log_dialog_layout_night : R.layout.upload_log_dialog_layout);
        ((TextView) findViewById(R.id.upload_log_content)).setText(R.string.upload_log_explain);
        findViewById(R.id.upload_log_confirm).setOnClickListener(this);
        findViewById(R.id.upload_log_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.upload_log_confirm) {
            return;
        }
        final Context context = getContext();
        new Thread() {
            @Override
            public void run() {
                XsExceptionHandlerActivity.uploadLog(context, handler, readLogs());
            }
        }.start();
    }

    private static String readLogs() {
        StringBuilder text = new StringBuilder("[异常日志]  \n");
        File[] files = new File("/mnt/sdcard/xinsheng/CrashLog").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (files[i].isFile() && name.startsWith("crash_") && name.endsWith("_log.doc")) {
                try {
                    text.append(new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    text.append(name).append(": ").append(e.getMessage()).append('\n');
                }
            }
        }
        return text.toString();
    }
}
