/*
 * Static entry point that opens web content in WebAppActivity2 and holds settings for it. Every
 * openUrl variant funnels into the five-argument openUrl. That method copies its arguments and the
 * current shouldUseInputView flag into the launch intent, so setUseInputView only affects
 * activities started after it is called. The SSO callback and cache setters pass straight through
 * to SDKWebview2. The security-warning flag and the host mapping are only stored here for other
 * code to read.
 */
package com.huawei.anyoffice.web;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.ISDKWebViewSSO;
import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;


public class WebApp2
{
    private static final Map<String, String> HOST_MAPPING = new HashMap<String, String>();

    
    /**
     * This is read at each launch, not when it changes, so an activity already open keeps the
     * value it was started with.
     */
    private static boolean shouldUseInputView = false;
    static private boolean showSecurityWarnings = true;
    
    public static void openUrl(Context context, String url)
    {
        Log.i("SDK", "open url begin +" + url);
        // The defaults here are sso and disableScreenShot false, with useMemory true.
        openUrl(context, url, false, false, true);
    }
    
    public static void openUrlHW(Context context, String url, boolean usememory)
    {
        Log.i("SDK", "open url begin +" + url);
        openUrl(context, url, false, false, usememory);
    }
    
    public static void openUrl(Context context, String url, boolean sso)
    {
        openUrl(context, url, sso, false, true);
    }
    
    public static void openUrl(Context context, String url, boolean sso,
        boolean disableScreenShot, boolean useMemory)
    {
        // Only null is rejected here, so an empty url is still launched.
        if (null == context || null == url)
        {
            Log.e("SDK", "open url failed, err param");
            return;
        }
        Log.i("SDK", "webapp open url");
        
        Intent intent = new Intent();
        intent.setClass(context, WebAppActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("sso", sso);
        intent.putExtra("disableScreenShot", disableScreenShot);
        intent.putExtra("shoulduseInputView", shouldUseInputView);
        intent.putExtra("usememory", useMemory);
        context.startActivity(intent);
    }
    
    public static void setSSOCallback(ISDKWebViewSSO ssoCall)
    {
        SDKWebview2.setSSOCallback(ssoCall);
    }
    
    public static void setSSOCallback(ISDKWebViewSSO ssoCall, long timeOut)
    {
        SDKWebview2.setSSOCallback(ssoCall, timeOut);
    }
    
    public static void setUseInputView(boolean use)
    {
        WebApp2.shouldUseInputView = use;
    }
    
    public static void setUseCache(boolean useCache)
    {
        SDKWebview2.setUseCache(useCache);
    }
    
    public static void showSecurityWarnings(boolean show)
    {
        WebApp2.showSecurityWarnings = show;
    }
    
    public static boolean getShowSecurityWarnings()
    {
        return showSecurityWarnings;
    }

    /**
     * Host names that SDK web views resolve to other hosts (host to mapped host); the host app
     * fills it.
     */
    public static Map<String, String> getHostMapping()
    {
        // This returns the one shared map rather than a copy, so entries put by any caller are
        // seen by every reader.
        return HOST_MAPPING;
    }
}
