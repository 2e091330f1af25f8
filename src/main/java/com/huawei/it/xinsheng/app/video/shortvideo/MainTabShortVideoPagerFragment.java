/*
 * Adapts the shared short-video pager for use inside a main tab. It resumes the current player
 * only while the tab is visible. It sends top-menu visibility as a VIDEO_TOP_MENU broadcast and
 * shows or hides the hosting activity's bottom bar. It wraps the content view in a ZShowView so
 * the first page load shows loading, error or success states, and a retry after an error puts it
 * back into loading.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import z.td.component.utils.Logger2;

@Route(path = "/video/MainTabShortVideoPagerFragment")
public class MainTabShortVideoPagerFragment extends ShortVideoPagerFragment {
    public static MainTabShortVideoPagerFragment newInstance() {
        return new MainTabShortVideoPagerFragment();
    }

    @Override
    public void onAfterResume() {
        // Returning early keeps a hidden tab from restarting playback or keeping the screen awake.
        if (!isVisibleToUser)
            return;
        if (mCurExoPlayer != null) {
            // Playback resumes only if videoPlaying is set. The window is also flagged to keep the
            // screen on while a player exists.
            mCurExoPlayer.setPlayWhenReady(videoPlaying);
            //设置全局配置常亮
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Logger2.info("FLAG_KEEP_SCREEN_ON", "1 onAfterResume addFlags");
        }
    }

    @Override
    public void setTopMenuVisibility(boolean isShow) {
        Intent intent = new Intent();
        intent.putExtra("show_top_menu", isShow);
        Broadcast.VIDEO_TOP_MENU.send(intent);
    }


    @Override
    public void setTimeBarPadding(View view) {
        view.setPadding(0, 0, 0, 0);
    }


    @Override
    public void updateList(int popularCount,int likeCount,int comments,String postId) {

    }

    private ZShowView zShowView;

    @Override
    public View getRootContentView(View contentView) {
        // zShowView has to be created here before firstLoadData runs, because that method uses it
        // without a null check.
        zShowView = new ZShowView(mContext, contentView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(true);
            }
        };
        return zShowView.getRootViewZshow();
    }

    @Override
    public void firstLoadData() {
        zShowView.setStateLoading(true);
        protocol.firstPage();
    }

    @Override
    public void onAfterFirstPageErrorResponse(String error) {
        if (zShowView != null)
            zShowView.setStateError(error);
    }

    @Override
    public void onAfterFirstPageResponse() {
        if (zShowView != null)
            zShowView.setStateSuccess();
    }

    @Override
    public void setBottomBarVisibility(boolean show) {
        if (mContext instanceof AppBaseActivity) {
            AppBaseActivity activity = (AppBaseActivity) mContext;
            activity.getXsBottomBarHolder().setVisibility(show);
        }
    }

    @Override
    public int getCommentAreaHeight() {
        // Uses the same formula as the comment dialog's height. For example, on a 2000 px screen
        // where dpToPx(20) is 60 and dpToPx(45) is 135, 2000 - 60 = 1940, then 1940 * 7 / 10 =
        // 1358, and 1358 - 135 = 1223 px.
        int height = getResources().getDisplayMetrics().heightPixels - ResourceUtils.dpToPx(20);
        return height * 7 / 10 - ResourceUtils.dpToPx(45);
    }
}
