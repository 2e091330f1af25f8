package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's web view under the name the workspace's web view classes extend: SDKWebview2.
 */
public class SDKWebview extends SDKWebview2 {
    public SDKWebview(Context context) {
        super(context);
    }

    public SDKWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDKWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
