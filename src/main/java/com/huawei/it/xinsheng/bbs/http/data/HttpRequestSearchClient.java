/*
 * Runs a forum search. The search text is URL-encoded as UTF-8 and placed after a caller-supplied
 * prefix. uid, userType and the page are added, and four optional filters are included only when
 * non-empty. The URL is built for the search module's index action and sent through doRequest, and
 * the reply text, or an empty string after a logged failure, is returned.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

/** 
 * 搜索转发
 */
public class HttpRequestSearchClient {
    private static final String TAG = "AuthoritiesUtil";
    public static String getSearchList(Context content, String sSearchType,
            String sSearchContent, int pageNum, int userType,int uid,
            String forumId, String istopic, String order, String cTime) {
        // If UTF-8 encoding throws, the raw search text is kept and sent unencoded.
        String jo_str = sSearchContent;
            try {
                jo_str = URLEncoder.encode(jo_str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyLog.e(TAG, e.toString());
                
            }
        StringBuffer param = new StringBuffer();
        // sSearchType is placed directly before the encoded text, so it must carry its own key and
        // '='. For example, prefix P and content "a b" give P followed by "a+b".
        param.append(sSearchType).append(jo_str);
        param.append("&uid="+uid);
        param.append("&userType="+userType);
        param.append("&p="+pageNum);
        // Null and empty both skip the filter: "".equals(null) is false, and the null test then
        // fails. The filters are appended in a fixed order: istopic, forum, order, cTime.
        if(!"".equals(istopic) && istopic!=null)
        {
            param.append("&istopic="+istopic);
        }
        if(!"".equals(forumId) && forumId!=null)
        {
            // forumId is sent under the key forum, not forumId.
            param.append("&forum="+forumId);
        }
        if(!"".equals(order) && order!=null)
        {
            param.append("&order="+order);
        }
        if(!"".equals(cTime) && cTime!=null)
        {
            param.append("&cTime="+cTime);
        }
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=search", "&act=index", 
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
