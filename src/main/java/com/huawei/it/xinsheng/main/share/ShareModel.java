/*
 * Adds nothing to BaseModel; it only passes the context to the base constructor.
 */
package com.huawei.it.xinsheng.main.share;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;

public class ShareModel extends BaseModel {

    public ShareModel(Context context) {
        super(context);
    }

}
