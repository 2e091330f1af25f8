package com.huawei.mjet.mcloud;

import android.content.Context;

/**
 * Registers mjet's bundle services on the message bus.
 */
public final class MJetBundles {
    private MJetBundles() {
    }

    public static void register(Context context) {
    }
}
