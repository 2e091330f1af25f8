package com.huawei.it.xinsheng.bbs.http.model;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;

/** The answer of CommonGetModel.requestString. */
class StringResponseCallback extends ResponseCallback {

    StringResponseCallback(BaseModel model, String what) {
        super(model, what);
    }
}
