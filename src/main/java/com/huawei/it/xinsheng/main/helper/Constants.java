package com.huawei.it.xinsheng.main.helper;

import com.huawei.it.xinsheng.main.util.AppConfig;

/** Names the older screens share: the manifest meta-data key of the app's channel. */
public final class Constants {
    public static final String channelCode = AppConfig.CHANNEL_ID;

    private Constants() {
    }
}
