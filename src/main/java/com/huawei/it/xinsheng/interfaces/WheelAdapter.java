/*
 * Supplies a wheel's items by index, their count and a maximum length.
 */
package com.huawei.it.xinsheng.interfaces;

/**
 * 滚轮获取数据接口
 */
public interface WheelAdapter {

    int getItemsCount();
    
    String getItem(int index);

    int getMaximumLength();
}
