/*
 * Fetches a user's saved-article list and deletes entries from it through HttpRequstData calls
 * that return the reply text directly, parsing the JSON with org.json. getCollectResult takes the
 * raw text from getConnectList and maps each element of the result array into a
 * SingleCollectResult added to a CollectResult. deletCollection builds a similar query with the
 * deleteCollection method and returns the reply's code. Both wait on the calling thread until the
 * reply or a failure comes back.
 */
package com.huawei.it.xinsheng.paper.http;

import android.content.Context;
import android.util.Log;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.app.mine.bean.CollectResult;
import com.huawei.it.xinsheng.app.mine.bean.SingleCollectResult;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectListRequest {
    public static final String TAG = CollectListRequest.class.getName();
    int defaultValue = -100;

    /**
     * A code other than 1 returns an empty CollectResult; a reply that cannot be parsed, or any
     * item missing a required key, makes getString or getJSONArray throw, and the catch returns
     * null.
     */
    public static CollectResult getCollectResult(Context context, int current, int uid, int sortId, String userId) {
        CollectResult collectResult = new CollectResult();
        String results = getConnectList(context, current, uid, sortId, userId);
        Log.i("collect", "收藏列表数据：" + results);

        try {
            // A failed fetch leaves the text empty, which JSONObject rejects, so a network failure
            // also ends in null.
            JSONObject jo = new JSONObject(results);
            int code = jo.getInt("code");
            if (code == 1) {
                String count = jo.getString("count");
                String currentPage = jo.getString("currentPage");
                collectResult.setCurrentPage(currentPage);
                collectResult.setTotalCount(count);
                JSONArray ja = jo.getJSONArray("result");
                int len = ja.length();
                for (int i = 0; i < len; i++) {
                    SingleCollectResult singleCollectResult = new SingleCollectResult();
                    JSONObject ob = ja.getJSONObject(i);
                    singleCollectResult.setCollectionId(ob.getString("collectionId"));
                    singleCollectResult.setInfoId(ob.getString("infoId"));
                    singleCollectResult.setArticleTitle(ob.getString("title"));
                    singleCollectResult.setArticleSummary(ob.getString("summary"));
                    String imgUrl = ob.getString("imgUrl");
                    // Repeated until no &amp; remains, so nested escaping collapses fully:
                    // "a&amp;amp;b" becomes "a&amp;b" on the first pass and "a&b" on the second.
                    while (imgUrl.contains("&amp;")) {
                        imgUrl = imgUrl.replace("&amp;", "&");
                    }

                    singleCollectResult.setImgUrl(imgUrl);
                    singleCollectResult.setClickNum(ob.getString("clickNum"));
                    singleCollectResult.setCommentNum(ob.getString("commentNum"));
                    singleCollectResult.setDingNum(ob.getString("dingNum"));
                    singleCollectResult.setCartId(ob.getString("cateId"));
                    singleCollectResult.setSortId(ob.getString("sortId"));
                    collectResult.getSingleCollectResults().add(singleCollectResult);

                }

            }
        } catch (Exception e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
            return null;
        }

        return collectResult;
    }

    /**
     * Example: user "u1", uid 7, sortId 2 and page 3 give &userId=u1&uid=7&sortId=2&current=3. On
     * a malformed URL or I/O error it logs and returns an empty string.
     */
    private static String getConnectList(Context context, int current, int uid, int sortId, String userId) {
        StringBuffer bf = new StringBuffer();
        bf.append("&userId=" + userId);
        bf.append("&uid=" + uid);
        bf.append("&sortId=" + sortId);
        bf.append("&current=" + current);
        String requeStr = "&method=getCollection";
        String urlStr = HttpRequstData.getDecodeStr("http://news.example/paper/NewspaperMobileServlet?", requeStr, "", bf.toString());
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest(context, urlStr);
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
     * Sends the query with the collection id appended as is and returns the reply's integer code.
     */
    public static int deletCollection(Context context, int sortId, int uid, String collectionId, String userId) {
        StringBuffer bf = new StringBuffer();
        bf.append("&userId=" + userId);
        bf.append("&sortId=" + sortId);
        bf.append("&uid=" + uid);
        bf.append("&collectionId=" + collectionId);
        String requeStr = "&method=deleteCollection";

        String urlStr = HttpRequstData.getDecodeStr("http://news.example/paper/NewspaperMobileServlet?", requeStr, "", bf.toString());
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest(context, urlStr);
        } catch (MalformedURLException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }

        // Stays 0 when the request fails or the reply has no integer code, so a failed call looks
        // the same as a reply whose code is 0.
        int code = 0;
        try {
            JSONObject jo = new JSONObject(returnData);
            code = jo.getInt("code");

        } catch (Exception e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }

        return code;

    }

}
