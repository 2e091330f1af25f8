/*
 * Collects the image URLs a page reports, drops repeats and stores the list on the hosting
 * activity for later image clicks; it runs on every page because filter always returns true.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求获取页面图片数组，页面返回所有图片地址后，H5调用
 */
public final class AllImgsHandler extends BaseMessageHandler
{
    @Override
    public boolean filter(final String url)
    {
        return true;
    }
    
    @Override
    public void handleReq(final SDKWebview2 webview, final JSONObject data, final Context context)
    {
        try
        {
            // A missing or non-array "urls" value throws JSONException, so the activity's list is
            // left as it was and the stack trace is printed.
            JSONArray jArray = data.getJSONArray("urls");
            int arrSize = jArray.length();
            ArrayList<String> list = new ArrayList<String>(arrSize);
            for (int i = 0; i < arrSize; i++)
            {
                JSONObject json = (JSONObject)jArray.opt(i);
                String url = json.optString("url");
                // Keeps first-seen order while dropping repeats: [{url:a},{url:b},{url:a}] becomes
                // [a, b].
                if (!list.contains(url))
                {
                    list.add(url);
                }
            }
            ((WebAppActivity2)context).setImgUrlsList(list);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void handleRsp(final Object data)
    {
    }
}
