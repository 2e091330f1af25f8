/*
 * Static entry point that fetches the shared ShareFactory and starts a share with
 * shareImageContent set to false.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;

public class ShareUtils {

    @SuppressLint("NewApi")
    public static void share(Context ctx, ShareMode shareMode, ShareData data) {
        ShareFactory factory = ShareFactory.getInstance(ctx);
        factory.share(shareMode, data, false);
    }
}
