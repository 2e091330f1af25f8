/*
 * Turns two server replies about video uploads into bean lists. getUploadResultObject asks about
 * an upload described by an UploadCheck and builds one UploadResult per thread entry, working out
 * each thread's file offset from the first block size. getUploadServerResultObject fetches a page
 * of the user's uploaded videos, using the stored user id, video key and language resource, and
 * maps each status through getStatus. Both methods are static, share no state, and let network and
 * parse failures reach the caller as exceptions.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.UploadResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import android.util.Log;
import com.huawei.it.xinsheng.video.bean.UploadCheck;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoUploadResult;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoUploadResult {
    /**
     * Returns null for a null uploadCheck. block must hold at least one element, because
     * block.get(0) is read for every entry. The reply is a bare JSON array, not the code and
     * result wrapper read by getUploadServerResultObject.
     */
    public static ArrayList<UploadResult> getUploadResultObject(UploadCheck uploadCheck, List<Long> block) throws Exception {
        if(uploadCheck == null) {
            return null;
        } else {
            try {
                String resultStr = HttpRequestVideoUploadResult.getUploadResultObject(uploadCheck);
                if(VideoUtils.isN(resultStr)) {
                    throw new RuntimeException("http no response");
                } else {
                    JSONArray jsonArray = new JSONArray(resultStr);
                    ArrayList<UploadResult> lstUploadResults = new ArrayList<UploadResult>();

                    for(int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        UploadResult result = new UploadResult();
                        result.setClientpath(obj.optString("clientFilePath", ""));
                        result.setFileUid(obj.optString("fileUid", ""));
                        int iThreadID = Integer.parseInt(obj.optString("threadId", "-1"));
                        // threadId arrives as a string; a missing one becomes -1 and a non-numeric
                        // one throws NumberFormatException. A missing postedFileSize counts as 0.
                        // For example, postedFileSize 300, first block 1000 and thread 3 give 300
                        // + 1000 * 2 = 2300, while thread 1 gives just its postedFileSize.
                        result.setThreadid(iThreadID);
                        // 已上传位置 = 本块已传大小 + 块大小 * (线程号 - 1)
                        result.setPosition(obj.optInt("postedFileSize") + block.get(0).longValue() * (iThreadID - 1));
                        lstUploadResults.add(result);
                    }

                    return lstUploadResults;
                }
            } catch (Exception e) {
                // Any failure, including the no-response case above, reaches the caller unchanged.
                throw e;
            }
        }
    }

    public static ArrayList<UploadTrackResult> getUploadServerResultObject(Context cxt, String nickId, String type, int pageSize, int currentPage) throws Exception {
        // Stays null when the code is not 1 or the result array is missing. Callers must tell
        // null, meaning no data, apart from an empty list, meaning a reply with no items.
        ArrayList<UploadTrackResult> lstUploadResults1 = null;
        SharedPreferences sp_user = cxt.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        String uid = sp_user.getString("cell", "");
        String key = sp_user.getString("videokey", "");
        // The language string resource is both sent with the request and stored on each result.
        String lang = cxt.getResources().getString(R.string.language);

        try {
            String resultStr = HttpRequestVideoUploadResult.getUploadVideoResultObj(uid, key, lang, nickId, type, pageSize, currentPage);
            if(VideoUtils.isN(resultStr)) {
                throw new RuntimeException("http no response");
            } else {
                Log.i("print", "result:::::" + resultStr);
                JSONObject jsonObj = new JSONObject(resultStr);
                // optInt defaults to 0 here, so a reply without a code is treated as a failure and
                // returns null.
                int code = jsonObj.optInt("code");
                if(1 != code) {
                    return lstUploadResults1;
                } else {
                    JSONArray jsonArray = jsonObj.optJSONArray("result");
                    if(jsonArray != null) {
                        lstUploadResults1 = new ArrayList<UploadTrackResult>();

                        for(int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            UploadTrackResult result = new UploadTrackResult();
                            // The listing carries no client path, file uid, image url, size or
                            // upload size, so these are set to empty strings. isChecked starts
                            // false and type is fixed at 1.
                            result.setCategoryId("");
                            result.setClientpath("");
                            result.setcTime(obj.optString("uploadDate", ""));
                            result.setFileUid("");
                            result.setImgUrl("");
                            result.setIntroduction(obj.optString("introduction", ""));
                            result.setIsChecked(false);
                            // labelid holds the video's infoId, and both name and title take the
                            // title field.
                            result.setLabelid(obj.optString("infoId", ""));
                            result.setLanguage(lang);
                            result.setName(obj.optString("title", ""));
                            result.setNickId(nickId);
                            result.setPic(obj.optString("smallImgId", ""));
                            result.setSize("");
                            // The server's status text is turned into a local state number by
                            // getStatus below.
                            result.setState(getStatus(obj.optString("status", "")));
                            result.setTitle(obj.optString("title", ""));
                            result.setType(1);
                            result.setUid(uid);
                            result.setUploadsize("");
                            lstUploadResults1.add(result);
                        }

                        return lstUploadResults1;
                    } else {
                        return lstUploadResults1;
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    // 将服务器状态码映射为本地上传状态
    private static int getStatus(String optString) {
        // Maps "1" to 5, "2" to 3 and "3" to 4. Empty text and any other value give 0, so a status
        // of "2" yields 3 and a status of "7" yields 0.
        int result = 0;
        if("".equals(optString)) {
            return result;
        } else {
            if("1".equals(optString)) {
                result = 5;
            } else if("2".equals(optString)) {
                result = 3;
            } else if("3".equals(optString)) {
                result = 4;
            }

            return result;
        }
    }
}
