package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

/**
 * 按主轴对齐方式
 */
public @interface JustifyContent {

    //项目与主轴的起始端对齐
    int FLEX_START = 0;
    //该项目打包元素到元件的结尾
    int FLEX_END = 1;
    //元素居中包装
    int CENTER = 2;
    //将元素在位于过道之间平均分布
    int SPACE_BETWEEN = 3;
    //所述旁边元素在其周围均匀分配一个空间
    int SPACE_AROUND = 4;
    //沿主线均匀地分配项目。这两个终端和任何其他项目之间的距离是相同的
    int SPACE_EVENLY = 5;
}
