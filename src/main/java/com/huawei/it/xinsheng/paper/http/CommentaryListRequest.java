/*
 * Fetches one page of the current user's commentary list from the newspaper servlet and turns the
 * JSON reply into CommentaryResult objects. getCommentaryResult asks getConnectList for the raw
 * reply text, which is an empty string when the request throws, then parses it row by row. Both
 * methods are static and keep no state between calls.
 */
package com.huawei.it.xinsheng.paper.http;

import android.content.Context;
import android.util.Log;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.app.mine.bean.CommentaryResult;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentaryListRequest
{ 
    public static final String TAG = CommentaryListRequest.class.getName(); 
    int defaultValue=-100;
    /**
     * Returns the parsed rows, or an empty list when the reply is empty, is not JSON, or has a
     * code other than 1. Parse errors are logged, not thrown to the caller.
     */
    public static ArrayList<CommentaryResult> getCommentaryResult(Context context, int current,int commentType,int sortId,String userId){
        ArrayList<CommentaryResult> lists = new ArrayList<CommentaryResult>();
        String resultStr=getConnectList(context,current,commentType,sortId,userId);
        Log.i("paperdebug","评论列表数据："+resultStr);
        try
        {
           JSONObject jo = new JSONObject(resultStr);
           if(jo.getInt("code")==1)
           {
               String current_page=  jo.getString("current");
               JSONArray rows = jo.getJSONArray("result");
               int lenght=rows.length();
               for(int i=0;i<lenght;i++)
               {
                   // The page number from the reply's current field is stored on every row, both
                   // through the constructor and through setCurrentIndex.
                   CommentaryResult result=new CommentaryResult(current_page);
                   result.setCurrentIndex(current_page);
                   JSONObject jsonRows=rows.getJSONObject(i);
                   // getString throws when a key is missing, which ends the loop. Rows added
                   // before that still come back, because lists is created outside the try.
                   result.setCommentId(jsonRows.getString("commentId"));
                   result.setComment(jsonRows.getString("comment"));
                   result.setCreateDate(jsonRows.getString("createDate"));
                   result.setDeviceType(jsonRows.getString("deviceType"));
                   result.setSortId(jsonRows.getString("sortId"));
                   result.setInfoId(jsonRows.getString("infoId"));
                   result.setTitle(jsonRows.getString("title"));
                   result.setCateId(jsonRows.getString("cateId"));
                   lists.add(result);
               }
           }
        }
        catch (Exception e)
        {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        } 
        return lists; 
    }
    private static String getConnectList(Context context,int current,int commentType,int sortId,String userId){
        StringBuffer sb = new StringBuffer();
        sb.append("&userId="+userId);
        sb.append("&sortId="+sortId);
        sb.append("&current="+current);
        // commentType travels in the uid parameter; the server sees no parameter named
        // commentType.
        sb.append("&uid="+commentType);
         
        String decodeString = HttpRequstData.getDecodeStr(
                "http://news.example/paper/NewspaperMobileServlet?",
                "&method=myCommentList", "", sb.toString());
         
        // This stays empty if doRequest throws. The caller's JSONObject constructor then fails on
        // it, and getCommentaryResult returns an empty list.
        String returnData =new String();
         try
        {
            returnData =HttpRequstData.doRequest(context,decodeString);
        }
        catch (MalformedURLException e)
        {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        catch (IOException e)
        {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        return returnData;
    }

}
