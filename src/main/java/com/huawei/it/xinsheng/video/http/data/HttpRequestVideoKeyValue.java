/*
 * Fetches a key/value dictionary from the IntegrationVideoServlet endpoint and returns the raw
 * response text. The method name is the only parameter, with no key, uid or lang.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 
 * 视频字典表接口
 * 
 */
public class HttpRequestVideoKeyValue
{
    private static final String TAG = "HttpRequestVideoKeyValue";
    
    /**
     * A failed request is logged and an empty string is returned.
     */
    public static String getVideoKeyValue(String method)
    {
        
        StringBuffer param = new StringBuffer();
        // The method name is appended unencoded, so it must already be valid in a query.
        param.append("method=" + method);
        
        String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/",
                "IntegrationVideoServlet?", param.toString());
      
        // This stays empty if doRequest_video throws.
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
}
