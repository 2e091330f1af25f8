package com.huawei.it.xinsheng.news.activity.pushmsg.presenter;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.news.activity.pushmsg.PushMsgView;
import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;
import com.huawei.it.xinsheng.news.activity.pushmsg.model.PushMsgModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a notification list (notify/notifyList of a category) for its screen: a refresh shows the
 * newest entries, a load-more adds the entries after the last one shown. The screen gets one list,
 * which later loads fill in place.
 */
public class PushMsgPresenter implements HttpResponseListener {
    private final PushMsgView view;
    private final PushMsgModel model;
    private final List<PushMsgBean> shown = new ArrayList<PushMsgBean>();
    private boolean loadingMore;

    public PushMsgPresenter(PushMsgView view) {
        this.view = view;
        this.model = new PushMsgModel((Context) view);
        model.setListener(this);
    }

    public void refresh(String category) {
        loadingMore = false;
        model.loadNotifyList(0, category, "list");
    }

    public void loadMore(String category) {
        loadingMore = true;
        int lastId = 0;
        if (!shown.isEmpty()) {
            try {
                lastId = Integer.parseInt(shown.get(shown.size() - 1).notifyId);
            } catch (NumberFormatException e) {
                lastId = 0;
            }
        }
        model.loadNotifyList(lastId, category, "list");
    }

    @Override
    public void onResponse(String what, String responseResult, int errorCode) {
        if (errorCode == 200) {
            if (!loadingMore) {
                shown.clear();
            }
            shown.addAll(model.pushMsgs);
            view.showMsgList(shown);
        } else {
            String message = responseResult;
            try {
                message = new JSONObject(responseResult).optString("desc", responseResult);
            } catch (JSONException e) {
                // the answer text itself is the message
            }
            view.showError(message);
        }
    }
}
