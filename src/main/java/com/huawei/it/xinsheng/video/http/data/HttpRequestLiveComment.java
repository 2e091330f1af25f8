/*
 * Requests one page of comments for a live item from the IntegrationAssistantServlet endpoint and
 * returns the raw response text. The query is built from the arguments as given, with uid added
 * only when present. Network or URL failures are logged and return an empty string.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 直播评论接口
 * 
 * 
 */
public class HttpRequestLiveComment {
    private static String TAG = "HttpRequestLiveComment";

    /**
     * 根据id获取相关视评论 组队接口
     * 
     * @param method
     *            方法名
     * @param userKey
     *            首次登陆时返回的userKey
     * @param infoId
     *            信息id
     * @param size
     *            一页请求的条数
     * @param currentPage
     *            当前页
     * @param uid
     *            用户id，为空时不传
     * @return 评论结果
     */
    public static String getVideoLiveCorrelaParam(String method,
            String userKey, String infoId, String size, String currentPage,String uid) {
        // The query begins with "method=" with no leading '&'. size and currentPage are strings
        // and are passed through unchanged, for example size "10" and currentPage "2" become
        // "&size=10&currentPage=2".
        StringBuffer param = new StringBuffer();
        param.append( "method="+ method);
        param.append("&key=" + userKey);
        param.append("&infoId=" + infoId);
        param.append("&size=" + size);
        param.append("&currentPage=" + currentPage);
        // uid is appended only when VideoUtils.isN(uid) returns false.
        if(!VideoUtils.isN(uid)) {
        	param.append("&uid=" + uid);
        }

        // The request goes to the IntegrationAssistantServlet path, the same path the other
        // comment lookups use.
        String url =HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/","IntegrationAssistantServlet?",param.toString());

        Log.i(TAG, "request method=" + method);
        // An empty default is returned if either catch block runs.
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest_video(url);
        } catch (MalformedURLException e) {
            MyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }

        return returnData;
    }
}
