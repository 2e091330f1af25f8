/*
 * Holds two request helpers. getVideoDetailParam loads one item's detail record from the
 * IntegrationVideoServlet endpoint and returns the raw response text. commitPalyRequestCount sends
 * a playback statistics record to a separate portal address and ignores the reply. Both log
 * failures instead of throwing.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

/**
 * 根据id获取视频详情
 * 
 * 
 */
public class HttpRequestVideoDetailParam
{
    private static String TAG = "HttpRequestVideoDetailParam";
    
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
     * @param conType
     *            内容类型
     * @return 结果
     */
    public static String getVideoDetailParam(String method, String userKey,
            String uid, String lang, String infoId, String conType)
    {
        // The query carries method, key, optional uid, lang, infoId and conType. conType is the
        // only field this adds over the live-detail request.
        StringBuffer param = new StringBuffer();
        param.append("method=" + method);
        param.append("&key=" + userKey);
        // uid is left out when VideoUtils.isN(uid) is true.
        if (!VideoUtils.isN(uid))
        {
            param.append("&uid=" + uid);
        }
        
        param.append("&lang=" + lang);
        param.append("&infoId=" + infoId);
        param.append("&conType=" + conType);
        
        String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/",
                "IntegrationVideoServlet?", param.toString());
        Log.i(TAG, "method=" + method);
        // The caller gets an empty string if the request throws.
        String returnData = new String();
        try
        {
            returnData = HttpRequstData.doRequest_video(url);
        } catch (MalformedURLException e)
        {
        	MyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IOException e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
         
        return returnData;
    }
    
    /**
     * 上报视频播放统计，空值以-1代替
     */
    public static void commitPalyRequestCount(String uid,String userName, String maskId,
            String maskName, String videoId, String videoTitle, String employeeNo, String method)
    {
        // Every field is written into one query string appended to the statistics URL. Any
        // failure, including UnsupportedEncodingException, which is a kind of IOException, is
        // logged by the catch blocks below.
        StringBuffer param = new StringBuffer();
        try
        {
            // Only the exact empty string is replaced by -1. A null uid is concatenated as the
            // text "null".
            if ("".equals(uid))
            {
                param.append( "uid="+-1);
            }
            else
            {
                param.append("uid=" + uid);
            }
            if ("".equals(userName))
            {
                param.append( "&w3="+ -1);
            }
            else
            {
                // The user name and employee number are URL-encoded as UTF-8 because they may hold
                // spaces or non-ASCII text.
                param.append("&w3=" + URLEncoder.encode(userName, "utf-8"));
            }
            
            if ("".equals(employeeNo))
            {
                param.append("&employeeNo=" + -1);
            }
            else
            {
                param.append("&employeeNo=" + URLEncoder.encode(employeeNo, "utf-8"));
            }
            
            // For maskId, "0" rather than "" is what counts as absent. For example, maskId "0"
            // sends "&maskId=-1", while "" is sent as "&maskId=".
            if ("0".equals(maskId))
            {
                param.append("&maskId=" + -1);
            }
            else
            {
                param.append("&maskId=" + maskId);
            }
            
            // maskName and videoTitle are always encoded and never replaced by -1. videoId and
            // method are appended as given.
            param.append("&maskName=" + URLEncoder.encode(maskName, "utf-8"));
            param.append("&targetId=" + videoId);

            param.append("&targetTitle=" + URLEncoder.encode(videoTitle, "utf-8"));
            // type, action and source are fixed, so every record is tagged as a video trace from
            // Android.
            param.append("&type=video");
            param.append("&action=trace");
            param.append("&source=Android");
            param.append("&targetAction=" + method);
            // The parameter string is appended directly after a fixed prefix that already ends in
            // '&'. It does not go through getDecodeVideoStr.
            String url = "http://portal.vendor.example/cn/index.php?app=stat&mod=VideoStat&act=insertRecord&"
                    + param.toString();
            // The response is discarded; the method returns nothing and gives no sign of success.
            HttpRequstData.doRequest_video(url);
        } catch (MalformedURLException e)
        {
        	MyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IOException e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
    }
}
