package com.huawei.it.xinsheng.lib.mjet2;

import android.content.Context;

import org.jivesoftware.smack.SmackAndroid;

/**
 * Sets up the chat (XMPP) library for Android once, before the chat service connects.
 */
public final class ImSdkInit {

    private ImSdkInit() {
    }

    public static void init(Context context) {
        SmackAndroid.init(context);
    }
}
