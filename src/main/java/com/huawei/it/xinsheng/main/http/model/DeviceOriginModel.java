/*
 * Reports a device's mask ID and model name to the server by building a query URL and running a
 * string request whose result goes to MaskModelCallback.
 */
package com.huawei.it.xinsheng.main.http.model;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.http.HttpParams;
import z.td.component.protocol.request.base.WrapperRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceOriginModel extends BaseModel {
    public DeviceOriginModel(Context context) {
        super(context);
    }

    /**
     * 掩码映射接口
     *
     * @param uid    未使用
     * @param maskId 掩码ID
     * @param model  机型
     */
    public void setMaskModel(String uid, String maskId, String model) {
        String url = "";
        try {
            // Only the model is URL-encoded; maskId is appended as-is. A null model makes
            // URLEncoder throw NullPointerException, and since every Java runtime supports UTF-8,
            // the catch below does not fire in practice.
            url = AppConfig.SERVER_URL + "index.php?app=mobile&mod=Space&act=setMaskModel" + HttpParams.getCommonParams() + "&maskId=" + maskId + "&mModel=" + URLEncoder.encode(model, "utf-8") + HttpParams.getContextParams(context);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WrapperRequest<String> request = newStringRequest(context, url);
        request.setCallback(new MaskModelCallback(DeviceOriginModel.this));
        request.execute();
    }
}
