package com.huawei.it.xinsheng.video.Fragment;

import android.graphics.Bitmap;
import android.view.View;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** The vote page's loading state: progress while it loads, the retry button when it fails. */
class VoteWebClient extends WebViewClient {
    private final VideoVoteHolder holder;

    VoteWebClient(VideoVoteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        holder.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        holder.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        holder.progressView.setVisibility(View.GONE);
        holder.refreshButton.setVisibility(View.VISIBLE);
    }
}
