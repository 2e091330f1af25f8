/*
 * Three boolean queries, one per style of separator line, answered by each implementing bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface LineAble extends BaseBeanAble {
    boolean isShowCommonLineHorizontal();
    boolean isShowCommonLineUndertintHorizontal();
    boolean isShowCommonLineHeight8Dp();
}
