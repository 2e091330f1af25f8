package com.huawei.it.xinsheng.bbs.http.model;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;

/** The answer of CommonGetModel.requestWithParam: handed on with the page (or flag) it was asked for. */
class PagedResponseCallback extends ResponseCallback {

    PagedResponseCallback(BaseModel model, String what) {
        super(model, what);
    }

    @Override
    protected int answerCode() {
        try {
            return Integer.parseInt(getExpandData());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
