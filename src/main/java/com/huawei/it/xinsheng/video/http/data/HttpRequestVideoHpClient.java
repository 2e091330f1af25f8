/*
 * Fetches a ranked list of items from the IntegrationVideoServlet endpoint and returns the raw
 * response text. The user id and session key come from the "com.huawei.user" shared preferences,
 * and the language code comes from the app's string resources. The caller only picks the method,
 * list length and sort order.
 */
package com.huawei.it.xinsheng.video.http.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 获取热门视频列表
 * 
 * 
 */
public class HttpRequestVideoHpClient
{
    private static String TAG = "HttpRequestVideoHpClient";
    
    /**
     * topSize and sortType are ints appended in decimal form. For example, topSize 10 and sortType
     * 2 add "&topSize=10" and "&sortType=2". A failed request is logged and returns an empty
     * string.
     */
    public static String getVideoHplist(Context context, String method,  final int topSize, int sortType)
    {
        StringBuffer param = new StringBuffer();
        
        // 获取用户分享的key值
        SharedPreferences sp_user = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        // The uid comes from the "cell" entry, with "" when the entry is absent.
        String uid = sp_user.getString("cell", "");
        String key = sp_user.getString("videokey", "");
        // lang is the value of the R.string.language resource, so it follows the device's active
        // resource configuration.
        String lang = context.getResources().getString(R.string.language);
        
        param.append( "method="+method);
        param.append("&key=" + key);
        param.append("&topSize=" + topSize);
        // Here the check is VideoUtils.notN(uid), not !VideoUtils.isN(uid) as in the other
        // helpers.
        if(VideoUtils.notN(uid)) {
        param.append("&uid=" + uid);
        }
        param.append("&lang=" + lang);
        param.append("&sortType=" + sortType);
        param.append("&filterPic=3");//页面类型
        String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/","IntegrationVideoServlet?",param.toString());

        // This empty string is returned when either exception is caught.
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
