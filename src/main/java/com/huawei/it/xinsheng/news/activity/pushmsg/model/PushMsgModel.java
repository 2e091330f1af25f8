/*
 * Builds and sends the notification-list request for the current user's mask. The model passes
 * itself to PushMsgCallback, so the callback can reach the public pushMsgs list, which starts
 * empty and is never written in this class. Nothing is returned: the outcome arrives later through
 * that callback.
 */
package com.huawei.it.xinsheng.news.activity.pushmsg.model;

import android.content.Context;

import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.protocol.http.request.ProtocolRequest;

public class PushMsgModel extends BaseModel {

    public List<PushMsgBean> pushMsgs = new ArrayList<PushMsgBean>();

    public PushMsgModel(Context context) {
        super(context);
    }

    /**
     * lastId goes into the version parameter and the page size is fixed at 10000. For lastId 0 the
     * query carries "version=0&limit=10000". The maskId comes from the app-wide instance, not from
     * the passed context.
     */
    public void loadNotifyList(int lastId, String category, String type) {
        String url = AppConfig.baseUrl
                + "index.php?app=mobile&mod=notify&act=notifyList&version=" + lastId + "&limit=" + 10000
                + HttpParams.getCommonParams()
                + "&category=" + category
                + "&type=" + type
                + "&maskId=" + UserSession.getMaskId(XinshengApp.instance)
                + HttpParams.getAuthParams(context);
        // The callback is attached before execute, so the response is not missed.
        ProtocolRequest<String> protocolRequest = newStringRequest(context, url);
        protocolRequest.setCallback(new PushMsgCallback(this, url));
        protocolRequest.execute();
    }

}
