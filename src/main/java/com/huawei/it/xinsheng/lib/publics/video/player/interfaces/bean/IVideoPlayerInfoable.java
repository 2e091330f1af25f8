package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * What the player needs of a video: where to play it from, whether it may be played and whether
 * it starts by itself, audio only or not, and the position to resume from (bookmark, ms).
 */
public interface IVideoPlayerInfoable extends BaseBeanAble {

    boolean canOperate();

    String zgetPlayUrl();

    int zgetVideoSourceType();

    boolean isOnlyAudio();

    boolean isAutoPlay();

    void setAutoPlay(boolean autoPlay);

    long zgetBookMarkTime();

    void zsetBookMarkTime(long bookMarkTime);
}
