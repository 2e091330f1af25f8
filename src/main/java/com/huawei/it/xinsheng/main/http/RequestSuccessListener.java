/*
 * Turns a Volley response into one of two callbacks chosen by its JSON "code": subclasses supply
 * onError and onSuccess, handleResponse routes each reply, and code 1000 goes to ReloginHandler
 * along with the stored request.
 */
package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装网络请求中 xs code 对于每个 请求的可能态度
 */
public abstract class RequestSuccessListener implements Response.Listener {

    private Request<JSONObject> request;
    private Context context;

    @Override
    public void onResponse(Object response) {
        // A response that is not a JSONObject throws ClassCastException here, outside the
        // JSONException handler.
        handleResponse((JSONObject) response);
    }

    public RequestSuccessListener(Context context) {
        this.context = context;
    }

    /**
     * 处理返回数据中的公共部分
     *
     * @param jsonObject 网络请求返回对象
     */
    public void handleResponse(JSONObject jsonObject) {
        try {

            // A missing code counts as 1 and so reaches onSuccess, while codes other than 0, 1 and
            // 1000 call neither callback. Under code 0 a missing "desc" throws JSONException,
            // which shows the request_failed toast instead of calling onError.
            switch (jsonObject.optInt("code", 1)) {
                case 0:
                    onError(jsonObject.getString("desc"));
                    break;
                case 1000:
                    ReloginHandler.handle(context, request);
                    break;
                case 1:
                    onSuccess(jsonObject);
                    break;
            }
        } catch (JSONException e) {
            ToastUtil.showToast(R.string.request_failed);
            e.printStackTrace();
        }
    }


    public abstract void onError(String desc);

    public abstract void onSuccess(JSONObject jsonObject);
}
