/*
 * Describes what a video player reads from a bean: play URL, source type, autoplay, operability,
 * and a bookmark time it can read and set.
 */
package com.huawei.it.xinsheng.app.video.interfaces;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface IVideoPlayerInfoable extends BaseBeanAble {

    boolean canOperate();

    long zgetBookMarkTime();

    String zgetPlayUrl();

    int zgetVideoSourceType();

    boolean isAutoPlay();

    void zsetBookMarkTime(final long bookMarkTime);
}
