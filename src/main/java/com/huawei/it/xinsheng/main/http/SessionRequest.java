package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;

/**
 * The older home's session check for a signed-in user: the sign-in is authenticated again as the
 * current version does (SsoLoginManager.auth), which tells the user when it fails.
 */
public final class SessionRequest {
    private SessionRequest() {
    }

    public static void send(Context context, boolean showError, boolean force) {
        SsoLoginManager.auth(context);
    }
}
