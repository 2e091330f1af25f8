/*
 * Loads the detail record for a live item by infoId from the IntegrationVideoServlet endpoint and
 * returns the raw response text. The query carries method, key, an optional uid, lang and infoId,
 * all unencoded. Request failures are logged and give an empty result.
 */
package com.huawei.it.xinsheng.video.http.data;

import android.util.Log;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 根据id获取视频详情
 * 
 * 
 */
public class HttpRequestLiveDetailParam {
    /**
     * This tag is public and not final, so other code can reassign it and change the log tag used
     * by this method.
     */
    public static String TAG = "HttpRequestLiveDetailParam";

    /**
     * 根据id获取视频详情
     * 
     * @param method
     *            方法名
     * @param userKey
     *            首次登陆时返回的userKey
     * @param uid
     *            用户id，为空时不传
     * @param lang
     *            返回的国际化语言参数
     * @param infoId
     *            请求的视频筛选条件
     * @return 结果
     */
    public static String getVideoDetailParam(String method, String userKey,String uid,
            String lang, String infoId) {
        // Unlike HttpRequestVideoDetailParam, no conType is sent; only method, key, optional uid,
        // lang and infoId go into the query.
        StringBuffer param = new StringBuffer();
        param.append("method=" + method);
        param.append("&key=" + userKey);
        // uid is added only when VideoUtils.isN(uid) is false.
        if(!VideoUtils.isN(uid)) {
        	param.append("&uid=" + uid);
        }
       
        param.append("&lang=" + lang);
        param.append("&infoId=" + infoId);

        String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/","IntegrationVideoServlet?",param.toString());

        Log.i(TAG, "request method=" + method);
        // This stays empty when doRequest_video throws.
        String returnData = new String();
        try {
            returnData = HttpRequstData.doRequest_video(url);
        } catch (MalformedURLException e) {
            // Both exception types are logged at info level using toString, which includes the
            // exception class name.
            MyLog.i(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            MyLog.i(TAG, e.toString());
            e.printStackTrace();
        }

        return returnData;
    }
}
