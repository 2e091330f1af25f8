package com.huawei.it.xinsheng.video.adapter;

/**
 * 
 *  上拉下拉监听器
 */
public interface OnPullDownListener {

    /**
     * 上拉
     * 
     */
    void onMore();

    /**
     * 下拉
     * 
     */
    void onRefresh();

}
