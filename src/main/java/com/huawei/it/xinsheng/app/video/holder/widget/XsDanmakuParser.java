/*
 * Overrides parse so that each call returns a new d_2 instance built with its no-argument
 * constructor and nothing added to it.
 */
package com.huawei.it.xinsheng.app.video.holder.widget;

import g.a.a.b.a.s.d_2;
import g.a.a.b.b.a;

/**
 * 弹幕解析器，返回空的弹幕集合
 */
public class XsDanmakuParser extends a {
    @Override
    public d_2 parse() {
        d_2 danmakus = new d_2();
        return danmakus;
    }
}
