/*
 * Minimal video entry contract: a type code and an info id.
 */
package com.huawei.it.xinsheng.app.video.bean.interfaces;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * 视频基础条目接口
 */
public interface IVideoItemable extends BaseBeanAble {
    public abstract int zgetVideoType();

    public abstract String zgetVideoInfoId();
}
