package com.huawei.it.xinsheng.main.helper;

import android.content.Context;

import com.huawei.it.xinsheng.main.util.AppInfo;

/** The app's channel: the manifest meta-data value under the key given (Constants.channelCode). */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static int getChannelValue(Context context, String key) {
        return AppInfo.getMetaInt(context, key);
    }
}
