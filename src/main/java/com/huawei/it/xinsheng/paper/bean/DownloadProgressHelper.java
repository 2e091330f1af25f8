package com.huawei.it.xinsheng.paper.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.paper.view.CircleProgress;

/**
 * Shows an issue's download state on its tile in the past-issues grid: the progress ring and its
 * percentage while it loads, the pause or wait mark, or the plain cover when it is done, failed or
 * cancelled (then the download button again).
 */
public class DownloadProgressHelper {
    private final View cover;
    private final CircleProgress progress;
    private final TextView report;
    private final ImageView pause;
    private final ImageView waiting;
    private final ImageView action;

    public DownloadProgressHelper(FrameLayout tile) {
        cover = tile.findViewById(R.id.cover_color);
        progress = (CircleProgress) tile.findViewById(R.id.download_pro);
        report = (TextView) tile.findViewById(R.id.progess_report);
        pause = (ImageView) tile.findViewById(R.id.download_pause);
        waiting = (ImageView) tile.findViewById(R.id.download_wait);
        action = (ImageView) tile.findViewById(R.id.action_btn);
    }

    private static void show(View v, boolean shown) {
        if (v != null) {
            v.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private void state(boolean loading, boolean paused, boolean waits) {
        show(cover, loading || paused || waits);
        show(progress, loading || paused);
        show(report, loading);
        show(pause, paused);
        show(waiting, waits);
    }

    /** The percentage (a number's text) that is down. */
    public void updateProgress(String percent) {
        state(true, false, false);
        int p;
        try {
            p = Integer.parseInt(percent.trim());
        } catch (RuntimeException e) {
            p = 0;
        }
        if (progress != null) {
            progress.setMainProgress(p);
        }
        if (report != null) {
            report.setText(p + "%");
        }
    }

    public void showPaused() {
        state(false, true, false);
    }

    public void showWaiting() {
        state(false, false, true);
    }

    public void showCompleted() {
        state(false, false, false);
        if (action != null) {
            action.setImageResource(R.drawable.downloaded_selector_paper);
        }
    }

    public void showCancelled() {
        showFailed();
    }

    public void showFailed() {
        state(false, false, false);
        if (action != null) {
            action.setImageResource(R.drawable.download_selector_paper);
        }
    }
}
