package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import android.content.Context;
import android.widget.TextView;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * A video's detail as the detail screen shows it: title, texts, picture, praise and collection,
 * its vote, and what the user may do with it.
 */
public interface IVideoDetailable extends IVideoItemable, BaseBeanAble {

    String zgetVideoDesc();

    String zgetVideoPreImg();

    /** Writes the title into the view; false when there is none to show. */
    boolean zsetVideoTitle(Context context, TextView textView);

    String zgetVideoTitle();

    String zgetVideoSecondDesc();

    /** Praise count; -1 for a local file. */
    int zgetPraiseNum();

    void zsetPraiseNum(int num);

    boolean hasVideoVote();

    java.util.List<String> zgetVideoVoteUrlList();

    boolean isPraise();

    void setIsPrasie(boolean praise);

    boolean isCollection();

    void setIsCollection(boolean collection);

    String zgetDownloadUrl();

    boolean canDownLoadVideo();

    boolean canShareVideo();

    boolean canVisitThisVideo();
}
