package com.huawei.it.xinsheng.bbs.activity.answer.protocol;

import android.content.Context;

import com.huawei.it.xinsheng.news.listener.ProtocolListener;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;

import org.json.JSONObject;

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

    /** The handler of the answers (and failures) of this protocol's requests. */
    public void setResponseHandler(ProtocolListener<JSONObject> handler) {
        setListener(handler);
    }

    /** Asks the server again for the page set. */
    public void refresh() {
        requestRemote();
    }

    public int getCurrentPage() {
        return getPage();
    }
}
