package com.huawei.it.xinsheng.video.Fragment;

import android.view.View;

/** The vote page's retry button: loads the vote page again. */
class RefreshClickListener implements View.OnClickListener {
    private final VideoVoteHolder holder;

    RefreshClickListener(VideoVoteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.refreshButton.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.VISIBLE);
        holder.webHolder.loadUrl(holder.voteBean.url, null, null);
    }
}
