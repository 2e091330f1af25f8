/*
 * Creates provider-specific video views from a held Context; each instance call makes a fresh
 * adapter.
 */
package com.huawei.works.welive.adapter;

import android.content.Context;

import com.huawei.works.welive.WeLive;

public class WeLiveAdapter {
    private final Context mContext;
    public static final String UCLOUD = "ucloud";

    private WeLiveAdapter(Context context) {
        mContext = context;
    }

    public static WeLiveAdapter instance(Context context) {
        return new WeLiveAdapter(context);
    }

    public WeLive.AdapterView getVideoView(String which) {
        WeLive.AdapterView view = null;
        // Null or unknown names skip this branch, so the method returns null.
        if (UCLOUD.equals(which)) {
            view = new UCloudView(mContext);
        }
        return view;
    }
}
