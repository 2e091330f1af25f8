package com.huawei.idesk.sdk.server;

import android.content.Context;

/**
 * Told when the app's language changes (IVpnApiService.setLanguageType), so that SDK screens such
 * as iDeskWebView2 can follow it.
 */
public interface IAPPLanguageChangedCallback {

    void onAPPLanguageChanged(Context context);
}
