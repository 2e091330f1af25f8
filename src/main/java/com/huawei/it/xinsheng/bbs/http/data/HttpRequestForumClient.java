/*
 * Fetches lists for the forum home page and for the personal centre. The home list calls the forum
 * module's recommendation action. The personal list calls the space module, where an int selector
 * picks posted topics, saved threads or replies. Both build paging pairs, send them through
 * HttpRequstData.doRequest, and return the reply text, or an empty string after logging a URL or
 * I/O failure.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/** 
 * 论坛--首页 个人中心--发的帖子，收藏，回复的转发类
 */
public class HttpRequestForumClient {
    private static final String TAG = "HttpRequestForumClient";
    //论坛首页的请求
    public static String getforumlist(Context content, int orguid, String userKey, int userType, int pageNum, int rowCount)
    {
        // Requests page pageNum of the recommended list with rowCount rows; for example, page 1
        // and 20 rows add &p=1&rowCount=20 after userType and uid.
        StringBuffer param = new StringBuffer();
        param.append("&userType="+userType);
        param.append("&uid="+orguid);
        param.append("&p="+pageNum);
        param.append("&rowCount="+rowCount);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=forum", "&act=recomList", 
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
    //个人中心发的帖子，收藏，回复的请求
    public static String getpersonallist(Context content, int userType, int orguid, String userKey, int pageNum, int rowCount, int whichitem, String markID)
    {
        // markID is sent under the key maskId, and the paging pairs follow it in the same order as
        // in getforumlist.
        StringBuffer param = new StringBuffer();
        param.append("&userType="+userType);
        param.append("&uid="+orguid);
        param.append("&maskId="+markID);
        param.append("&p="+pageNum);
        param.append("&rowCount="+rowCount);
     
        // This default covers every whichitem other than 1 and 4, so values such as 0, 2 or 3 all
        // request the topic list.
        String action = "&act=topicList";
        // For example, whichitem 1 asks for saved threads and 4 asks for replies; no other values
        // have their own action.
        switch(whichitem)
        {
        case 0:
            action = "&act=topicList";
            break;
        case 1:
            action = "&act=collection";
            break;
        case 4:
            action = "&act=replyList";
            break;
        }
        // The chosen action is passed in place of a fixed one, so the module stays the same for
        // all three lists.
        String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=space", action, 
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
