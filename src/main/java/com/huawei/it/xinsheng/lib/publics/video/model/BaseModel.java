package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import protocol.DataProtocol;
import protocol.ProtocolFactory;

/**
 * A model that runs requests and hands every answer to the BussMessageResponse listeners added to
 * it.
 */
public abstract class BaseModel {

    protected Context mContext;

    private final List<BussMessageResponse> mResponses = new CopyOnWriteArrayList<>();

    public BaseModel(Context context) {
        this.mContext = context;
    }

    /** Adds a listener; one added twice is told once. */
    public void addMessageResponse(BussMessageResponse response) {
        if (response != null && !mResponses.contains(response)) {
            mResponses.add(response);
        }
    }

    public void removeMessageResponse(BussMessageResponse response) {
        mResponses.remove(response);
    }

    /** Tells every listener; answers that come while none is added are dropped. */
    public void onMessageResponse(String tag, String response, int errcode) {
        for (BussMessageResponse r : mResponses) {
            r.onMessageResponse(tag, response, errcode);
        }
    }

    /** The body of a failure: {"code":"-400","desc":message}. */
    public JSONObject buildErrorJSON(String message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", "-400");
        json.put("desc", message);
        return json;
    }

    /** A plain GET of url. */
    protected DataProtocol<String> getProtocol(Context context, String url) {
        @SuppressWarnings("unchecked")
        DataProtocol<String> protocol = (DataProtocol<String>) ProtocolFactory.getInstance().createProtocol(context);
        protocol.setUrl(url);
        return protocol;
    }

    /** A GET of url that answers from the cache first and then from the network. */
    protected DataProtocol<String> getCacheNetProtocol(Context context, String url) {
        @SuppressWarnings("unchecked")
        DataProtocol<String> protocol = (DataProtocol<String>) ProtocolFactory.getInstance().createProtocol(context);
        protocol.setUrl(url);
        return protocol;
    }
}
