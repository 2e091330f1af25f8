package com.huawei.mjet.request.download.utils;

import android.text.TextUtils;

import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class StringUtils {

    private static final String LOG_TAG = "StringUtils";
    /**
     * check the file MD5 ,if not same ,then delete this file.
     * @param urlPath the loadPath
     * @param md5String String
     * @return boolean when the file is the same,return true,otherwise if delete the file return false.
     */
    public static boolean checkDownloadFileMD5Str(String urlPath,String md5String){
        // A null or empty expected hash skips the check and counts as a match.
        if (TextUtils.isEmpty(md5String)) {
            return true;
        }
        File file = FileUtils.getFile(urlPath);
        // whether the file exists.
        if(file != null && file.exists()){
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(file);
                String fileMD5 = MD5.md5sum(fileStream);
                if(fileMD5 != null){
                    // Exact, case-sensitive comparison, so md5String must use the same letter case
                    // as MD5.md5sum produces.
                    if(fileMD5.equals(md5String)){
                        return true;
                    }else{
                        LogTools.e(LOG_TAG,"[method:checkDownloadFileMD5Str]: md5 is not the same!fileMD5:"+fileMD5+",md5String:"+md5String);
                        // A mismatching file is deleted so that a bad download is not kept.
                        file.delete();
                        return false;
                    }
                }
            } catch (FileNotFoundException e) {
                LogTools.e(LOG_TAG,"[method:checkDownloadFileMD5Str]: "+e.getMessage(), e);
            } finally {
                Commons.closeInputStream(fileStream);
            }
        }
        else{
            LogTools.e(LOG_TAG,"[method:checkDownloadFileMD5Str]: file is not exist.");
        }
        // Also reached when the file is missing, cannot be opened, or no hash is produced. In
        // those cases the file is left in place.
        return false;
    }
    
    /**
     * Append the params and paramsContent to the Url.
     * @param url the Url of a http request.
     * @param params the params of a http request.
     * @return  String urlWithParams
     */
    public static String getUrlWithParams(String url, String params) {
        // For example, ("a/b", "x=1") gives "a/b?x=1", ("a/b?y=2", "x=1") gives "a/b?y=2&x=1", and
        // ("a/b?", "x=1") gives "a/b?x=1". params are appended without encoding.
        if (params == null || params.equals("")) {
            return url;
        } else if ((url == null || url.equals(""))) {
            return params;
        } else {
            if (url.indexOf("?") == -1) {
                url = url + "?";
            }
            if (!url.endsWith("?") && !url.endsWith("&")) {
                url = url + "&";
            }
            return url + params;
        }
    }
}
