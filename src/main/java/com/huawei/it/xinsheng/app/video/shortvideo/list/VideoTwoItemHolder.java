/*
 * Binds a VideoTwoItem to a two-column list row. initView inflates the layout, stores each
 * column's views in fields and attaches click handlers that open video playback. refreshView then
 * fills those stored views from the current data each time it runs, so initView must run before
 * it. Both methods cast the holder's data to VideoTwoItem, so that is the only data type this
 * holder can bind.
 */
package com.huawei.it.xinsheng.app.video.shortvideo.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.StringUtils2;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

public class VideoTwoItemHolder extends BaseHolder<Object> {

    /**
     * The class's simple name, used as the tag for the click log messages.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Views of the first column, filled from videoItem1 in refreshView.
     */
    public View item1Container;
    public ImageView coverImg1;
    public TextView watchNum1;
    public TextView title1;
    public ImageView avatar1;
    public TextView author1;
    public TextView duration1;

    /**
     * Views of the second column, filled from videoItem2 in refreshView.
     */
    public View item2Container;
    public ImageView coverImg2;
    public TextView watchNum2;
    public TextView title2;
    public ImageView avatar2;
    public TextView author2;
    public TextView duration2;

    public VideoTwoItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.video_two_item);
        item1Container = view.findViewById(R.id.video_item_1);
        coverImg1 = view.findViewById(R.id.video_preImg_1);
        watchNum1 = view.findViewById(R.id.video_watchNum_1);
        title1 = view.findViewById(R.id.video_title_1);
        avatar1 = view.findViewById(R.id.header1);
        author1 = view.findViewById(R.id.author_1);
        duration1 = view.findViewById(R.id.longTime_1);
        // The handler reads the data at click time rather than when the view is built, so a reused
        // row opens the video it currently shows; playback gets both the item's url and its h5Url.
        item1Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(tag, "View onClick: videoItem11");
                VideoTwoItem videoTwoItem = (VideoTwoItem) getData();
                ActivitySkipUtils.videoPlaySkipByUrl(mContext, videoTwoItem.videoItem1.url, videoTwoItem.videoItem1.h5Url);
            }
        });

        item2Container = view.findViewById(R.id.video_item_2);
        coverImg2 = view.findViewById(R.id.video_preImg_2);
        watchNum2 = view.findViewById(R.id.video_watchNum_2);
        title2 = view.findViewById(R.id.video_title_2);
        avatar2 = view.findViewById(R.id.header2);
        author2 = view.findViewById(R.id.author_2);
        duration2 = view.findViewById(R.id.longTime_2);
        // Same handler as the first column, but it opens videoItem2.
        item2Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(tag, "View onClick: videoItem22");
                VideoTwoItem videoItem22 = (VideoTwoItem) getData();
                ActivitySkipUtils.videoPlaySkipByUrl(mContext, videoItem22.videoItem2.url, videoItem22.videoItem2.h5Url);
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        // The data must already be set on the holder as a VideoTwoItem before this runs.
        VideoTwoItem twoItemObject = (VideoTwoItem) getData();

        // Each slot is filled or hidden on its own, so a row whose videoItem2 is null shows only
        // the first column.
        if (twoItemObject.videoItem1 != null) {
            // Visibility is set back to VISIBLE every time because a reused row may have been
            // hidden for an earlier item that had a null slot.
            item1Container.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, coverImg1, twoItemObject.videoItem1.coverUrl);
            ImageLoader.getInstance().loadImage(mContext, avatar1, twoItemObject.videoItem1.avatarUrl);
            author1.setText(twoItemObject.videoItem1.maskName);
            watchNum1.setText(StringUtils2.formatNumber2K(String.valueOf(twoItemObject.videoItem1.viewCount)));
            // When zsetTitleStr returns false, the title is cleared so that no text from an
            // earlier item stays on a reused row.
            if (!twoItemObject.videoItem1.zsetTitleStr(mContext, title1)) {
                title1.setText("");
            }
            duration1.setText(twoItemObject.videoItem1.zgetAttachInfoText());
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            item1Container.setVisibility(View.INVISIBLE);
        }

        // Same steps as the first slot, applied to videoItem2 and the second column's views.
        if (twoItemObject.videoItem2 != null) {
            item2Container.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, coverImg2, twoItemObject.videoItem2.coverUrl);
            ImageLoader.getInstance().loadImage(mContext, avatar2, twoItemObject.videoItem2.avatarUrl);
            author2.setText(twoItemObject.videoItem2.maskName);
            watchNum2.setText(StringUtils2.formatNumber2K(String.valueOf(twoItemObject.videoItem2.viewCount)));
            if (!twoItemObject.videoItem2.zsetTitleStr(mContext, title2)) {
                title2.setText("");
            }
            duration2.setText(twoItemObject.videoItem2.zgetAttachInfoText());
        } else {
            item2Container.setVisibility(View.INVISIBLE);
        }
    }

}
