package com.huawei.it.xinsheng.news.activity.pushmsg.model;

import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.JsonUtils;

/**
 * The notification list's answer (notify/notifyList): its "result" entries become the model's
 * pushMsgs, and the answer text goes to the model's listener, tagged with the address asked for
 * (code 200, or the error answer with the error's code).
 */
class PushMsgCallback extends HttpResponseCallback<String> {
    private final PushMsgModel model;
    private final String url;

    PushMsgCallback(PushMsgModel model, String url) {
        super(String.class);
        this.model = model;
        this.url = url;
    }

    @Override
    public void onResponseClass(String data) {
        model.pushMsgs.clear();
        try {
            JSONArray result = new JSONObject(data).optJSONArray("result");
            if (result != null) {
                List<?> items = JsonUtils.parseArray(result.toString(), PushMsgBean.class);
                for (Object item : items) {
                    model.pushMsgs.add((PushMsgBean) item);
                }
            }
        } catch (JSONException e) {
            // not a JSON object: the list stays empty, the listener still gets the text
        }
        model.dispatchResult(url, data, 200);
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        try {
            model.dispatchResult(url, model.buildErrorJson(msg).toString(), code);
        } catch (JSONException e) {
            model.dispatchResult(url, "", code);
        }
    }
}
