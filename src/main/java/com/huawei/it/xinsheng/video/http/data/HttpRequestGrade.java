/*
 * Submits a rating for one item to the IntegrationAssistantServlet endpoint and returns the raw
 * response text. Unlike most sibling requests, it reads the session key itself from the
 * "com.huawei.user" shared preferences, so a key must already be stored there. Request failures
 * are logged and give an empty result.
 */
package com.huawei.it.xinsheng.video.http.data;

import android.content.Context;
import android.util.Log;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 
 * 视频评分调用后台接口
 * 
 */
public class HttpRequestGrade
{
    private static String TAG = "HttpRequestGrade";
    
    /**
     * 视频评分
     * 
     * @param method
     *            方法名
     * @param nickId
     *            评分
     * @param infoId
     *            信息id
     * @param uid
     *            用户id，为空时不传
     * 
     * @return 评分结果
     */
    public static String getVideoGrade(Context context, String method,
            String nickId, String infoId,String uid)
    {
        StringBuffer param = new StringBuffer();
        // The stored "videokey" value is read on every call. If none is stored, the default "" is
        // sent as the key.
        String key = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND).getString("videokey", "");

        param.append("method=" + method);
        param.append("&key=" + key);
        // nickId is sent as is, unencoded, under the parameter name nickId.
        param.append("&nickId=" + nickId);
        param.append("&infoId=" + infoId);
        // uid is appended only when VideoUtils.isN(uid) is false.
        if(!VideoUtils.isN(uid)) {
        	param.append("&uid=" + uid);
        }

       String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/","IntegrationAssistantServlet?",param.toString());

        Log.i(TAG, "request method=" + method);
        // If the request throws, this empty string is what the caller receives.
        String returnData = new String();
        try
        {
            returnData = HttpRequstData.doRequest_video(url);
        } catch (MalformedURLException e)
        {
        	// Failures here are logged at info level through MyLog.i, not at error level.
        	MyLog.i(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IOException e)
        {
        	MyLog.i(TAG, e.toString());
            e.printStackTrace();
        }

        return returnData;
    }
}
