package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

/**
 *项目是否可以换行
 *
 * */
public @interface FlexWrap {

    //单线/不流动
    int NOWRAP = 0;
    // 指定多行
    int WRAP = 1;
    // 从下至上的多行
    int WRAP_REVERSE = 2;
}
