/*
 * Holds no state. The constructor and requestEncouragement have empty bodies, so calling them does
 * nothing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import android.content.Context;

public class ShareModel {

    public ShareModel(Context context) {
    }

    public void requestEncouragement(String uuid, String more, String content) {
    }

}
