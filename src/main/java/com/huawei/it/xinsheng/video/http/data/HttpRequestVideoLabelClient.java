/*
 * Fetches the label list from the IntegrationVideoServlet endpoint and returns the raw response
 * text. The session key is read from the "com.huawei.user" shared preferences and the language
 * code from the app's string resources. The caller supplies the method and user id.
 */
package com.huawei.it.xinsheng.video.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 视频标签
 * 
 */
public class HttpRequestVideoLabelClient
{

    private static String TAG = "HttpRequestVideoLabelClient";
    
    /**
     * level is not added to the query, so only method, key, lang and an optional uid are sent. A
     * failed request is logged and returns an empty string.
     */
    public static String getVideoLabelList(Context context, String method,
            int level, String userId)
    {
        StringBuffer param = new StringBuffer();

        // The "videokey" preference defaults to "", and in that case an empty key is sent.
        String key = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND).getString("videokey", "");
        // The language code comes from R.string.language, so it follows the active resource
        // configuration.
        String lang = context.getResources().getString(R.string.language);

        param.append( "method="+ method);
        param.append("&key=" + key);
        param.append("&lang=" + lang);
        // userId must not be null, because equals is called on it. Only the exact empty string
        // leaves uid out.
        if (!userId.equals(""))
        {
            param.append("&uid=" + userId);
        }
        // The built URL targets IntegrationVideoServlet.
        String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/","IntegrationVideoServlet?",param.toString());

        String returnData = new String();
        try
        {
            returnData = HttpRequstData.doRequest_video(url);
        } catch (MalformedURLException e)
        {
            MyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IOException e)
        {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }

        return returnData;
    }
}
