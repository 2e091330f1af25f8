package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * 提供对丢失的连接触发回复的能力
 */
interface RecoveryAble {
    /**
     * 恢复请求
     *
     * @param network             恢复时的网络状态
     * @param networkCapabilities 恢复时的能力信息
     */
    void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities);
}
