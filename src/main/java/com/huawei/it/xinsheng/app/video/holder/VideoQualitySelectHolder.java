/*
 * Builds a popup list of video quality options from a VideoQualitySelectable, with the current
 * choice marked and a cancel entry last. Each row is a SimpleTextViewHolder that reports clicks
 * back to onItemClick. The row's drawable tells what was clicked: an unmarked quality row changes
 * the index, logs an event, notifies the listener and rebuilds the list; the marked row or the
 * cancel row only dismisses. Clicking the divider also dismisses.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.interfaces.VideoQualitySelectable;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleTextViewHolder;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;
import app.utils.ResourceUtils;

/**
 * 视频清晰度选择视图holder
 */
public class VideoQualitySelectHolder extends BaseHolder<VideoQualitySelectable> implements OnClickListener, SimpleTextViewHolder.IVideoQualitySelectItemListener {

    private List<SimpleTextViewHolder.IVideoQualitySelectItemBean> items = new ArrayList<>();

    private View divider;
    private LinearLayout container;


    private QualitySelectListener listener;

    public void setListener(QualitySelectListener listener) {
        this.listener = listener;
    }

    public VideoQualitySelectHolder(Context context) {
        super(context);
    }

    @Override
    public void refreshView() {
        // Old rows and beans are cleared first so that repeated refreshes do not stack duplicate
        // entries.
        container.removeAllViews();
        items.clear();

        VideoQualitySelectable selectable = getData();
        for (int i = 0; i < selectable.zgetQualityList().size(); i++) {
            String[] quality = selectable.zgetQualityList().get(i);
            // 添加视频清晰度选择条目
            items.add(new SimpleTextViewHolder.IVideoQualitySelectItemBean(quality[0], selectable.zgetQualityIndex() == i ? R.drawable.icon_common_select_orange : R.drawable.icon_common_none_transparent, i));
        }
        // 添加取消条目
        items.add(new SimpleTextViewHolder.IVideoQualitySelectItemBean(ResourceUtils.getString(R.string.str_video_quality_cancel), R.drawable.icon_common_close_gray, -1));

        for (SimpleTextViewHolder.IVideoQualitySelectItemBean item : items) {
            SimpleTextViewHolder holder = new SimpleTextViewHolder(mContext);
            container.addView(holder.getRootView());
            holder.setiVideoQualitySelectItemListener(this);
            holder.setData(item);
        }
    }

    @Override
    public View initView() {
        View layout = inflate(R.layout.holder_video_qualityselect);
        divider = layout.findViewById(R.id.view);
        container = (LinearLayout) layout.findViewById(R.id.ll_contain);

        container.setBackgroundResource(NightModeHelper.isDayMode(mContext) ? R.color.white : R.color.white_night);

        return layout;
    }

    @Override
    public void initListener() {
        super.initListener();
        divider.setOnClickListener(this);
    }

    @Override
    public void onItemClick(SimpleTextViewHolder.IVideoQualitySelectItemBean bean) {
        // Only unselected quality rows have the transparent drawable, so clicking the
        // already-selected row falls through to dismiss, just like cancel.
        if (bean.drawableId == R.drawable.icon_common_none_transparent) { // 清晰度条目
            VideoQualitySelectable selectable = getData();
            // bean.index is the row's position in the quality list, which matches the meaning of
            // zsetQualityIndex.
            selectable.zsetQualityIndex(bean.index);

            HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cclear_eve, bean.index + "");

            if (listener != null) {
                // 通知上层清晰度已经更改
                listener.onQualitySelected(selectable);
            }

            // Rebuilding the rows moves the orange marker to the newly chosen entry.
            refreshView();
        } else if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public static interface QualitySelectListener {
        public void onQualitySelected(VideoQualitySelectable selectable);

        public void onDismiss();
    }

}
