/*
 * Turns label operations into mobile API URLs built by UrlManager and fires them through a
 * protocol object from ProtocolFactory, with the reply going to the given callback. Normal labels
 * are sent with type 2 and identified by tid, source and an optional pid and cid; picture labels
 * use type 1 and an attachId. Reads go to detailTagList, writes to setLabel and creation to
 * addLabel.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.model;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import app.android.ThreadUtils;
import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MarkRequester{
    /**
     * Joins the ids with commas and no spaces; for example ["4","9","12"] gives "4,9,12", and an
     * empty list gives an empty string.
     */
    private String getIds(List<String> ids) {
        int len = ids.size();
        StringBuilder idsBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            String id = ids.get(i);
            idsBuilder.append(id);
            if (i < len - 1) {
                idsBuilder.append(",");
            }
        }
        return idsBuilder.toString();
    }

    /**
     * Tells the callback to expect a JSONObject, then configures and starts a protocol bound to
     * the context from ThreadUtils; the callers here drop the returned protocol.
     */
    private DataProtocol<JSONObject> loadData(String url, HttpResponseCallback<JSONObject> callback) {
        callback.setResponseClazz(JSONObject.class);
        DataProtocol<JSONObject> call = ProtocolFactory.getInstance().createProtocol(ThreadUtils.getContext());
        call.setUrl(url);
        call.setListener(callback);
        call.execute();
        return call;
    }

    /**
     * 创建新的标签
     */
    public void createNormalNewLabel(String text, HttpResponseCallback<JSONObject> callback) {
        // Type 2 marks a normal label, the same type used when reading and setting normal labels.
        String url = UrlManager.phpUrlMobile("common", "addLabel", "type", "2", "name", text);
        loadData(url, callback);
    }

    /**
     * 创建新的标签
     */
    public void createPictureNewLabel(String text, HttpResponseCallback<JSONObject> callback) {
        String url = UrlManager.phpUrlMobile("common", "addLabel", "type", "1", "name", text);
        loadData(url, callback);
    }

    /**
     * 获取标签数据
     */
    public void getNormalLabelData(String tid, String source, String pid, String cid, HttpResponseCallback<JSONObject> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "2");
        paramsMap.put("tid", tid);
        paramsMap.put("source", source);
        // pid and cid are left out of the query when empty instead of being sent blank.
        if (!TextUtils.isEmpty(pid)) {
            paramsMap.put("pid", pid);
        }
        if (!TextUtils.isEmpty(cid)) {
            paramsMap.put("cid", cid);
        }
        String url = UrlManager.phpUrlMobile("common", "detailTagList", paramsMap);
        loadData(url, callback);
    }

    /**
     * 获取标签数据
     */
    public void getPictureLabelData(String attachId, HttpResponseCallback<JSONObject> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("attachId", attachId);
        String url = UrlManager.phpUrlMobile("common", "detailTagList", paramsMap);
        loadData(url, callback);
    }


    /**
     * 设置普通标签数据
     */
    public void setNormalLabelData(String tid, String source, String pid, String cid, List<String> ids, HttpResponseCallback<JSONObject> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "2");
        paramsMap.put("tid", tid);
        paramsMap.put("source", source);
        // ids is added only when the joined string is nonempty, so an empty selection calls
        // setLabel without ids.
        if (!TextUtils.isEmpty(getIds(ids))) {
            paramsMap.put("ids", getIds(ids));
        }
        if (!TextUtils.isEmpty(pid)) {
            paramsMap.put("pid", pid);
        }
        if (!TextUtils.isEmpty(cid)) {
            paramsMap.put("cid", cid);
        }
        String url = UrlManager.phpUrlMobile("common", "setLabel", paramsMap);
        loadData(url, callback);
    }

    /**
     * 设置图片标签数据
     */
    public void setPictureLabelData(String attachId, List<String> ids, HttpResponseCallback<JSONObject> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("attachId", attachId);
        if (!TextUtils.isEmpty(getIds(ids))) {
            paramsMap.put("ids", getIds(ids));
        }
        String url = UrlManager.phpUrlMobile("common", "setLabel", paramsMap);
        loadData(url, callback);
    }
}
