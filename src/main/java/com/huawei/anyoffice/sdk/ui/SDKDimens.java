package com.huawei.anyoffice.sdk.ui;

import android.content.Context;

/**
 * The SDK's text sizes (sp), a little larger on tablets.
 */
public class SDKDimens {
    private static SDKDimens instance;
    private final boolean tablet;

    private SDKDimens(Context context) {
        tablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static synchronized SDKDimens getInstance(Context context) {
        if (instance == null) {
            instance = new SDKDimens(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public float get_anyoffice_dialog_messsage_text_size() {
        return tablet ? 17 : 15;
    }
}
