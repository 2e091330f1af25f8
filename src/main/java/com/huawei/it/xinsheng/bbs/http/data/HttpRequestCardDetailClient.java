/*
 * Makes three thread-detail calls. Two are GET requests for the forum module's detail action that
 * build a query string and call HttpRequstData.doRequest; one adds an author id and a post id to
 * filter the page. The third posts a vote through doPostVote. Each logs URL and I/O exceptions and
 * returns an empty string on failure, otherwise the server's reply text.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/** 
 * 详情转发
 */
public class HttpRequestCardDetailClient {
    private static final String TAG = "HttpRequestCardDetailClient";
    /**
     * Fetches page pageNum of thread tid with rowCount rows. For example, tid "42", page "2" and
     * 20 rows add &tid=42&p=2&rowCount=20 after the uid and userType pairs.
     */
    public static String getCardDetaillist(Context content, int orguid, String userKey, int userType, String tid, String pageNum, int rowCount, int deivceId, int version)
    {
        StringBuffer param = new StringBuffer();
        
        param.append("&uid="+orguid);
        param.append("&userType="+userType);
        param.append("&tid="+tid);
        param.append("&p="+pageNum);
        param.append("&rowCount="+rowCount);
        // Device id and app version are sent on every detail request alongside the paging values.
        param.append("&device="+deivceId);
        param.append("&version="+version);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=forum", "&act=detail", 
                param.toString());
        
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest(content, url);
        } catch (MalformedURLException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e(TAG, e.toString());
        }
        return returnData;
    }
    /**
     * Uses the same detail action as getCardDetaillist but also sends auther and pid, placed
     * before the paging values; the reply text comes back unchanged.
     */
    public static String getAuthorCardDetaillist(Context content, int orguid, String userKey, int userType,  String tid, String pageNum, int rowCount, String pid, int auther, int deviceId, int version )
    {
        StringBuffer param = new StringBuffer();
        param.append("&uid="+orguid);
        param.append("&userType="+userType);
        param.append("&tid="+tid);
        param.append("&auther="+auther);
        param.append("&pid="+pid);
        param.append("&p="+pageNum);
        param.append("&rowCount="+rowCount);
        param.append("&device="+deviceId);
        param.append("&version="+version);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=forum", "&act=detail", 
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
     * Submits a vote. uid and userType are turned into strings, and vote_id, opts and opts_ids are
     * passed to doPostVote as given.
     */
    public static String doPostSentVoteCardDetail(Context context, int orguid, String userKey, int userType, String vote_id,String opts,String opts_ids )
    {
        StringBuffer param = new StringBuffer();
        // Unlike the GET calls, no query pairs are appended here; the vote fields reach doPostVote
        // as separate arguments.
        param.append("http://bbs.example/cn/index.php").append("?app=mobile&mod=forum").append("&act=vote");
        final String request_url = param.toString();//提交地址
        
        String returnData = new String();
        try {
                returnData = HttpRequstData.doPostVote(context, request_url, String.valueOf(orguid), String.valueOf(userType),vote_id, opts,opts_ids);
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
