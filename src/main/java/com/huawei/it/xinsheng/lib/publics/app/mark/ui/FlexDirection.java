package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

/**
 * 决定填写的内容的排列方式
 * */
public @interface FlexDirection {
    //按照文章顺序放置在同一行上的项目
    int ROW = 0;
    //按照文章从后到前的方向横向放置同一行上的项目
    int ROW_REVERSE = 1;
    //按照从上至下或者行声明的方向将项目堆叠在同一列中
    int COLUMN = 2;
    //按行的逆方向的顺序从下到上将它们堆叠在同一列中
    int COLUMN_REVERSE = 3;
}
