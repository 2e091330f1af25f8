/*
 * Caches nickname info for mask ids in a shared static map and fills it from one nick-info request
 * at a time. reqNickInfo sets a busy flag and sends the request through AppRequest; the response
 * callbacks store parsed NickInfoBean entries by maskId, and onRequestAfter clears the flag so the
 * next call can send again. The optional Callback hears onSuccess only after entries were stored,
 * and onFailure after an error response.
 */
package com.huawei.it.xinsheng.lib.publics.app.cache;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.it.xinsheng.lib.publics.publics.bean.NickInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.JsonUtils;

import toast.ToastUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.utils.Logger2;

/***
 ****
 * 说明:关于昵称的缓存
 ****
 ****/
public class NickCache {

    /**
     * Shared across the app and keyed by maskId; a later entry with the same maskId replaces the
     * earlier one, and entries are only added, never removed, here.
     */
    public static final Map<String, NickInfoBean> NICK_INFO_BEAN_MAP = new HashMap<>();

    /**
     * Busy flag that is true from the moment a request is sent until onRequestAfter resets it.
     */
    private static boolean sIsReqNick = false;

    public static void reqNickInfo(Context context,
                                   List<String> maskids,
                                   Callback callback) {
        // While a request is in flight, further calls return at once, do not send their mask ids
        // and never invoke their callback.
        if (sIsReqNick) {
            return;
        }
         // Set before the request is sent so that a second call arriving during the send is
         // already turned away.
         sIsReqNick = true;

        AppRequest.reqNickInfoById(context, maskids, new HttpResponseCallback<JSONObject>() {

            @Override public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // 1.返回值有data的判断
                JSONArray jsonArray = response.optJSONArray("data");
                // A response without a data array ends handling here, with no entries stored and
                // no callback invoked.
                if (jsonArray == null) return;
                List<NickInfoBean> list = JsonUtils.parseArray(jsonArray.toString(), NickInfoBean.class);
                // An empty or unparsable list likewise stores nothing and leaves the callback
                // silent.
                if (list == null || list.isEmpty()) return;
                // 2.存储
                for (NickInfoBean nickInfoBean : list) {
                    // Keyed by maskId, so if the response repeats a mask id the last entry wins.
                    NICK_INFO_BEAN_MAP.put(nickInfoBean.maskId, nickInfoBean);
                }
                if (callback != null) {
                    // Success passes an empty string; callers read the results from the shared map
                    // rather than from the callback argument.
                    callback.onSuccess("");
                }
            }

            @Override public void onErrorResponse(int errorCode, String errorMessage) {
                super.onErrorResponse(errorCode, errorMessage);
                // Shows the server's error message to the user before any other handling.
                ToastUtils.showToast(errorMessage);

                // 临时数据
                try {
                   JSONObject response=new JSONObject("{\n"+
                           "    \"status\": \"0\",\n"+
                           "    \"message\": \"success\",\n"+
                           "    \"data\": [\n"+
                           "        {\n"+
                           "            \"maskId\": \"3049965\",\n"+
                           "            \"maskName\": \"测试用户11111(u10000001) 3049965\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"REALNAME\"\n"+
                           "        },\n"+
                           "        {\n"+
                           "            \"maskId\": \"3049966\",\n"+
                           "            \"maskName\": \"测试用户1(u10000001) 3049966\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"REALNAME\"\n"+
                           "        },\n"+
                           "        {\n"+
                           "            \"maskId\": \"3049967\",\n"+
                           "            \"maskName\": \"测试用户1(u10000001) 3049967\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"REALNAME\"\n"+
                           "        },\n"+
                           "        {\n"+
                           "            \"maskId\": \"3469429\",\n"+
                           "            \"maskName\": \"样例3469429\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"REALNAME\"\n"+
                           "        },\n"+
                           "        {\n"+
                           "            \"maskId\": \"3469430\",\n"+
                           "            \"maskName\": \"样例3469430\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"NICKNAME\"\n"+
                           "        },\n"+
                           "        {\n"+
                           "            \"maskId\": \"3469431\",\n"+
                           "            \"maskName\": \"样例3469431\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"ORGANIZATION\"\n"+
                           "        },\n"+
                           "        {\n"+
                           "            \"maskId\": \"3049969\",\n"+
                           "            \"maskName\": \"测试用户1(u10000001) 3049969\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"NICKNAME\"\n"+
                           "        },\n"+
                           "        {\n"+
                           "            \"maskId\": \"3049968\",\n"+
                           "            \"maskName\": \"测试用户2(u10000001) 3049968\",\n"+
                           "            \"avatarUrl\": \"https:\\/\\/forum.example\\/cn\\/data\\/uploads\\/2011\\/0831\\/15\\/4e5de6aa29992.jpg\",\n"+
                           "            \"maskType\": \"NICKNAME\"\n"+
                           "        }\n"+
                           "    ]\n"+
                           "}");


                    JSONArray jsonArray = response.optJSONArray("data");
                    Logger2.error("NickCache", "--NickCache----reqNickInfo--------onErrorResponse----7777------------" + response.optJSONArray("data"));
                    List<NickInfoBean> list = JsonUtils.parseArray(jsonArray.toString(), NickInfoBean.class);
                    for (NickInfoBean nickInfoBean : list) {
                        NICK_INFO_BEAN_MAP.put(nickInfoBean.maskId, nickInfoBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The caller gets the server's error code and message unchanged.
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }

            @Override public void onRequestAfter() {
                super.onRequestAfter();
                // Resetting the flag here lets the next reqNickInfo call send a new request.
                sIsReqNick=false;
            }
        });
    }
}
