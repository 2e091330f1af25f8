package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

/**
 *
 *
 * 填写的内容在交叉轴的对齐方式
 * */
public @interface AlignItems {
    //在交叉轴上，各项目与交叉轴的开头相接
    int FLEX_START = 0;
    //在交叉轴上，各项目与交叉轴的末端相接
    int FLEX_END = 1;
    //在交叉轴上居中放置项目
    int CENTER = 2;
    //将弹性方向的项目放置在基线上
    int BASELINE = 3;
    //拉伸填满容器
    int STRETCH = 4;
}
