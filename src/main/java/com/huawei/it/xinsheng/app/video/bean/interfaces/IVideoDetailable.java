/*
 * Declares what a video detail screen reads from and writes back to its data: text and image for
 * display, praise count and praise and collection state, vote availability and URL, and download,
 * share and visit permissions. It builds on IVideoItemable's type code and id.
 */
package com.huawei.it.xinsheng.app.video.bean.interfaces;

import android.content.Context;
import android.widget.TextView;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * 视频详情接口
 */
public interface IVideoDetailable extends IVideoItemable, BaseBeanAble {

    public abstract String zgetVideoDesc();

    public abstract String zgetVideoPreImg();

    /**
     * Implementations write the title into the given view and return a boolean; both
     * implementations shown return true.
     */
    public abstract boolean zsetVideoTitle(Context context, TextView textView);

    public abstract String zgetVideoTitle();

    public abstract String zgetVideoSecondDesc();

    public abstract int zgetPraiseNum();

    public abstract void zsetPraiseNum(int i);

    public abstract boolean hasVideoVote();

    public abstract String zgetVideoVoteUrl();

    public abstract boolean isPraise();

    public abstract void setIsPrasie(boolean isPraise);

    public abstract boolean isCollection();

    public abstract void setIsCollection(boolean isCollection);

    public abstract boolean canDownLoadVideo();

    public abstract boolean canShareVideo();

    public abstract boolean canVisitThisVideo();
}
