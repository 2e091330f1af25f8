/*
 * Shows a vote image that, when tapped, opens the page named by the holder's bound string through
 * XsPage. refreshView does nothing, because the view never changes with the data.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;

import z.td.component.holder.base.BaseHolder;

public class VideoVoteHolder extends BaseHolder<String> implements View.OnClickListener {

    private ImageView iv_video_vote;

    public VideoVoteHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_video_vote.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View inflate = inflateByLayoutId(R.layout.holder_video_vote);
        iv_video_vote = inflate.findViewById(R.id.iv_video_vote);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Reads the bound string at click time, so the most recently set data decides the page
        // that opens.
        String data = getData();
        XsPage.Companion.skip(mContext, data);
    }

    @Override
    public void refreshView() {
    }

}
