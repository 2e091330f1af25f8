/*
 * Shows a live item's title, description and time text taken from an IVideoDetailable. initView
 * inflates the layout and caches the three text views, and refreshView copies the current data
 * into them, so refreshView depends on initView having run first.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;

import z.td.component.holder.base.BaseHolder;

/**
 * 直播-->标题、简介和直播时间
 */
public class LiveVideoDetailInfoHolder extends BaseHolder<IVideoDetailable>{

    private TextView tvVideoDetailTitle;
    private TextView tvVideoDetailDesc;
    private TextView tvVideoDetailLiveTime;

    public LiveVideoDetailInfoHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.holder_video_live_detailinfo);
        tvVideoDetailTitle = (TextView) view.findViewById(R.id.tv_video_detail_title);
        tvVideoDetailLiveTime = (TextView) view.findViewById(R.id.tv_video_detail_live_time);
        tvVideoDetailDesc = (TextView) view.findViewById(R.id.tv_video_detail_desc);
        View line = view.findViewById(R.id.line);
        line.setBackgroundResource(R.color.common_line_height_1dp);
        tvVideoDetailTitle.setTextColor(mContext.getResources().getColor(R.color.black));
        return view;
    }

    @Override
    public void refreshView() {
        IVideoDetailable data = getData();
        // The title is not set with setText here; the data object fills the view itself, given the
        // context. The live-time text comes from the data's second description.
        data.zsetVideoTitle(mContext, tvVideoDetailTitle);
        tvVideoDetailDesc.setText(data.zgetVideoDesc());
        tvVideoDetailLiveTime.setText(data.zgetVideoSecondDesc());
    }
}
