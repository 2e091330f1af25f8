package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

/**
 * 填写的内容在交叉轴的对齐方式
 *
 * */
public @interface AlignSelf {
    //由容器决定
    int AUTO = -1;
    // 与起始边缘对齐。
    int FLEX_START = 0;
    // 与末端边缘对齐。
    int FLEX_END = 1;
    // 居中显示。
    int CENTER = 2;
    // 项目内容的底部沿行的基线对齐。
    int BASELINE = 3;
    // 拉伸到大小为容器的大小。
    int STRETCH = 4;
}
