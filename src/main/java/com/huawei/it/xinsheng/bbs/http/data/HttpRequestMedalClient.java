/*
 * Calls the space module's medal actions. The list call sends uid, userType and maskId as a GET
 * query through doRequest. The apply call builds a URL with no query pairs and hands the medal
 * fields to doPostMedal. Both log URL and I/O failures and return an empty string in that case,
 * otherwise the server's reply text.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/** 
 * 
 * 勋章转发
 */
public class HttpRequestMedalClient {
    private static final String TAG = "HttpRequestMedalClient";
    /**
     * Lists medals for maskId; numeric ids are concatenated directly into the query.
     */
    public static String showMedalList(Context context, int orguid,int userType, String maskId)
    {
        StringBuffer param = new StringBuffer();
        
        param.append("&uid="+orguid);
        param.append("&userType="+userType);
        param.append("&maskId="+maskId);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=space", "&act=do_medal", 
                param.toString());
        
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest(context, url);
        } catch (MalformedURLException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        return returnData;
    }
    public static String getMedalHonor(Context context, int orguid,int userType, String maskId, String medalId)
    {
        // The parameter part is empty because orguid, userType, maskId and medalId travel to
        // doPostMedal as arguments instead.
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=space", "&act=apply_medal", 
                "");
        
        String returnData = new String();
        try {
            // Returns the reply to the medal request, or the empty string above if either
            // exception is thrown.
            returnData = HttpRequstData.doPostMedal( context, url, orguid, userType, maskId, medalId);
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
