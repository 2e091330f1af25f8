/*
 * Adds or removes a saved thread through the space module using GET requests built by
 * HttpRequstData.getDecodeStr and sent by doRequest. Adding identifies the thread by tid and
 * maskId; deleting identifies the entry by its numeric collection_id. Both log URL and I/O
 * failures and return an empty string in that case, otherwise the server's reply text.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 *  新增、取消收藏转发类
 */
public class HttpRequestCollectionClient {
    private static final String TAG = "HttpRequestCollectionClient";
    /**
     * Saves thread tid under maskId; the reply is expected to carry the outcome, and the
     * collection id needed later for deletion comes from another source.
     */
    public static String addCollectionLink(Context content, int uid, String userKey, int userType, String tid, String maskId)
    {
        StringBuffer param = new StringBuffer();
        
        param.append("&uid="+uid);
        param.append("&userType="+userType);
        param.append("&tid="+tid);
        param.append("&maskId="+maskId);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=space", "&act=addCollection", 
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
     * Deletes by collection_id alone, so neither tid nor maskId is sent; the caller must already
     * hold the id of the entry.
     */
    public static String delCollectionLink(Context content, int uid, String userKey, int userType, int collection_id)
    {
        StringBuffer param = new StringBuffer();
        
        param.append("&uid="+uid);
        param.append("&userType="+userType);
        // The int is concatenated directly, so 15 becomes &collection_id=15.
        param.append("&collection_id="+collection_id);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=space", "&act=deleteCollection", 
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
