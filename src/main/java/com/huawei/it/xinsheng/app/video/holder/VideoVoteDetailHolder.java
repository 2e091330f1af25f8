/*
 * Shows a vote page in an embedded web view, loading the URL from the bound VideoVoteBean whenever
 * the data is refreshed. initView places the web view in a frame that also holds a progress view
 * and a refresh button, both wired to helpers that receive this holder. extractIdFromUrl pulls the
 * "id" parameter out of a vote URL.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.video.bean.VideoVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.web.holder.TxWebViewHolder;

import z.td.component.holder.base.BaseHolder;

public class VideoVoteDetailHolder extends BaseHolder<VideoVoteBean> {

    VideoVoteBean voteBean;
    TxWebViewHolder webViewHolder;
    View progressBar;
    View refreshButton;

    public VideoVoteDetailHolder(Context context) {
        super(context);
    }

    @Override
    public void refreshView() {
        voteBean = getData();
        // webViewHolder is created in initView, so initView must run before refreshView.
        webViewHolder.loadPage(voteBean.url, null, null);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View initView() {
        FrameLayout framelayout = (FrameLayout) View.inflate(mContext, R.layout.layout_videovote_framelayout, null);

        progressBar = framelayout.findViewById(R.id.prg_pro);
        refreshButton = framelayout.findViewById(R.id.bt_refresh);
        refreshButton.setOnClickListener(new VoteRefreshClickListener(this));

        webViewHolder = new TxWebViewHolder(mContext);
        framelayout.addView(webViewHolder.getRootView());
        webViewHolder.setClient(new VoteWebViewCallback(this));
        return framelayout;
    }

    protected String extractIdFromUrl(String voteUrl) {
        String id = "";
        // Splits on "&" or "#", then each piece on "="; for "vote?x=1&id=42#top", the pieces are
        // "vote?x=1", "id=42" and "top", which gives "42". A URL whose first parameter follows "?"
        // directly is not matched, because that key includes the path. The result is empty when no
        // id is found, and "id=" also yields no match, since split drops the trailing empty value.
        String[] splits = voteUrl.split("&|#");
        for (String split : splits) {
            String[] keyValue = split.split("=");
            if (keyValue.length >= 2 && keyValue[0].equals("id")) {
                id = "" + keyValue[1];
                break;
            }
        }
        return id;
    }

}
