package com.huawei.it.xinsheng.bbs.activity.answer.protocol;

import android.content.Context;

import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;

public abstract class ZJSONAnswerObjectProtocol extends ZJSONObjectProtocol
{
    public ZJSONAnswerObjectProtocol(Context context) {
        super(context);
    }
    
    @Override
    public String getPageKey() {
        return super.getPageKey();
    }
    
    /**
     * Answer requests send the page size under the key "rowCount"; the page key stays the base
     * class's.
     */
    @Override
    public String getLimitKey() {
        return "rowCount";
    }
    
}
