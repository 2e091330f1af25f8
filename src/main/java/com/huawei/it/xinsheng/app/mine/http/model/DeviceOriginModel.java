/*
 * Uploads a custom device model for a mask and passes the reply on to the message responses
 * registered on the base model. The URL is built with the model text URL-encoded, and a protocol
 * object from the base class runs the request. Success and error both end in onMessageResponse
 * with an empty request id and status 0, so a listener can tell them apart only by the JSON body
 * it receives.
 */
package com.huawei.it.xinsheng.app.mine.http.model;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.video.model.BaseModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import z.td.component.utils.Logger2;

import org.json.JSONException;

public class DeviceOriginModel extends BaseModel {
    
    public Context context;
    
    public DeviceOriginModel(Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * Uploads the user-defined device model of a mask; the result is passed to the registered message responses.
     */
    public void setMaskModel(String tag,String mID, String mm) {
        // If URL building throws, the URL stays empty and the request is still created and
        // executed with it; UTF-8 is supported on every Java platform, so this branch is not
        // expected to run.
        String url = "";
        try {
            url = UrlManager.phpUrlMobile("Space", "setMaskModel",
                "maskId", mID, "mModel", URLEncoder.encode(mm, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Logger2.error("---Exception---" + e.getMessage());
        }
        DataProtocol<String> protocol = getProtocol(context, url);
        protocol.setListener(new HttpResponseCallback<String>() {
            @Override
            public void onErrorResponse(int errCode, String errText) {
                super.onErrorResponse(errCode, errText);
                try {
                    // The error text is wrapped by buildErrorJSON so that listeners parse failures
                    // as the same kind of JSON as successes.
                    DeviceOriginModel.this.onMessageResponse("", buildErrorJSON(errText).toString(), 0);
                    
                }
                catch (JSONException e) {
                    Logger2.error("---Exception---" + e.getMessage());
                }
            }
            
            @Override
            public void onResponseClass(String response) {
                super.onResponseClass(response);
                // The raw response string goes to the listeners unparsed; DeviceOriginActivity
                // reads its code and data fields.
                DeviceOriginModel.this.onMessageResponse("", response, 0);
            }
        });
        protocol.execute();
    }
}
