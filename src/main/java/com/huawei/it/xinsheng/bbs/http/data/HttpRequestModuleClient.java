/*
 * Fetches one page of topics for a forum section from the forum module's topicList action. The
 * section, class, sort order, search type and paging values are built into a query, together with
 * two last-seen time markers. The query is sent through HttpRequstData.doRequest, and the reply
 * text is returned, or an empty string after logging a failure.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/** 
 * 模块转发主类
 */
public class HttpRequestModuleClient {
    private static final String TAG = "HttpRequestModuleClient";
    /**
     * All int arguments are concatenated as decimal text, and lastTidcTime and lastTidrTime are
     * appended exactly as given, with no encoding.
     */
    public static String getmodulelist(Context content, int orguid, String userKey, int userType, int fid, int tclass, int orderby, 
            int searchtype, int pageNum, int rowCount, String lastTidcTime, String lastTidrTime)
    {
        StringBuffer param = new StringBuffer();
        
        param.append("&uid="+orguid);
        param.append("&userType="+userType);
        param.append("&fid="+fid);
        param.append("&tclass="+tclass);
        param.append("&orderBy="+orderby);
        param.append("&seachType="+searchtype);
        param.append("&p="+pageNum);
        param.append("&rowCount="+rowCount);
        // Both time strings are always sent; a null value is appended as the text "null" by string
        // concatenation.
        param.append("&lastTidcTime="+lastTidcTime);
        param.append("&lastTidrTime="+lastTidrTime);
        
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=forum", "&act=topicList", 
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
