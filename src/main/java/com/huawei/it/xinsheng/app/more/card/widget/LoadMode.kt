package com.huawei.it.xinsheng.app.more.card.widget

/**
 * description ： 加载更多模式
 */
enum class LoadMode {
    /**
     * Ordinals follow declaration order, so new modes go at the end if ordinals are stored.
     */
    load_mode_disEnable, //不加载更多
    load_mode_visible,
    load_mode_slidingDis //基于滑动距离
}
