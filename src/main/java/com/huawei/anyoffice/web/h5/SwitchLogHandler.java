/*
 * Switches logging on or off at a page's request, saves the choice and answers the page through a
 * JavaScript callback. handleReq stores the webview and request uri in fields because handleRsp
 * receives only the status, and the posted callback clears them after sending.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.web.utils.SettingsUtil;
import com.huawei.byod.util.IdeskSDKLog;

import java.net.URI;

import org.json.JSONObject;

public class SwitchLogHandler extends BaseMessageHandler
{
    private SDKWebview2 mWebView;
    private String mUri;

    @Override
    public boolean filter(final String url)
    {
        return true;
    }

    @Override
    public void handleReq(final SDKWebview2 webview, final JSONObject data, final Context context)
    {
        mWebView = webview;
        mUri = data.optString("uri");
        String status = data.optString("data");
        // Only the exact values on or off act; any other value prints an error and sends no reply.
        if ("on".equals(status))
        {
            switchLogOn();
            handleRsp("on");
        }
        else if ("off".equals(status))
        {
            switchLogOff();
            handleRsp("off");
        }
        else
        {
            System.out.println("switch log error.");
        }
    }

    private void switchLogOff()
    {
        // Both loggers are set to the same level, and the choice is saved through SettingsUtil.
        SDKContext.getInstance().setLogLevel(0);
        IdeskSDKLog.setLogLevel(0);
        SettingsUtil.saveSwitchLog("off");
        System.out.println("switch log off.");
    }

    private void switchLogOn()
    {
        SDKContext.getInstance().setLogLevel(4);
        IdeskSDKLog.setLogLevel(4);
        SettingsUtil.saveSwitchLog("on");
        System.out.println("switch log on.");
    }

    @Override
    public void handleRsp(final Object msg)
    {
        try
        {
            String data = msg == null ? "" :  msg.toString();
            final JSONObject respJson = new JSONObject();
            respJson.put("id", URI.create(mUri).getQuery());
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", data);
            respJson.put("data", dataJson);

            // WebView methods must be called on the main thread, so the reply is posted to the
            // main looper.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    mWebView.loadUrl("javascript:App.nativeCallback(" + respJson + ")");
                    // Cleared after sending so the handler holds no webview between requests;
                    // handleRsp relies on handleReq having set both fields first.
                    mUri = null;
                    mWebView = null;
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
