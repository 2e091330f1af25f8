package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * A video in a list: its type code (e.g. 3329 on demand, 3333 local file) and its id.
 */
public interface IVideoItemable extends BaseBeanAble {

    int zgetVideoType();

    String zgetVideoInfoId();
}
