/*
 * Builds the attachment-upload request (userType, uid, userKey, attach_type) and passes it to
 * HttpRequstData.uploadFile. Two overloads exist: one sends only a file path, the other sends
 * image bytes together with the path. Both log URL and I/O failures and then return an empty
 * string, so callers cannot tell a failure from an empty reply.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

/** 
 * 上传信息转发类
 */
public class HttpRequesUploadClient {
    private static final String TAG = "HttpRequesUploadClient";
    /**
     * Uploads the file at path and returns the server's reply text, or an empty string if building
     * the URL or the transfer throws.
     */
    public static String getUploadResult(Context context, int orguid, String userKey, int userType, String attach_type,
            String path)
    {
        StringBuffer param = new StringBuffer();
        
        // Every pair starts with '&' because the whole string is appended after the module and
        // action parts passed to getDecodeStr.
        param.append("&userType="+String.valueOf(userType));
        param.append("&uid="+orguid);
        param.append("&userKey="+userKey);
        param.append("&attach_type="+attach_type);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=attach", "&act=uploadAttach", 
                param.toString());
        // This empty value is what the caller gets when either exception is caught.
        String returnData = new String();
        try {
            returnData = HttpRequstData.uploadFile(context, url, path);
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
     * 上传图片转发
     */
    public static String getUploadResult(Context context, int orguid, String userKey, int userType, String attach_type,
            String path, byte[] imageArray)
    {
        // Builds the same query as the path-only overload; imageArray is handed to uploadFile
        // along with path, and the reply or an empty string is returned.
        StringBuffer param = new StringBuffer();
        
        param.append("&userType="+String.valueOf(userType));
        param.append("&uid="+orguid);
        param.append("&userKey="+userKey);
        param.append("&attach_type="+attach_type);
        final String url = HttpRequstData.getDecodeStr("http://bbs.example/cn/index.php", "?app=mobile&mod=attach", 
                "&act=uploadAttach", param.toString());
        String returnData = new String();
        try {
            returnData = HttpRequstData.uploadFile(context, url, imageArray,path);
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
