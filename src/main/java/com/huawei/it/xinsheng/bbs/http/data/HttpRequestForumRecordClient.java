/*
 * Reports a visit to a forum thread to a separate tracing endpoint. Free-text values (user name,
 * mask name and the three extra fields) are URL-encoded as UTF-8 first; ids and source are
 * appended raw. The query is logged, sent through HttpRequstData.doRequest, and any reply is
 * discarded, so this is an instance method that returns nothing.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;
import android.util.Log;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

/** 
 * 论坛上传访问记录
 */
public class HttpRequestForumRecordClient {
    private static final String TAG = "HttpRequestForumRecordClient";
    public void  sendForumRecord(Context content, int orguid,String uname,String maskName,String maskId,String ext1,String ext2,String ext3,String source)
    {
        StringBuffer param = new StringBuffer();
        param.append("&uid="+orguid);
        param.append("&uname="+unicodeUTF8(uname));
        param.append("&maskName="+unicodeUTF8(maskName));
        param.append("&maskId="+maskId);
        param.append("&ext1="+unicodeUTF8(ext1));
        param.append("&ext2="+unicodeUTF8(ext2));
        param.append("&ext3="+unicodeUTF8(ext3));
        param.append("&source="+source);
        // Logs the encoded query, so the encoded form of any name is visible in the log.
        Log.i(TAG, "forumrecord:"+param.toString());
        // The base, the action and the path part differ from every other client here, so this call
        // goes to a different script than the forum API.
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/online_mobile_check.php", "?&action=trace&app=forum", "/Detail/index", 
                param.toString());
        try
        {
            // The reply is not read; failures are only logged, and the caller is never told about
            // them.
            HttpRequstData.doRequest(content, url);
        } catch (MalformedURLException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
    }
    /** 
     * 字符把编码转成utf-8
     */
    private String unicodeUTF8(String sUnicode){
        // Empty string is what comes back if UTF-8 encoding throws. As an example of the usual
        // path, "a b" is encoded to "a+b".
        String sReturn = "";
        try {
            sReturn = URLEncoder.encode(sUnicode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLog.e(TAG, e.toString());
            
        }
        return sReturn;
    }
    
}
