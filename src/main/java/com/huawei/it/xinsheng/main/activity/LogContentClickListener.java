package com.huawei.it.xinsheng.main.activity;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

/** Four quick taps (within a second) on the crash dialog's text show the log itself. */
class LogContentClickListener implements View.OnClickListener {
    private final XsExceptionHandlerActivity activity;
    private final long[] hits;
    private final TextView content;

    LogContentClickListener(XsExceptionHandlerActivity activity, long[] hits, TextView content) {
        this.activity = activity;
        this.hits = hits;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        System.arraycopy(hits, 1, hits, 0, hits.length - 1);
        hits[hits.length - 1] = SystemClock.uptimeMillis();
        if (hits[0] >= SystemClock.uptimeMillis() - 1000) {
            content.setText(activity.message);
        }
    }
}
