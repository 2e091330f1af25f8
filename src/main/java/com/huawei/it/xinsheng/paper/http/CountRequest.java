/*
 * Reports one newspaper view event to a statistics endpoint with a single GET request, and tells
 * the caller only whether the server answered HTTP 200. commitPalyRequestCount builds the query
 * string and passes the full URL through AppConfig.onServer before opening the connection. The
 * finally block disconnects whatever connection was opened.
 */
package com.huawei.it.xinsheng.paper.http;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class CountRequest
{
    private static String TAG = CountRequest.class.getName();

    /**
     * Returns 1 on status 200, and 0 on any other status, a malformed URL or an I/O failure.
     */
    public static int commitPalyRequestCount(String uid, String w3,
            String infoId, String title, String href)
    {
        int resultCode = 0;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection conn = null;
        try
        {
            // An empty uid or w3 is sent as -1; for example, uid "" gives uid=-1.
            if ("".equals(uid))
            {
                sb.append("uid=-1");
            }
            else
            {
                sb.append("uid=" + uid);
            }
            if ("".equals(w3))
            {
                sb.append("&w3=-1");
            }
            else
            {
                // w3, title and href are UTF-8 URL-encoded, while uid and infoId are appended as
                // given, so those two must already be safe inside a query string.
                sb.append("&w3=" + URLEncoder.encode(w3, "utf-8"));
            }
            sb.append("&targetId=" + infoId);
            sb.append("&targetTitle=" + URLEncoder.encode(title, "utf-8"));
            sb.append("&type=paper");
            sb.append("&action=trace");
            sb.append("&source=Android");
            sb.append("&targetAction=" + URLEncoder.encode(href, "utf-8"));
            String request_url="http://stats.example/cn/index.php?app=stat&mod=VideoStat&act=insertRecord&"
                    + sb.toString();
            URL url = new URL(com.huawei.it.xinsheng.main.util.AppConfig.onServer(request_url));

            // The log shows request_url, not the value returned by onServer that is actually
            // opened.
            Log.i(TAG, "the doRequest_paper_count url=" + request_url);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect phase is bounded, at 10000 ms.
            conn.setConnectTimeout(10000);
            conn.connect();
            int statusCode = conn.getResponseCode();
            if (statusCode == 200)
            {
                resultCode = 1;
            }
            else
            {
                MyLog.e(TAG, "the doRequest_video error code=" + statusCode);
            }
        }
        catch (MalformedURLException e)
        {
            MyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        catch (IOException e)
        {
            MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        finally
        {
            // conn is still null when the failure happened before openConnection, for example when
            // the URL is malformed.
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return resultCode;
    }
}
