/*
 * Renders a header mark row made of a description label and an arc view whose background depends
 * on day or night mode. initView inflates the layout, caches both views and applies the label
 * background. refreshView then reads any ListHeadMarkItemable to set the text, the top margin and
 * the arc background. SimpleHeadMarkItemBean is a plain implementation that holds the description
 * and the margin flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class ListHeadMarkItemHolder extends BaseHolder<ListHeadMarkItemHolder.ListHeadMarkItemable> {
    private TextView tv_headmark_desc;

    private View view_arc;

    public ListHeadMarkItemHolder(Context context) {
        super(context);
    }

    // Day and night currently share the same background
    public void initDayOrNight(boolean day) {
        tv_headmark_desc.setBackgroundResource(R.drawable.icon_common_mark_bg);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.holder_subject_head_mark);
        tv_headmark_desc = (TextView) view.findViewById(R.id.tv_headmark_desc);
        view_arc = view.findViewById(R.id.view_arc);
        // The mode is read at inflation, so a later mode switch reaches the label only if
        // initDayOrNight is called again.
        boolean day = ModeInfo.isDay();
        initDayOrNight(day);
        return view;
    }

    @Override
    public void refreshView() {
        // Relies on the views cached by initView. Unlike the label background, the arc resource is
        // chosen by the current mode on every refresh.
        ListHeadMarkItemable headmark = getData();
        tv_headmark_desc.setText(headmark.zgetHeadMarkDesc());
        int arcBgResouceId = headmark.zgetHeadMarkArcBg(ModeInfo.isDay());
        int margin = ResourceUtils.dpToPx(8.0F);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_headmark_desc.getLayoutParams();
        // The top margin is 8 dp when the bean asks for it and 0 otherwise. The existing params
        // object is edited in place.
        layoutParams.topMargin = headmark.isShowMargin() ? margin : 0;
        // A resource id of 0 means there is no arc for this mode, so the background is cleared
        // rather than kept from an earlier bound item.
        if (arcBgResouceId != 0) {
            view_arc.setBackgroundResource(arcBgResouceId);
        } else {
            view_arc.setBackground(null);
        }
    }

    public interface ListHeadMarkItemable {
        boolean isShowMargin();

        void setDesc(String desc);

        int zgetHeadMarkArcBg(boolean day);

        String zgetHeadMarkDesc();
    }

    public static class SimpleHeadMarkItemBean implements ListHeadMarkItemable {

        private String desc;
        /**
         * Neither constructor nor any method of this class assigns the two arc ids, so they keep
         * the default 0 and the holder clears the arc.
         */
        private int arc_bgResouceId;
        private int arc_bgResouceIdNight;
        /**
         * Defaults to true, so the one-argument constructor keeps the 8 dp top margin.
         */
        private boolean isTextMriginTop = true;
        public SimpleHeadMarkItemBean(String desc) {
            this.desc = desc;
        }
        
        public SimpleHeadMarkItemBean(String desc,boolean isTextMriginTop) {
            this.desc = desc;
            this.isTextMriginTop = isTextMriginTop;
        }

        @Override
        public boolean isShowMargin() {
            return  isTextMriginTop;
        }
        @Override
        public void setDesc(String desc) {
            this.desc = desc;

        }

        @Override
        public int zgetHeadMarkArcBg(boolean day) {
            return day ? arc_bgResouceId : arc_bgResouceIdNight;
        }

        @Override
        public String zgetHeadMarkDesc() {
            return desc;
        }

    }

}
