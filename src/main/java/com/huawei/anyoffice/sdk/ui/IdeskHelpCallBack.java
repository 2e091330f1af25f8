package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;

/**
 * The host's help page, opened from the web app menu.
 */
public interface IdeskHelpCallBack {
    void onHelpClick(Activity activity);
}
