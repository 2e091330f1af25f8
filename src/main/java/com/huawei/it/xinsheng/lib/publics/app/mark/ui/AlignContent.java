package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

/**
 *
 *
 * 填写的每个条目，所占的空间大小。（此属性比较抽象）
 * */
public @interface AlignContent {
    // 多行flex内容位于flexbox容器开头的对齐方式
    int FLEX_START = 0;
    // 行压缩在flexbox容器的末尾
    int FLEX_END = 1;
    // 多行flex内容在flexbox容器中央对齐。
    int CENTER = 2;
    // 多行flex内容均匀分布在flexbox容器中
    int SPACE_BETWEEN = 3;
    // 多行flex内容均匀分布在flexbox容器中，空间分布在每一行内容的两侧
    int SPACE_AROUND = 4;
    // 多行flex内容拉伸填充flexbox
    int STRETCH = 5;
}
