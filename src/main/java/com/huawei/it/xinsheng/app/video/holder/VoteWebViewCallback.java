package com.huawei.it.xinsheng.app.video.holder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web client of the vote panel: shows the progress bar while the page loads, and the refresh
 * button when it fails. Links open in the same view.
 */
public class VoteWebViewCallback extends WebViewClient {

    private final VideoVoteDetailHolder holder;

    public VoteWebViewCallback(VideoVoteDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        holder.refreshButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        holder.progressBar.setVisibility(View.GONE);
        holder.refreshButton.setVisibility(View.VISIBLE);
    }
}
