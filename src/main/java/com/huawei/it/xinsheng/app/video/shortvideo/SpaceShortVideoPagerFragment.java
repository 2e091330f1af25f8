/*
 * Pager over a fixed list of space videos that the user cannot swipe, refresh or extend.
 * newInstance packs the list, start position and portrait-back flag into arguments; initViewData
 * keeps the screen on and locks paging. Praise and count updates are computed locally from the
 * adapter's item instead of being fetched.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.os.Bundle;
import android.view.WindowManager;

import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;
import com.huawei.it.xinsheng.app.video.bean.VideoListResultJsonObject;

import z.td.component.utils.Logger2;

public class SpaceShortVideoPagerFragment extends ShortVideoPagerFragment {

    public static SpaceShortVideoPagerFragment newInstance(VideoListResultJsonObject videos,
                                                           int position,
                                                           boolean showPortraitBack) {
        Logger2.info("SpaceShortVideoPagerFragment", "---newInstance");
        SpaceShortVideoPagerFragment fragment = new SpaceShortVideoPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("videos", videos);
        args.putInt("position", position);
        args.putBoolean("showPortraitBack", showPortraitBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewData() {
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger2.info("FLAG_KEEP_SCREEN_ON", "initViewData addFlags 空间的视频不用上下滑动");
        // Disables swiping, so only code can change the page.
        viewPager2.setUserInputEnabled(false);
        setEnableRefreshLoadMore(false);
    }

    /**
     * Ignores the enable argument and always turns both refresh and load-more off.
     */
    @Override
    public void setEnableRefreshLoadMore(boolean enable) {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void requestDetail(int position, boolean isTogglePraise) {
        // Works from the item already in the adapter; nothing is requested over the network.
        VideoItemObj2 activeItem = (VideoItemObj2) adapter.getItems().get(position);
        if (activeItem != null) {
            int isPraise = activeItem.isPraise;
            if (isTogglePraise) {
                isPraise = isPraise == 1 ? 0 : 1;
            }
            // Only likeCount is written back to the item; the new praise flag goes only to
            // updateMsg. Example: isPraise 0, likeCount 5, toggled, gives isPraise 1 and likeCount
            // 6.
            int likeCount = activeItem.likeCount = isTogglePraise ? (activeItem.likeCount + (isPraise == 1 ? 1 : -1)) : activeItem.likeCount;
            updateMsg(isPraise, activeItem.commentCount, likeCount, activeItem.postId, position);
        }
    }
}
