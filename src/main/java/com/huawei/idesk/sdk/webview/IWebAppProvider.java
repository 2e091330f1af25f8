package com.huawei.idesk.sdk.webview;

import android.content.Context;

/**
 * Makes the IWebApp (secure browser) of the iDesk SDK.
 */
public interface IWebAppProvider {

    IWebApp iDeskIWebApp(Context context);
}
