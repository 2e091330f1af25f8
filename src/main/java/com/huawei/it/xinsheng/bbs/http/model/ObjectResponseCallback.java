package com.huawei.it.xinsheng.bbs.http.model;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;

/** The answer of CommonGetModel.requestObject. */
class ObjectResponseCallback extends ResponseCallback {

    ObjectResponseCallback(BaseModel model, String what) {
        super(model, what);
    }
}
