/*
 * Sits between callers and MarkRequester: it checks arguments, turns MarkBean lists into id
 * strings for requests, and wraps each caller callback in an HttpResponseCallback that handles the
 * JSON reply before reporting back. Label-list replies become one flat list in which TYPE_TITLE
 * beans head the recent-use group and each nonempty category, each followed by its TYPE_LABEL
 * children. The callback interfaces split outcomes three ways: success with the result, failure
 * with the code and message from the HTTP layer, and an error path for exceptions raised while
 * handling the reply.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.model;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkProcessor{
    /**
     * One requester per processor, and every public method sends its request through it.
     */
    private MarkRequester mMarkRequester;

    public MarkProcessor() {
        mMarkRequester = new MarkRequester();
    }

    /**
     * HTTP failures pass their code and message straight through, and a reply is parsed by
     * parseMarkBeanList; an exception from parsing or from onRequestSuccess itself goes to
     * onRequestError instead of propagating.
     */
    private HttpResponseCallback<JSONObject> getCallback(final IRequestAllLabelCallback callback) {
        return new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                callback.onRequestFailure(code, message);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                try {
                    List<MarkBean> list = parseMarkBeanList(response);
                    callback.onRequestSuccess(list);
                } catch (Exception e) {
                    callback.onRequestError(e);
                }
            }
        };
    }

    /**
     * Create replies carry a flat result array of id and name pairs, so each pair becomes a plain
     * TYPE_LABEL bean with used 0; only JSONException is caught, written to the disk log and
     * reported through onCreateNewLabelError.
     */
    private HttpResponseCallback<JSONObject> getCreateLabelCallbak(final ICreateNewLabelCallback callback) {
        return new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                callback.onCreateNewLabelFailure(code, message);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                try {
                    List<MarkBean> list = new ArrayList<>();
                    JSONArray array = response.getJSONArray("result");
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        int id = obj.getInt("id");
                        String name = obj.getString("name");
                        list.add(new MarkBean(id, name));
                    }
                    callback.onCreateNewLabelSuccess(list);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                    callback.onCreateNewLabelError(e);
                }
            }
        };
    }

    /**
     * The reply is handed on unparsed; if onPostLabelChangedSuccess throws, the exception is
     * logged and also reported through onPostLabelChangedError.
     */
    private HttpResponseCallback<JSONObject> getPostLabelCallback(final IPostLabelChangedCallback callback) {
        return new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                callback.onPostLabelChangedFailure(code, message);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                try {
                    callback.onPostLabelChangedSuccess(response);
                } catch (Exception e) {
                    DiskLogUtils.write(e);
                    callback.onPostLabelChangedError(e);
                }
            }
        };
    }

    /**
     * Builds the flat display list: an optional recent-use section from lastList, then one section
     * per entry of result. For example, a lastList of 12 items and result categories with 3 and 0
     * children give 1 title plus 10 recents, then 1 title plus 3 labels, 15 beans in all; the
     * empty category is dropped together with its title.
     */
    private List<MarkBean> parseMarkBeanList(JSONObject obj) throws JSONException {
        List<MarkBean> list = new ArrayList<>();

        // optJSONArray yields null when lastList is missing, so a reply without it simply has no
        // recent section.
        JSONArray lastUseArray = obj.optJSONArray("lastList");
        if (lastUseArray != null && lastUseArray.length() > 0) {
            // The recent-use title is not server data: it gets id -1 and a name from the app's
            // string resources.
            list.add(new MarkBean(-1, ResourceUtils.getString(R.string.recent_use), 0, MarkBean.TYPE_TITLE));
            int len = lastUseArray.length();
            for (int i = 0; i < len; i++) {
                // Caps the recent section at 10 labels, however many the server sends.
                if (i == 10) {
                    break;
                }
                JSONObject childJsonObject = (JSONObject) lastUseArray.get(i);
                MarkBean markBean = parseMarkCategoryBean(childJsonObject, MarkBean.TYPE_LABEL);
                list.add(markBean);
            }
        }

        JSONArray array = obj.optJSONArray("result");
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject parentObj = (JSONObject) array.get(i);
            JSONArray childArray = parentObj.getJSONArray("list");
            // Empty categories are skipped before their title is added, so within this section a
            // title never appears without labels under it.
            if (childArray.length() <= 0) {
                continue;
            }
            // The category object itself supplies the title's id, name and used count.
            MarkBean parentMarkBean = parseMarkCategoryBean(parentObj, MarkBean.TYPE_TITLE);
            list.add(parentMarkBean);

            int length = childArray.length();
            for (int j = 0; j < length; j++) {
                JSONObject childJsonObject = (JSONObject) childArray.get(j);
                MarkBean childMarkBean = parseMarkCategoryBean(childJsonObject, MarkBean.TYPE_LABEL);
                list.add(childMarkBean);
            }
        }
        return list;
    }

    /**
     * id and name are required and throw JSONException when missing; used is optional and falls
     * back to 0.
     */
    private MarkBean parseMarkCategoryBean(JSONObject obj, int type) throws JSONException {
        int id = obj.getInt("id");
        String name = obj.getString("name");
        int used = obj.has("used") ? obj.getInt("used") : 0;
        return new MarkBean(id, name, used, type);
    }

    /**
     * 创建新的常规标签
     */
    public void createNormalNewLabel(String text, ICreateNewLabelCallback callback) {
        // Blank text or a null callback makes this a silent no-op: nothing is requested and no
        // callback fires.
        if (TextUtils.isEmpty(text) || callback == null) {
            return;
        }
        mMarkRequester.createNormalNewLabel(text, getCreateLabelCallbak(callback));
    }

    /**
     * 创建新的图片标签
     */
    public void createPictureNewLabel(String text, ICreateNewLabelCallback callback) {
        // Same guard as the normal variant; only the requester method differs.
        if (TextUtils.isEmpty(text) || callback == null) {
            return;
        }
        mMarkRequester.createPictureNewLabel(text, getCreateLabelCallbak(callback));
    }

    /**
     * 设置常规标签改变时候的数据
     */
    public void postNormalLabelChanged(String tid, String source, String pid, String cid, List<MarkBean> list, IPostLabelChangedCallback callback) {
        // Only tid, list and callback are checked; source, pid and cid pass through as given, and
        // an empty list still posts, just without an ids parameter.
        if (TextUtils.isEmpty(tid) || list == null || callback == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        // Ids are sent as decimal strings in list order, and duplicates are kept.
        for (MarkBean markBean : list) {
            ids.add(markBean.id + "");
        }
        mMarkRequester.setNormalLabelData(tid, source, pid, cid, ids, getPostLabelCallback(callback));
    }

    /**
     * 设置图片标签改变时候的数据
     */
    public void postPictureLabelChanged(String attachId, List<MarkBean> list, IPostLabelChangedCallback callback) {
        if (TextUtils.isEmpty(attachId) || list == null || callback == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (MarkBean markBean : list) {
            ids.add(markBean.id + "");
        }
        mMarkRequester.setPictureLabelData(attachId, ids, getPostLabelCallback(callback));
    }

    /**
     * 请求常规标签的返回数据
     */
    public void requestNormalLabelData(String tid, String source, String pid, String cid, IRequestAllLabelCallback callback) {
        // The result arrives through getCallback as the sectioned flat list built by
        // parseMarkBeanList.
        mMarkRequester.getNormalLabelData(tid, source, pid, cid, getCallback(callback));
    }

    /**
     * 根据图片的 Id 获取对应的标签数据
     */
    public void requestPictureLabelData(String attachedId, IRequestAllLabelCallback callback) {
        mMarkRequester.getPictureLabelData(attachedId, getCallback(callback));
    }

    /**
     * onRequestFailure receives failures reported by the HTTP layer, and onRequestError receives
     * exceptions raised while parsing or delivering the list.
     */
    public interface IRequestAllLabelCallback{
        void onRequestSuccess(List<MarkBean> list);

        void onRequestFailure(int code, String message);

        void onRequestError(Throwable e);
    }

    /**
     * Success receives the beans built from the reply's result array, and error receives the
     * JSONException raised while parsing it.
     */
    public interface ICreateNewLabelCallback{
        void onCreateNewLabelError(Throwable e);

        void onCreateNewLabelFailure(int code, String message);

        void onCreateNewLabelSuccess(List<MarkBean> list);
    }

    /**
     * Success receives the raw reply JSON, which this class never inspects.
     */
    public interface IPostLabelChangedCallback{
        void onPostLabelChangedFailure(int code, String message);

        void onPostLabelChangedSuccess(JSONObject response);

        void onPostLabelChangedError(Throwable t);
    }

}
