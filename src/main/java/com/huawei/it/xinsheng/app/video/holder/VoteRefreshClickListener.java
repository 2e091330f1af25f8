package com.huawei.it.xinsheng.app.video.holder;

import android.view.View;

/**
 * The refresh button of the vote panel: loads the vote page again.
 */
public class VoteRefreshClickListener implements View.OnClickListener {

    private final VideoVoteDetailHolder holder;

    public VoteRefreshClickListener(VideoVoteDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.voteBean == null) {
            return;
        }
        holder.refreshButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.webViewHolder.loadPage(holder.voteBean.url, null, null);
    }
}
