/*
 * Sends two GET requests to the forum module with the same four pairs: uid, userType, tid and
 * maskId. One records a like (addLike) and the other asks for the current like status
 * (LikeStatus). Each returns the server's reply text, or an empty string when building the URL or
 * the I/O fails, after logging the exception.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/** 
 * 赞转发类
 */
public class HttpRequestClickGoodClient {
    private static final String TAG = "HttpRequestClickGoodClient";
    /**
     * Adds a like for thread tid on behalf of maskId and returns the raw reply for the caller to
     * parse.
     */
    public static String getClickGoodObject(Context content, int uid, String userKey, int userType, String tid, String maskId)
    {
        StringBuffer param = new StringBuffer();
        
        param.append("&uid="+uid);
        param.append("&userType="+userType);
        param.append("&tid="+tid);
        // maskId is sent as given; no encoding is applied to any value in this query.
        param.append("&maskId="+maskId);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=forum", "&act=addLike", 
                param.toString());
        
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest(content, url);
        } catch (MalformedURLException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        return returnData;
    }
    /**
     * Builds a query identical to getClickGoodObject and changes only the action, so the two calls
     * stay paired by thread and maskId.
     */
    public static String getClickGoodState(Context content, int uid, String userKey, int userType, String tid, String maskId)
    {
        StringBuffer param = new StringBuffer();
        
        param.append("&uid="+uid);
        param.append("&userType="+userType);
        param.append("&tid="+tid);
        param.append("&maskId="+maskId);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=forum", "&act=LikeStatus", 
                param.toString());
        
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest(content, url);
        } catch (MalformedURLException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        return returnData;
    }
}
