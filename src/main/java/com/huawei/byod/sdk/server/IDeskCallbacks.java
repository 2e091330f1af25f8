package com.huawei.byod.sdk.server;

import com.huawei.idesk.sdk.server.IAPPLanguageChangedCallback;

/**
 * The callbacks that the app gave the iDesk SDK, where the SDK's screens find them.
 */
public final class IDeskCallbacks {
    public static IAPPLanguageChangedCallback appLanguageChangedCallback = null;

    private IDeskCallbacks() {
    }
}
