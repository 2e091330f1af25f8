/*
 * Static helpers that connect H5 pages shown in a WebView to native features. Most methods take a
 * CallData request from the page (its JSON data, a callback name and a doSomeType key), do the
 * native work, and answer by running JavaScript through execJs. Pending requests sit in a
 * caller-owned Map<Integer, CallData> keyed by doSomeType, and executeCallBack removes the entry
 * for a key before invoking it, so fixed keys such as 4, 22, 26 and 30 let later events (activity
 * results, broadcasts, comment replies) answer earlier requests. Some flows keep state in static
 * fields across calls: requestUploadLocalPic stores what uploadLocalPic later uses, and
 * downloadAttach fills the file fields that getResult turns into attachment records. Those records
 * are saved through TAttachAdapter and announced with a DOWNLOAD broadcast.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.OfflineH5Manger;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.paper.bean.PaperPicBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PicFromWebBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.mobile.idesk.SDK;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import http.MediaTypes;
import app.utils.AndroidUtils;
import app.utils.ClipboardUtils;
import common.core.base.util.CodecUtil;
import app.utils.ResourceUtils;
import common.core.base.util.FileNameUtil;
import app.utils.JsonUtils;
import app.utils.SoftKeyboardUtil;
import common.core.base.util.LogHelper;
import z.td.component.utils.Logger2;
import app.utils.NetworkUtils;
import common.core.base.util.ScheduleUtil;
import framework.base.core.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.utils.TimeFormat;

/**
 * 基本的web相关工具类
 */

public class WebUtil {

    private static final String TAG = "WebUtil";

    /**
     * Request saved by requestUploadLocalPic; uploadLocalPic later answers through it, so it holds
     * whatever request was stored last.
     */
    public static CallData mCallData = null;
    /**
     * Server URL taken from the page's "serverUrl" in requestUploadLocalPic and used as the upload
     * target in uploadLocalPic.
     */
    public static String uploadPath;
    /**
     * Written from the page's "cropping" flag in requestUploadLocalPic, defaulting to false when
     * the key is missing.
     */
    public static boolean cropping = false;
    public static final Map<Long, Boolean> mScreenShotMap = new HashMap<>();

    /**
     * 设置截屏
     *
     * @param activity
     * @param mCallData
     */
    public static void setWebviewNocopy(final Activity activity, WebView webView, CallData mCallData) {
        // The same boolean drives both the screenshot flag passed to SDK.setScreenShot and the
        // long-press behaviour below.
        if (mCallData.getBoole_value()) {
            SDK.setScreenShot(activity, true);
        } else {
            SDK.setScreenShot(activity, false);
        }

        boolean nocopy = mCallData.getBoole_value();

        Logger2.info("nocopy", "nocopy = " + nocopy);

        // Returning true from onLongClick consumes the long press, so when nocopy is true the
        // WebView never gets the long press that starts text selection; when false the press
        // passes through.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return nocopy;
            }
        });
    }

    /**
     * 音频播放
     *
     * @param context
     * @param callData
     */
    public static void playAudio(Context context, CallData callData) {
        try {
            // optString returns "" for missing keys, so a payload without "url", "voiceUrl" or
            // "title" still builds an AudioBean with empty fields; only unparsable JSON reaches
            // the catch.
            JSONObject jsonObject = new JSONObject(callData.getData());
            String url = jsonObject.optString("url");
            String videoURL = jsonObject.optString("voiceUrl");
            String title = jsonObject.optString("title");
            AudioPlayerManager.open(context, new AudioBean(title, url, videoURL));
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "playAudio Exception:" + e);
        }
    }

    /**
     * 跳转到发帖页面
     *
     * @param activity
     * @param callData
     */
    public static void post(Activity activity, CallData callData) {
        try {
            JSONObject mJson = new JSONObject(callData.getData());
            String type = mJson.optString("type");
            JSONObject forumData = mJson.optJSONObject("forumData");
            JSONObject groupData = mJson.optJSONObject("groupData");
            // The forum branch is tested first, so a payload that has both forumData and groupData
            // opens the forum editor. A payload matching neither branch does nothing.
            if ("forum".equals(type) || forumData != null) {
                /**
                 * 论坛
                 */
                if (forumData == null) {
                    // With type "forum" but no forumData object, the plain post screen opens with
                    // no preset section.
                    ThreadActivity.post(activity);
                    return;
                }
                String topicName = forumData.optString("topicName");
                String sectionId = forumData.optString("sectionId");
                String classId = forumData.optString("classId");
                // A non-empty topicName wins over sectionId and classId; otherwise those two are
                // passed as-is and may be "" when absent.
                if (!TextUtils.isEmpty(topicName)) {
                    ThreadActivity.postTopic(activity, topicName);
                } else {
                    ThreadActivity.postNormal(activity, sectionId, classId);
                }
            } else if ("group".equals(type) || groupData != null) {
                /**
                 * 圈子
                 */
                if (groupData == null) {
                    // An empty object stands in when only type "group" is given, so gid,
                    // sectionName and circleName all become "" rather than throwing.
                    groupData = new JSONObject();
                }
                String gid = groupData.optString("gid");
                String sectionName = groupData.optString("sectionName", "");
                String circleName = groupData.optString("circleName", "");
                // The intent comes from ActivitySkipUtils, and the circle fields are added under
                // the extra keys "gid", "gName" and "sectionName".
                Intent intent = ActivitySkipUtils.getCirclePostThreadIntent(activity, 0);
                intent.putExtra("gid", gid);
                intent.putExtra("gName", circleName);
                intent.putExtra("sectionName", sectionName);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "post Exception:" + e);
        }
    }

    /**
     * 添加浏览历史
     *
     * @param callData
     * @param url
     */
    public static void addHistory(CallData callData, String url) {
        try {
            JSONObject mJson = new JSONObject(callData.getData());
            // optString returns "" when "forumData" is missing, which selects the whole payload
            // for parsing instead.
            String forumData = mJson.optString("forumData");
            // PersonalResult is filled either from the nested forumData string or from the full
            // payload, then stamped with the current mask id, user id and page URL before
            // recording.
            PersonalResult result = JsonUtils.parseObject(TextUtils.isEmpty(forumData) ? callData.getData() : forumData,
                    PersonalResult.class);
            result.setMaskId(NickInfo.getMaskId());
            result.setUid("" + UserInfo.getUserId());
            result.url = url;
            // When the parsed type's value equals FORUM or CIRCLE, postType is set to "forum" or
            // "circle" and the entry is recorded under FORUM_CIRCLE; any other type records under
            // itself.
            HistoryType type = HistoryType.parse(mJson.optString("type"));
            int typeValue = type.value;
            int forumValue = HistoryType.FORUM.value;
            if (typeValue != forumValue && typeValue != HistoryType.CIRCLE.value) {
                type.setBrowser(result);
            } else {
                result.setPostType(typeValue == forumValue ? "forum" : "circle");
                HistoryType.FORUM_CIRCLE.setBrowser(result);
            }
            // topicType goes through the same choice as type, so one payload can record two browse
            // entries, one per field.
            HistoryType topicType = HistoryType.parse(mJson.optString("topicType"));
            int topicValue = topicType.value;
            if (topicValue != forumValue && topicValue != HistoryType.CIRCLE.value) {
                topicType.setBrowser(result);
            } else {
                result.setPostType(topicValue != forumValue ? "circle" : "forum");
                HistoryType.FORUM_CIRCLE.setBrowser(result);
            }
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "addHistory Exception:" + e);
        }
    }

    /**
     * 点击H5中的图片，打开图片浏览
     *
     * @param activity
     * @param callData
     * @param skipFlag
     */
    public static void clickPicture(Activity activity, CallData callData, boolean skipFlag) {
        try {
            JSONObject mJson = new JSONObject(callData.getData());
            PicFromWebBean bean = JsonUtils.parseObject(mJson.toString(), PicFromWebBean.class);
            LogHelper.write("PictureViewActivity", "PicFromWebBean", mJson.toString());
            // optInt gives 0 when "type" is missing. The mapping is 1 to circle, 2 to paper, and 0
            // or any other number keeps the forum defaults.
            int type = mJson.optInt("type");
            ShareType shareType = ShareType.FORUM;
            String from = "forum";
            if (type != 0) {
                if (type == 1) {
                    from = "circle";
                    shareType = ShareType.CIRCLE;
                } else if (type == 2) {
                    from = "paper";
                    shareType = ShareType.PAPER;
                }
            }
            if (bean != null) {
                List<PicFromWebBean.PicFromWebItemBean> images = bean.images;
                // Only the first image's title, tid, summary and share URLs feed the share data;
                // an empty or missing list opens nothing.
                if (images != null && images.size() > 0) {
                    String title = bean.images.get(0).title;
                    String tid = bean.images.get(0).tid;
                    String summary = bean.images.get(0).summary;
                    String shareImgUrl = bean.images.get(0).shareImgUrl;
                    ShareData shareData = shareType.create(title, bean.images.get(0).share_url, shareImgUrl);
                    shareData.setShareInfoId(tid);
                    shareData.setShareSummary(summary);
                    // The tid of the first image is passed along with the chosen source name and
                    // share data; skipFlag is forwarded unchanged.
                    PictureViewActivity.skip(activity, "", tid, from, shareData, skipFlag, false);
                }
            }
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "clickPicture Exception:" + e);
        }
    }

    /**
     * 设置登录信息
     *
     * @param webView
     */
    public static void setLoginInfo(WebView webView) {
        final String format = "setLoginInfo && setLoginInfo('%s');";
        // The login data is placed inside single quotes, so the page receives it as one JavaScript
        // string argument, and the guard calls setLoginInfo only when that name is truthy.
        String script = String.format(format, LoginInfo.getLoginData());
        execJs(webView, "(function() {" + script + "})();");
    }

    private static String fileName;
    private static String fileId;
    private static String fileUrl;
    private static String fileExtension;
    private static String fileSize;
    private static File saveFile;
    private static boolean needencrypt;

    /**
     * 是否是第一次触发awakeningXSH5Status 默认为true 第一次不调用H5
     */
    public static boolean isFirst = true;

    /**
     * 通知H5 app是否唤醒了
     *
     * @param webView
     */
    public static void awakeningXSH5Status(WebView webView, int status) {
        // The first call after the flag is set only clears isFirst, so the page hears about status
        // changes from the second call on.
        if (!isFirst) {
            Logger2.info(TAG, "awakeningXSH5Status....status = " + status);
            String script = String.format(Locale.getDefault(), "awakeningXSH5Status(%d);", status);
            execJs(webView, "(function() {" + script + "})();");
        }
        isFirst = false;
    }

    /**
     * 请求附件下载
     *
     * @param webView
     * @param callbackMap
     * @param activity
     * @param callData
     */
    public static void downloadAttach(WebView webView, final Map<Integer, CallData> callbackMap, Activity activity,
                                      final CallData callData) {
        // Missing data means an online preview: the intent is built from the CallData's own url,
        // name, size, id and extension fields, and nothing is downloaded.
        if (TextUtils.isEmpty(callData.getData())) {
            // 在线查看附件是没有data数据的，直接去打开在线查看界面
            Intent intent = ActivitySkipUtils.getOnlineAccessoriesIntent(activity, callData.getUrl(),
                    callData.getFileName(), callData.getFileSize(),
                    callData.getFileId(), callData.getFileExtension(), callData.getBoole_value());
            activity.startActivity(intent);
        } else {
            // 附件下载
            try {
                JSONObject mJson = new JSONObject(callData.getData());
                String Callback = callData.getCallback();
                // A download needs a JS callback for progress and result reporting; without one
                // the method returns before touching any state.
                if (TextUtils.isEmpty(Callback)) {
                    return;
                }
                fileName = mJson.optString("name");
                fileExtension = mJson.optString("extension");
                // optLong gives 0 for a missing or non-numeric size, which getResult later
                // replaces with the saved file's length.
                fileSize = String.valueOf(mJson.optLong("size"));
                fileId = mJson.optString("attachId");
                // fileUrl is always built from the attachment id; it is the key records are stored
                // and broadcast under, even when a "download" URL is fetched instead.
                fileUrl = UrlManager.getAttachmentUrl(fileId);
                needencrypt = callData.getBoole_value();

                // A non-empty "download" value selects the newer download address; otherwise the
                // attachment URL built from the id is requested.
                String download = mJson.optString("download", "");

                String attachPath = FilePath.getAttachPath(fileExtension);
                String path = attachPath + File.separator + fileName;
                File targetFile = new File(path);
                // The target must resolve strictly inside the attach folder; a name such as "../x"
                // or an empty name is rejected and logged, and no request is made.
                if (!isInsideFolder(new File(attachPath), targetFile)) {
                    DiskLogUtils.write(TAG, "downloadAttach invalid file name:" + fileName);
                    return;
                }
                // 这个路径是附件下载后要保存的路径
                saveFile = targetFile;
                // The static file fields are shared and overwritten by later downloads, so these
                // finals pin this download's values for its callbacks.
                final String curName = fileName;
                final String curExtension = fileExtension;
                final String curSize = fileSize;
                final String curId = fileId;
                final String curUrl = fileUrl;
                final boolean curEncrypt = needencrypt;
                if (!TextUtils.isEmpty(download)) {
                    // 新的下载地址
                    HttpResponseCallback<File> jsonCallback = new HttpResponseCallback<File>(File.class, path) {
                        @Override
                        public void onRequestPre() {
                            super.onRequestPre();
                            // Status 0 marks a started download: the record is stored, replacing
                            // any older one with the same download URL, and a DOWNLOAD broadcast
                            // tells listeners.
                            TAttachResult result = getResult(0, curName, curId, curUrl, curExtension, curSize,
                                    targetFile);
                            result.setStatus(0);
                            insert(result);
                            updateView(result);
                        }

                        @Override
                        public void onResponseProgress(long cur, long total) {
                            super.onResponseProgress(cur, total);
                            // Progress is reported to the page as {"loaded": bytes}; the same
                            // callData is reused on each tick, so the callback runs once per
                            // progress event.
                            Map<String, Long> resultMap = new HashMap<>();
                            resultMap.put("loaded", cur);
                            executeCallBack(webView, callbackMap, callData, JsonUtils.toJsonGson(resultMap));
                        }

                        @Override
                        public void onResponseClass(File response) {
                            super.onResponseClass(response);
                            Logger2.debug(TAG, "downloadAttach onResponseClass:");
                            // 请求成功之后的方法

                            Map<String, String> resultMap = new HashMap<>();
                            // The page receives {"downloadUrl": local path} before the record is
                            // written as finished.
                            resultMap.put("downloadUrl", response.getPath());
                            executeCallBack(webView, callbackMap, callData,
                                    JsonUtils.toJsonGson(resultMap));

                            // Encryption applies only when the page asked for it and the saved
                            // file is a WPS file by XsMdmHelper's check.
                            if (XsMdmHelper.isWPSFile(response.getAbsolutePath()) && curEncrypt) {
                                XsMdmHelper.encryptSelf(targetFile.getPath());
                            }
                            // The static saveFile is set here, and getResult below sets it again
                            // to the same response file.
                            saveFile = response;
                            TAttachResult result = getResult(1, curName, curId, curUrl, curExtension, curSize,
                                    response);
                            result.setStatus(1);
                            insert(result);
                            updateView(result);
                        }

                        @Override
                        public void onErrorResponse(int code, String message) {
                            // 请求失败之后的方法
                            super.onErrorResponse(code, message);
                            // Failures build a state 2 record that is only broadcast, not stored,
                            // so the status 0 record from onRequestPre stays in the table.
                            TAttachResult result = getResult(2, curName, curId, curUrl, curExtension, curSize,
                                    targetFile);
                            updateView(result);
                            ToastUtils.showToast(message);
                        }
                    };
                    // Requests the newer address with the context from ThreadUtils; the callback
                    // was created with path, the location checked above.
                    Requester.req(ThreadUtils.getContext(), download, File.class, jsonCallback);
                } else {
                    // 原来的下载附件的方式
                    HttpResponseCallback<File> jsonCallback = new HttpResponseCallback<File>(File.class, path) {
                        @Override
                        public void onRequestPre() {
                            super.onRequestPre();
                            // These callbacks repeat the newer-address flow step for step; only
                            // the requested URL differs.
                            TAttachResult result = getResult(0, curName, curId, curUrl, curExtension, curSize,
                                    targetFile);
                            result.setStatus(0);
                            insert(result);
                            updateView(result);
                        }

                        @Override
                        public void onResponseProgress(long cur, long total) {
                            super.onResponseProgress(cur, total);
                            Map<String, Long> resultMap = new HashMap<>();
                            resultMap.put("loaded", cur);
                            executeCallBack(webView, callbackMap, callData, JsonUtils.toJsonGson(resultMap));
                        }

                        @Override
                        public void onResponseClass(File response) {
                            super.onResponseClass(response);
                            // 请求成功之后的方法
                            Map<String, String> resultMap = new HashMap<>();
                            resultMap.put("downloadUrl", response.getPath());
                            executeCallBack(webView, callbackMap, callData,
                                    JsonUtils.toJsonGson(resultMap));

                            if (XsMdmHelper.isWPSFile(response.getAbsolutePath()) && curEncrypt) {
                                XsMdmHelper.encryptSelf(targetFile.getPath());
                            }
                            saveFile = response;
                            TAttachResult result = getResult(1, curName, curId, curUrl, curExtension, curSize,
                                    response);
                            result.setStatus(1);
                            insert(result);
                            updateView(result);
                        }

                        @Override
                        public void onErrorResponse(int code, String message) {
                            // 请求失败之后的方法
                            super.onErrorResponse(code, message);
                            TAttachResult result = getResult(2, curName, curId, curUrl, curExtension, curSize,
                                    targetFile);
                            updateView(result);
                            ToastUtils.showToast(message);
                        }
                    };

                    // Requests the attachment URL derived from fileId, the same value kept as
                    // curUrl.
                    Requester.req(ThreadUtils.getContext(),
                            UrlManager.getAttachmentUrl(fileId), File.class, jsonCallback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the prefix test, so the check
     * compares real locations. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator keeps a sibling such as "/a/bc" from matching folder "/a/b".
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            // The length test rejects the folder itself: an empty file name resolves to the folder
            // path, whose length equals the prefix minus one, so the result is false.
            return filePath.startsWith(prefix) && filePath.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 根据当前下载的附件信息生成附件记录
     *
     * @param state 下载状态
     */
    private static TAttachResult getResult(int state) {
        // Built entirely from the static file fields, so callers set them first, as the
        // seven-argument getResult does.
        TAttachResult result = new TAttachResult();
        result.setName(fileName);
        // fileId must be empty or numeric; Long.parseLong throws on anything else, and an empty id
        // leaves the record's id unset.
        if (!TextUtils.isEmpty(fileId)) {
            result.setId(Long.parseLong(fileId));
        }
        result.setDownloadpath(fileUrl);
        result.setExtension(fileExtension);
        // A size of 0 or less falls back to the saved file's length. For example size "0" with a
        // 2048-byte file gives "2048", while "512" is kept as is. fileSize must be a numeric
        // string here.
        result.setSize(Long.parseLong(fileSize) <= 0L ? String.valueOf(saveFile.length()) : fileSize);
        result.setDownloadsize(Long.parseLong(fileSize) <= 0L ? String.valueOf(saveFile.length()) : fileSize);
        result.setPath(saveFile.getPath());
        result.setUid(UserInfo.getUserId());
        // setCTime gets the TimeFormat constant's toString() value.
        result.setCTime(TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        result.setPic("");
        result.setType(0);
        result.setNickID(NickInfo.getMaskId());
        result.setResouceid("");
        result.setState(state);
        return result;
    }

    /**
     * 按指定附件的信息生成附件记录
     */
    private static TAttachResult getResult(int state, String name, String id, String url, String extension,
                                           String size, File file) {
        // The static fields are reloaded from the given values first, so the record reflects this
        // download even when another one has changed them since.
        fileName = name;
        fileId = id;
        fileUrl = url;
        fileExtension = extension;
        fileSize = size;
        saveFile = file;
        return getResult(state);
    }

    /**
     * 保存附件记录，同一下载地址的旧记录先删除
     */
    private static void insert(TAttachResult result) {
        // Deleting by download URL, mask id and user id before inserting keeps at most one row per
        // attachment URL for the current user and mask, assuming no other writer.
        TAttachAdapter.deleteByDownloadUrl(result.getDownloadpath(), NickInfo.getMaskId(), UserInfo.getUserId());
        TAttachAdapter.insert(result);
    }

    private static void updateView(TAttachResult npublicAttachResult) {
        // Listeners receive the attachment id, the record state (0 started, 1 done, 2 failed) and
        // the download URL they can match on.
        Intent intent = new Intent();
        intent.putExtra("attachId", npublicAttachResult.getId());
        intent.putExtra("status", npublicAttachResult.getState());
        intent.putExtra("Downloadpath", npublicAttachResult.getDownloadpath());
        Broadcast.DOWNLOAD.send(intent);
    }

    /**
     * A plain File.exists() is tried first; only when it fails is the path checked through
     * XsMdmHelper's own file lookup.
     */
    public static boolean isExists(File file) {
        if (file.exists()) {
            return true;
        }
        return XsMdmHelper.isFileExists(file.getAbsolutePath());
    }

    /**
     * @param activity 上下文对象
     * @param tmpfile  如果是WPS文件，这个对象的path实际上是一个tmp路径
     * @param task     下载任务
     */

    public static void isDownloadFile(Activity activity, File tmpfile, DownloadTask task) {

        // An existing file, by either check in isExists, opens at once; otherwise the task goes to
        // XsDownloader with a null third argument.
        if (isExists(tmpfile)) {
            // 打开附件
            openFile(activity, tmpfile);
        } else {
            // 开启下载
            XsDownloader.INSTANCE.startDownload(activity, task, null);

        }
    }

    /**
     * 打开附件
     *
     * @param activity 上下文对象
     * @param file     文件
     */
    public static void openFile(final Activity activity, File file) {
        AttachUtil.openFile(activity, file.getPath());
    }

    /**
     * 执行js方法
     *
     * @param webView
     * @param jsMethod 要执行的js方法
     */
    public static void execJs(WebView webView, String jsMethod) {
        // The default callback only logs the script's returned value, so callers that need the
        // result use the three-argument overload.
        execJs(webView, jsMethod, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger2.verbose("showWebActivity", value);
            }
        });
    }

    /**
     * Thin wrapper over WebView.evaluateJavascript; the script runs asynchronously and its result
     * reaches the callback as a JSON-encoded string.
     */
    public static void execJs(WebView webView, String jsMethod, ValueCallback<String> callback) {
        webView.evaluateJavascript(jsMethod, callback);
    }

    /**
     * 执行js的callback方法
     *
     * @param webView
     * @param callData
     * @param args     js方法的参数
     */
    public static void executeCallBack(WebView webView, Map<Integer, CallData> callbackMap, CallData callData,
                                       String... args) {
        // The pending entry for this request type is removed first, even when there is no
        // callback, so later key-based lookups no longer find it.
        callbackMap.remove(callData.getDoSomeType());
        String callback = callData.getCallback();
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // Arguments are pasted in raw, so each must already be a JavaScript literal. Callback "cb"
        // with args "1" and "\"x\"" gives cb(1,"x"); with no args it gives cb().
        StringBuilder jsMethod = new StringBuilder(callback);
        jsMethod.append("(");
        int length = args.length;
        // The first argument is written without a leading comma and each later one with a comma
        // before it, so no trailing comma appears.
        if (length > 0) {
            jsMethod.append(args[0]);
        }
        for (int i = 1; i < length; i++) {
            jsMethod.append(",");
            jsMethod.append(args[i]);
        }
        execJs(webView, jsMethod.append(")").toString());
    }

    /**
     * Looks a request up by its doSomeType key and answers it only when one is pending with a
     * non-empty callback; an absent key does nothing.
     */
    public static void executeCallBack(Map<Integer, CallData> callbackMap, WebView webView, int doSomeType,
                                       String... args) {
        // The entry is removed here, so the removal repeated inside the other overload finds
        // nothing more to remove.
        CallData callData = callbackMap.remove(doSomeType);
        if (callData != null && !TextUtils.isEmpty(callData.getCallback())) {
            executeCallBack(webView, callbackMap, callData, args);
        }
    }

    public static void request4web(final WebView webView, final Map<Integer, CallData> callbackMap,
                                   final Activity activity, CallData callData) {
        try {
            // getString and getJSONObject throw JSONException when "method", "parameter" or "url"
            // is missing, which ends the call in the catch with no JS callback.
            JSONObject mJson = new JSONObject(callData.getData());
            String method = mJson.getString("method");
            JSONObject body = mJson.getJSONObject("parameter");
            String url = mJson.getString("url");

            String host = UrlManager.getHost();
            // The path is appended to the app host with a trailing "?"; the query is then built by
            // UrlManager.detailUrl from the parameter map.
            StringBuilder urlBuild = new StringBuilder(host).append(url).append("?");
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = body.keys();

            // Every key in "parameter" is copied as a string; a later duplicate would overwrite an
            // earlier one in the map.
            while (keys.hasNext()) {
                String key = keys.next();
                String value = body.getString(key);
                map.put(key, value);
            }
            final String jsCallBack = callData.getCallback();

            // These responses answer the page directly through jsCallBack and leave callbackMap
            // untouched, unlike the multipart branch below.
            HttpResponseCallback<JSONObject> jsonCallback = new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject result) {
                    // 请求成功之后的方法
                    if (TextUtils.isEmpty(jsCallBack)) {
                        return;
                    }

                    // On success the page callback receives the response JSON object itself, for
                    // example cb({"status":"0"}).
                    StringBuilder jsMethod = new StringBuilder(jsCallBack).append("(").append(result.toString()).append(
                            ")");
                    execJs(webView, jsMethod.toString());
                }

                @Override
                public void onErrorResponse(int code, String message) {
                    // 请求失败之后的方法
                    if (TextUtils.isEmpty(jsCallBack)) {
                        return;
                    }

                    StringBuilder jsMethod = new StringBuilder(jsCallBack)
                            .append("(");
                    try {
                        // On failure the page receives {"code":"<code>","desc":"<message>"}, with
                        // the numeric code turned into a string.
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("code", "" + code);
                        errorJson.put("desc", message);
                        jsMethod.append(errorJson.toString()).append(")");
                        execJs(webView, jsMethod.toString());
                    } catch (Exception e) {
                        DiskLogUtils.write(TAG, "request4web Exception:" + e);
                    }

                }
            };

            // This URL, host plus path plus query from "parameter", is used by every branch,
            // including uploads.
            String requestUrl = UrlManager.detailUrl(urlBuild.toString(), map);

            JSONObject header = mJson.optJSONObject("header");
            // A missing header object or Content-Type yields "", which takes the ordinary JSON
            // request branch.
            String contentType = header == null ? "" : header.optString("Content-Type", "");

            // Method names are compared case-sensitively against lowercase "get", "delete", "post"
            // and "put".
            if (!contentType.contains("multipart/form-data")) {
                if (method.equals("get")) {
                    // GET requests run only after AutoLoginManager.login has completed and invoked
                    // the runnable.
                    loginRequest(activity, requestUrl, jsonCallback);
                } else if (method.equals("delete")) {
                    Requester.reqJsonDelete(activity, requestUrl, MediaTypes.JSON, mJson.optString("body"),
                            jsonCallback);
                } else {
                    // Any method other than "get" or "delete" goes to postAndPut, which sends only
                    // "post" and "put".
                    postAndPut(activity, mJson, method, map, jsonCallback, requestUrl);
                }
            } else {
                // For multipart, "body" holds base64 data that is decoded, turned into upload
                // bytes and sent as one file.
                String base64 = mJson.optString("body");
                byte[] decodeBase64 = CodecUtil.decodeBase64(base64);
                byte[] uploadBytes = CodecUtil.toUploadBytes(decodeBase64);

                // The multipart reply goes through executeCallBack, which also removes the pending
                // entry; errors are left to the base callback.
                HttpResponseCallback<JSONObject> jsonResponseCallback = new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);

                        executeCallBack(webView, callbackMap, callData, response.toString());
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        super.onErrorResponse(code, msg);
                    }
                };

                // The upload is named with the current epoch milliseconds plus ".png", for example
                // "1700000000000.png".
                UploadFileUtil.uploadFile(activity, requestUrl, System.currentTimeMillis() + ".png", uploadBytes,
                        jsonResponseCallback);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a GET so it is only sent once the login step has finished.
     */
    private static void loginRequest(Activity activity, String requestUrl, HttpResponseCallback<JSONObject> jsonCallback) {
        AutoLoginManager.login(activity, new Runnable() {
            @Override
            public void run() {
                Requester.reqJson(activity, requestUrl, jsonCallback);
            }
        });
    }

    /**
     * Sends "body" as a JSON string; any other method value sends nothing and the callback is
     * never invoked. The map argument is not used here.
     */
    public static void postAndPut(Activity activity, JSONObject mJson, String method, Map<String, String> map,
                                  HttpResponseCallback<JSONObject> jsonCallback, String requestUrl) throws JSONException {
        if (method.equals("post")) {
            Requester.reqJson(activity, requestUrl, MediaTypes.JSON, mJson.optString("body"), jsonCallback);
        } else if (method.equals("put")) {
            Requester.reqJsonPut(activity, requestUrl, MediaTypes.JSON, mJson.optString("body"), jsonCallback);
        }
    }

    /**
     * 上传本地图片
     *
     * @param callbackMap
     * @param activity
     */
    public static void requestUploadLocalPic(WebView webView, Map<Integer, CallData> callbackMap, Activity activity,
                                             CallData callData) {
        try {
            JSONObject mJson = new JSONObject(callData.getData());
            String serverUrl = mJson.getString("serverUrl");
            // The three statics are set before the gallery opens so that uploadLocalPic, run after
            // a picture is chosen, can use them.
            boolean cropping = mJson.optBoolean("cropping", false);
            uploadPath = serverUrl;
            WebUtil.mCallData = callData;
            WebUtil.cropping = cropping;
            // The numbers 1 and 16 are passed to GalleryHelper as-is; the chosen path later
            // reaches uploadLocalPic.
            GalleryHelper.openGallery(activity, 1, 16);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void uploadLocalPic(final Context context, WebView webView, Map<Integer, CallData> callbackMap,
                                      String path) {
        try {
            MLog.p(TAG, "uploadLocalPic start: " + path);
            // The whole file is read into memory before conversion, and any failure, including a
            // missing file, is caught as Throwable and logged.
            byte[] decodeBase64 = CodecUtil.readFileBytes(path);
            byte[] uploadBytes = CodecUtil.toUploadBytes(decodeBase64);

            HttpResponseCallback<JSONObject> jsonResponseCallback = new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject response) {
                    super.onResponseClass(response);
                    MLog.p(TAG, "uploadLocalPic response: " + response.toString());
                    // The reply goes to the request stored in mCallData, so uploadLocalPic must
                    // follow requestUploadLocalPic.
                    executeCallBack(webView, callbackMap, mCallData, response.toString());
                }

                @Override
                public void onErrorResponse(int code, String msg) {
                    super.onErrorResponse(code, msg);
                    MLog.p(TAG, "uploadLocalPic onErrorResponse: ");
                }
            };

            // The target is the static uploadPath stored by requestUploadLocalPic.
            UploadFileUtil.uploadFile(context, uploadPath, System.currentTimeMillis() + ".png", uploadBytes,
                    jsonResponseCallback);
        } catch (Throwable e) {
            DiskLogUtils.write(TAG, "uploadLocalPic Exception:" + e);
        }
    }

    /**
     * 提交评论
     */
    public static void postComment(final WebView webView, String url, final Map<Integer, CallData> callbackMap,
                                   final CallData callData, String content, final Nick nick,
                                   Map<String, String> params) {
        // The caller's params map is modified in place: content and the chosen mask id are added
        // before it is sent as JSON.
        params.put("content", content);
        params.put("maskId", nick.getMaskId());
        Requester.reqJson(ThreadUtils.getContext(), url, MediaTypes.JSON, JsonUtils.toJsonGson(params),
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        // Status "0" counts as success and triggers a switch to the nickname used
                        // for this comment; the page callback runs either way.
                        if (response.optString("status", "").equals("0")) {
                            updateNickName(nick.getMaskId());
                        }
                        executeCallBack(webView, callbackMap, callData, response.toString());
                        IntegralManager.toast();
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        super.onErrorResponse(code, msg);
                        ToastUtils.showToast(msg);
                        // JSONObject.quote makes the error message a JavaScript string literal, as
                        // executeCallBack expects.
                        executeCallBack(webView, callbackMap, callData, JSONObject.quote(msg));
                    }
                });
    }

    /**
     * 需要更新昵称
     *
     * @param maskId
     */
    private static void updateNickName(String maskId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("maskId", maskId);
            reqChangeNick(ThreadUtils.getContext(), maskId, new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject response) {
                    Logger2.warn(TAG, "reqChangeNick response:");
                    super.onResponseClass(response);
                    // Only status "0" updates the local nickname table; any other status shows the
                    // server's "message" as a toast.
                    if (response.optString("status", "").equals("0")) {
                        ContentValues values = new ContentValues();
                        // Every row marked recently used (value 1) is first set to 0.
                        values.put(NickDao.Properties.RECENTLY_USED.columnName, 0);
                        DBService.get().updateRaw(Nick.class, values,
                                NickDao.Properties.RECENTLY_USED.columnName + "= ?", new String[]{"1",});
                        values.clear();
                        // Then the row for the chosen mask id is set to 1, so after this it is the
                        // only nickname marked recently used.
                        values.put(NickDao.Properties.RECENTLY_USED.columnName, 1);
                        DBService.get().updateRaw(Nick.class, values,
                                NickDao.Properties.MASK_ID.columnName + "= ?", new String[]{maskId,});
                        Logger2.warn(TAG, "befor HistoryType init:");
                        // HistoryType is set up again after the nickname table changes.
                        HistoryType.init();
                    } else {
                        Logger2.warn(TAG, "status 0......");
                        ToastUtils.showToast(response.optString("message", ""));
                    }
                }

                @Override
                public void onErrorResponse(int code, String msg) {
                    super.onErrorResponse(code, msg);
                    Logger2.warn(TAG, "onErrorResponse String msg1" + msg);
                    ToastUtils.showToast(msg);
                }
            });
        } catch (JSONException e) {
            Logger2.error(TAG, "updateNickName onErrorResponse JSONException e:" + e);
            e.printStackTrace();
        }
    }

    public static void reqChangeNick(Context context, String maskId, HttpResponseCallback<JSONObject> callback) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The body is {"maskId": "<id>"}, posted to changeMaskUrl; a JSONException is only
            // printed and the callback is not called.
            jsonObject.put("maskId", maskId);
            String url = UrlManager.changeMaskUrl();
            Requester.reqJson(context, url, MediaTypes.JSON, jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交视频评论
     */
    public static void requestVideoComment(final WebView webView, final Map<Integer, CallData> callbackMap,
                                           Activity activity, CardInfoBean mCardInfoBean, final Nick nick,
                                           String content, List<String> attachId) {
        Map<String, Object> params = new HashMap<>();
        // Each id becomes a JSON object string, and List.toString joins them. For ids ["7","9"]
        // the attachments value is [{"id":"7","type":"IMAGE"}, {"id":"9","type":"IMAGE"}]; no ids
        // gives "[]".
        List<String> attachInfoList = getAttachInfoList(attachId);
        params.put("attachments", attachInfoList.toString());
        params.put("content", content);
        params.put("maskId", nick.getMaskId());
        // clientType is the integer 4 and mobileType comes from DeviceUtils.
        params.put("clientType", 4);
        params.put("mobileType", DeviceUtils.getMobileType());
        Requester.reqJson(activity, UrlManager.postCommentPublishUrl(mCardInfoBean.getTid()), MediaTypes.JSON,
                JsonUtils.toJsonGson(params), new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject jsonObject) {
                        super.onResponseClass(jsonObject);
                        String json = jsonObject.toString();
                        if (!TextUtils.isEmpty(json)) {
                            // Success answers pending key 30 with the response JSON, then key 26
                            // with "true"; each fires only if a request is waiting under that key.
                            executeCallBack(callbackMap, webView, 30, json);
                            executeCallBack(callbackMap, webView, 26, "true");
                        }
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        super.onErrorResponse(code, msg);
                        ToastUtils.showToast(msg);
                        // Errors answer key 30 with the raw message text.
                        executeCallBack(callbackMap, webView, 30, msg);
                    }
                });
    }

    private static List<String> getAttachInfoList(List<String> attachIds) {
        List<String> attachStrList = new ArrayList<>();

        // Null or empty input gives an empty list, so the caller's toString() yields "[]".
        if (attachIds == null || attachIds.isEmpty()) {
            return attachStrList;
        }

        for (String attachId : attachIds) {
            try {
                JSONObject json = new JSONObject();
                json.put("id", attachId);
                // Every id is tagged with type IMAGE.
                json.put("type", "IMAGE");
                attachStrList.add(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return attachStrList;
    }

    /**
     * 附件id用逗号拼接
     *
     * @param attachIds
     * @return
     */
    public static String getAttachInfo(List<String> attachIds) {
        if (attachIds != null && !attachIds.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String attachId : attachIds) {
                builder.append(attachId);
                builder.append(",");
            }
            // Ids are joined with commas and the trailing comma is cut off. For ["1","2"] the
            // builder holds "1,2," and the result is "1,2".
            return builder.substring(0, builder.length() - 1);
        }
        return "";
    }

    /**
     * 评论请求参数
     */
    public static Map<String, String> getParams(CardInfoBean mCardInfoBean, Nick nick, String content,
                                                List<String> attachIds) {
        // The timestamp is in whole seconds, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000L;
        Map<String, String> params = new HashMap<>();
        // The attachId key is only present when there are attachments.
        if (attachIds != null && !attachIds.isEmpty()) {
            params.put("attachId", getAttachInfo(attachIds));
        }
        params.put("timestamp", String.valueOf(timestamp));
        // Content is encoded with StringUtils.encode, while the other values are sent as-is.
        params.put("content", StringUtils.encode(content));
        params.put("tid", mCardInfoBean.getTid());
        params.put("maskId", nick.getMaskId());
        params.put("maskName", nick.getMaskName());
        params.put("mModel", SystemInfo.getDeviceName(mCardInfoBean.getMaskId()));
        return params;
    }

    @NotNull
    public static Map<String, String> getStringStringMap(String sortId, int infoId, String content, Nick nick,
                                                         String quoteContent, boolean isReply, String pid) {
        Map<String, String> params = new HashMap<>();
        // A non-empty quote is appended on a new line. content "a" with quote "b" gives "a\nb"; an
        // empty quote leaves "a".
        params.put("content", !TextUtils.isEmpty(quoteContent)
                ? content + TextUtils.concat("\n", quoteContent).toString() : content);
        params.put("maskName", nick.getMaskName());
        params.put("maskId", nick.getMaskId());
        params.put("infoId", "" + infoId);
        params.put("sortId", sortId);
        // pid is only added for replies; otherwise the key is absent.
        if (isReply) {
            params.put("pid", pid);
        }
        return params;
    }

    /**
     * 通知h5，字体大小变化
     *
     * @param webView
     */
    public static void notifyFontSizeChange(WebView webView) {
        // The page's font scale is one more than the native FontMode value, so value 0 is sent as
        // 1.
        int fontMode = FontMode.getFontMode().getValue() + 1;
        final String format = "setFontStyle && setFontStyle(%d);";
        String script = String.format(Locale.getDefault(), format, fontMode);
        execJs(webView, "(function() { " + script + " })();");
    }

    /**
     * 通知h5，系统配置更改
     *
     * @param webView
     */
    public static void notifyAppConfigChange(WebView webView) {
        int fontMode = FontMode.getFontMode().getValue() + 1;
        final String format0 = "toggleAdminSwitch && toggleAdminSwitch(%d);";
        final String format1 = "setFontStyle && setFontStyle(%d);";
        final String format2 = "setImageLoadMode && setImageLoadMode(%d);";
        // The script sets the font style, then the admin switch, then the image load mode, each
        // guarded by the page function name.
        String script = String.format(Locale.getDefault(), format1, fontMode) + String.format(Locale.getDefault(),
                format0, admin()) + String.format(Locale.getDefault(), format2, ModeInfo.getPicMode());
        execJs(webView, "(function() {" + script + "})();");
    }

    /**
     * 需要监听的广播
     *
     * @return
     */
    public static List<Broadcast> getActions() {
        // These six broadcasts are the ones onBroadcastReceive handles.
        List<Broadcast> actions = new LinkedList<>();
        actions.add(Broadcast.TOGGLE_ADMIN_SWITCH);
        actions.add(Broadcast.REFRESH_SPECIAL);
        actions.add(Broadcast.REFRESH_FIND);
        actions.add(Broadcast.REFRESH_ME);
        actions.add(Broadcast.H5_SEND_MESSAGE);
        actions.add(Broadcast.CHANGE_FONT_SIZE);
        return actions;
    }

    /*
     * 广播接收者的管理
     * */
    public static void onBroadcastReceive(Intent intent, WebView webView, final Map<Integer, CallData> callbackMap,
                                          boolean isPageRefresh) {
        // Actions outside the handled set parse to a value that falls to the default branch and
        // are ignored.
        Broadcast broadcast = Broadcast.parse(intent.getAction());
        switch (broadcast) {
            case TOGGLE_ADMIN_SWITCH:
                // 用户管理员开关
                toggleAdminSwitch(webView);
                break;
            case REFRESH_SPECIAL:
            case REFRESH_FIND:
            case REFRESH_ME:
                // 刷新页面
                if (isPageRefresh) {
                    // Refresh broadcasts only call pageRefresh() when the host screen asks for it
                    // via isPageRefresh.
                    execJs(webView, "(function() {pageRefresh(); })();");
                }
                break;
            case H5_SEND_MESSAGE:
                // A non-empty message answers pending key 22; the text is passed as the argument
                // without added quotes.
                String msgResult = intent.getStringExtra("h5_message_content");
                if (!TextUtils.isEmpty(msgResult)) {
                    executeCallBack(callbackMap, webView, 22, msgResult);
                }
                break;
            case CHANGE_FONT_SIZE:
                // 字体大小改变
                WebUtil.notifyFontSizeChange(webView);
                break;
            default:
                break;
        }
    }

    /**
     * 通知h5，横竖屏变化
     *
     * @param webView
     */
    public static void notifyH5OrientationChanged(WebView webView) {
        // System display metrics are used, so orientation is 1 only when width exceeds height; a
        // square screen reports 0.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int orientation = width > height ? 1 : 0;
        final String format = "orientationChanged && orientationChanged(%d);";
        String script = String.format(Locale.getDefault(), format, orientation);
        execJs(webView, "(function() {" + script + "})();");
    }

    /**
     * 执行某些操作
     *
     * @param webView
     * @param callbackMap
     */
    public static void execute(WebView webView, Map<Integer, CallData> callbackMap) {
        Set<Integer> keySet = callbackMap.keySet();
        int size = keySet.size();
        if (size > 0) {
            // Keys are copied into a list first because executeCallBack removes entries from the
            // map while this loop runs.
            List<Integer> types = new LinkedList<>(keySet);
            // Keys are walked from the end of the copied list backward, and each pending callback
            // is invoked with no arguments.
            for (int i = size - 1; i >= 0; i--) {
                executeCallBack(callbackMap, webView, types.get(i));
            }
        }
    }

    public static boolean displayNetworkState(Context context, WebView webView) {
        try {
            boolean isConnected = AndroidUtils.isNetworkConnected(context);
            String networkType = NetworkUtils.getNetworkType(context);

            JSONObject jsonObject = new JSONObject();
            // The page receives {"status": connected, "type": network type}.
            jsonObject.put("status", isConnected);
            jsonObject.put("type", networkType);
            Logger2.debug("--yzj--", "NetState status = " + isConnected + ", type = " + networkType);
            // The JSON is inserted as a literal object argument to getXSAPPNetWorkStatus.
            execJs(webView, String.format("(function() {getXSAPPNetWorkStatus(%s); })();", jsonObject.toString()));
            return isConnected;
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "displayNetworkState Exception:" + e);
        }
        // False is returned both when offline and when building the status fails.
        return false;
    }

    /**
     * app是否为管理员
     *
     * @return
     */
    public static int admin() {
        // 1 only when the user is an admin and the admin switch is on; either condition failing
        // gives 0.
        return UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch() ? 1 : 0;
    }

    /**
     * 切换管理员开关
     *
     * @param webView
     */
    public static void toggleAdminSwitch(WebView webView) {
        final String format = "toggleAdminSwitch && toggleAdminSwitch(%d);";
        // Sends the same 0/1 value from admin() to the page's toggleAdminSwitch.
        String script = String.format(Locale.getDefault(), format, admin());
        execJs(webView, "(function() {" + script + "})();");
    }

    /**
     * 异步接口获取app信息
     *
     * @param activity
     * @param webView
     * @param callbackMap
     * @param callData
     */
    public static void getAppInfo(Context activity, WebView webView, Map<Integer, CallData> callbackMap,
                                  CallData callData) {
        try {
            // navHeight is the status bar height in pixels; it is sent both raw and converted to
            // dp.
            int navHeight = StatusBarUtil.getStatusBarHeight(activity);
            MLog.p(TAG, "navHeight: " + navHeight + ", model: " + Build.MODEL);
            JSONObject json = new JSONObject();
            json.put("screenWidth", AndroidUtils.getDisplayMetrics2(activity).widthPixels);
            json.put("screenHeight", AndroidUtils.getDisplayMetrics2(activity).heightPixels);
            json.put("statusBarHeight", ResourceUtils.pxToDp(navHeight));
            String url = UrlManager.javaUrl;
            // The last character of javaUrl is dropped, for example "abc/" becomes "abc"; an empty
            // javaUrl throws and the catch only logs.
            url = url.substring(0, url.length() - 1);
            json.put("baseUrl", url);
            // basicMode is 1 only when AppConfigs reports mode 1.
            json.put("basicMode", AppConfigs.getMode(activity) == 1 ? 1 : 0);
            json.put("navHeight", navHeight);
            json.put("isAdmin", UserInfo.getOpenAdminSwitch());
            Logger2.debug("--yzj--", "---isAdmin = " + UserInfo.getOpenAdminSwitch());
            json.put("fontSize", FontMode.getFontSize() + 1);
            // bottomHeight is 49dp converted to pixels for this device.
            json.put("bottomHeight", AndroidUtils.dpToPx(activity, 49.0F));

            // The page callback receives the whole info object as one JSON argument.
            executeCallBack(webView, callbackMap, callData, json.toString());
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "getAppInfo Exception:" + e);
        }
    }

    /**
     * The page changed the user's posts: the cached "my posts" data (RequestCacheManager.MY_POST_URL_LIST)
     * is fetched again, so the next page that shows it gets fresh data.
     */
    public static void refreshPostCache(Context context, CallData callData) {
        RequestCacheManager.getInstance().requestMyPostList(context);
    }

    /**
     * The page reports a delete: its data goes back to the page that opened this one (delResultOK, 302).
     */
    public static void getDeleteResult(Activity activity, CallData callData) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", callData.getData()));
    }

    /**
     * StartActivityForResult的结果处理
     *
     * @param webView
     * @param callbackMap
     * @param requestCode
     * @param data
     */
    public static void delResultOK(WebView webView, final Map<Integer, CallData> callbackMap, int requestCode,
                                   Intent data) {

        // Only request code 302 is handled, the code startActivityByUrl uses for ShowWebActivity.
        switch (requestCode) {
            case 302: // WebActivity的返回
                String result = data.getStringExtra("data");
                if (!TextUtils.isEmpty(result)) {
                    String json = result;
                    // A non-empty "data" result answers pending key 4 as-is; nothing is sent when
                    // it is empty.
                    executeCallBack(callbackMap, webView, 4, json);
                }
                break;
        }
    }

    /**
     * StartActivityForResult的结果处理
     *
     * @param webView
     * @param callbackMap
     * @param activity
     * @param resultCode
     * @param data
     */
    public static void delResultReply(final WebView webView, Map<Integer, CallData> callbackMap,
                                      final Activity activity, View view, int resultCode, String data) {
        // Key 30 gets the reply data and key 26 gets "true" only for RESULT_OK, otherwise "false".
        executeCallBack(callbackMap, webView, 30, data);
        executeCallBack(callbackMap, webView, 26,
                resultCode == Activity.RESULT_OK ? "true" : "false");
        // The keyboard is hidden 100 ms later on the main thread.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null WebView skips hiding the keyboard.
                if (webView == null) {
                    return;
                }
                SoftKeyboardUtil.hideSoftKeyboard(activity, view);
            }
        }, 100);
    }

    /**
     * 复制链接到剪切板
     *
     * @param activity
     * @param callData
     */
    public static void copyLink(Activity activity, CallData callData) {
        try {
            JSONObject jsonObject = new JSONObject(callData.getData());
            // A missing "url" gives "", which the overload reports as nothing to copy.
            copyLink(activity, jsonObject.optString("url"));
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "copyLink Exception:" + e);
        }
    }

    /**
     * 开始振动
     *
     * @param context
     * @param callData
     */
    public static void vibrate(Context context, CallData callData) {
        try {
            JSONObject jsonObject = new JSONObject(callData.getData());
            // The vibration lasts "time" milliseconds, 1000 when absent.
            long vibrateTime = jsonObject.optLong("time", 1000);
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibrateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换键盘状态
     *
     * @param activity
     * @param view
     * @param callData
     */
    public static void toggleInputMethod(Activity activity, View view, CallData callData) {
        // true hides the keyboard through the activity alone; false hides it using the given view.
        if (callData.getBoole_value()) {
            SoftKeyboardUtil.hideSoftKeyboard(activity);
        } else {
            SoftKeyboardUtil.hideSoftKeyboard(activity, view);
        }
    }

    /**
     * 显示toast
     *
     * @param callData
     */
    public static void showToast(CallData callData) {
        try {
            JSONObject jsonObject = new JSONObject(callData.getData());
            final String message = jsonObject.optString("message", "");
            long time = jsonObject.optLong("time", 0);
            // The toast runs after "delay" milliseconds (0 when absent) on the shared executor
            // from ScheduleUtil.
            long delay = jsonObject.optLong("delay", 0);
            ScheduledExecutorService executor = ScheduleUtil.getExecutor();
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(message);
                }
            }, delay, TimeUnit.MILLISECONDS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads an H5 page, with the usual settings, into a WebView that is not shown, ahead of the
     * screen that opens it; the caller keeps the WebView.
     */
    public static WebView preload(Context context, String url) {
        WebView webView = new WebView(context);
        // Settings are applied before loadUrl so the first load already uses them.
        webViewSetting(webView);
        webView.loadUrl(url);
        return webView;
    }

    /**
     * 设置webview的属性
     *
     * @param webView
     */
    public static void webViewSetting(WebView webView) {

        WebSettings settings = webView.getSettings();

        // Pages are always loaded from the network, and the database and app cache are off, while
        // DOM storage stays on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setBuiltInZoomControls(true);// 启用内置缩放
        settings.setDisplayZoomControls(false);// 不显示缩放按钮
        settings.setUseWideViewPort(true);// 该设置是让图片适应手机屏幕，不让溢出界面
        settings.setLoadWithOverviewMode(true);
        // File access is allowed, but file URLs may not read other files or other origins.
        settings.setAllowFileAccess(true);
        // 启用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The app marker, version name and device code 4 are appended to the default user agent so
        // servers can recognise the app.
        String finalStr = " Mobile/XinShengApp/android  /XinSheng/version:" + AndroidUtils.getVersionName()
                + "/device:4/Android";

        settings.setUserAgentString(settings.getUserAgentString() + finalStr);

        // 开启第三方cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // https页面不加载http资源
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static String getIdx(String url) {
        // Splitting on '#', '&' and '?' gives candidate key=value pieces from both the query and
        // the fragment.
        String[] params = url.split("[#&?]");

        for (String param : params) {
            String[] split = param.split("=");
            if (split.length >= 2 && (split[0].equals("id") || split[0].equals("boxid")
                    || split[0].equals("tid") || split[0].equals("uuid"))) {
                url = split[1];
                break;
            }
        }
        // When no listed key is found, the input URL is returned unchanged.
        return url;
    }

    /*
     *   是否是图片链接
     * */
    public static boolean isPictureUrl(String url) {
        try {
            // A malformed URL throws, is logged, and gives false.
            URL m = new URL(url);
            String path = m.getPath();
            if (!TextUtils.isEmpty(path)) {
                // Requiring index > 0 ignores a dot at the very start of the path.
                int index = path.lastIndexOf(".");
                if (index > 0) {
                    String extension = path.substring(index).replace(".", "");
                    // The extension is compared case-sensitively against jpg, jpeg and gif only,
                    // so "/a.JPG" or "/a.png" gives false.
                    if (Arrays.asList("jpg", "jpeg", "gif").contains(extension)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "isPictureUrl Exception:" + e);
        }
        return false;
    }

    public static void selectCity(Activity activity, WebView webView, final Map<Integer, CallData> callbackMap,
                                  final CallData callData) {
        // Each city chosen answers the page with the city as JSON through the same CallData.
        SelectCityDialog dialog = new SelectCityDialog(activity, true, new SelectCityDialog.OnSearchCityClickListener() {
            @Override
            public void onSearchCityClick(City city) {
                String json = JsonUtils.toJsonFast(city);
                executeCallBack(webView, callbackMap, callData, json);
            }
        });
        dialog.show();
    }

    public static void showPicture(Activity activity, String url) {
        try {
            URL m = new URL(url);
            String path = m.getPath();
            // The file name of the URL path becomes the screen title, for example "/img/cat.gif"
            // gives "cat.gif".
            File file = new File(path);
            Intent intent = ShowWebActivity.getIntent(activity, url);
            intent.putExtra("title", file.getName());
            intent.putExtra("hideOpView", false);
            activity.startActivity(intent);
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "showPicture Exception:" + e);
        }
    }


    @NotNull
    public static ShareData getShareData(PaperPicBean result) {
        // Paper shares use newspaperShareUrl as the link along with the paper's ids.
        ShareData shareData = ShareType.PAPER.create(result.title, result.newspaperShareUrl, result.shareImgUrl);
        shareData.setShareSummary(result.summary);
        shareData.setShareSortId(result.sortId);
        shareData.setShareCateId(result.cateId);
        shareData.setSharePageId(result.pageId);
        shareData.setShareInfoId(result.infoId);
        shareData.setShareUserId(UserInfo.getUserId());
        // EnChange is set only when sortId is exactly "4".
        shareData.setShareEnChange("4".equals(result.sortId));
        return shareData;
    }

    public static boolean shouldDelay(String url, WebView webView) {
        // True only when the config switch is on and either the new URL or the WebView's current
        // URL contains the h5 path segment.
        return ConfigInfoManager.Companion.isOpenPostPageH5() && (
                (url != null && url.contains("huawei.com/cn/h5/")) || (webView.getUrl() != null && webView.getUrl().contains("huawei.com/cn/h5/")));

    }

    /**
     * 保存cookie值得字符串
     *
     * @return
     */
    public static Map<String, String> getCookiesMap() {
        Map<String, String> map = new HashMap<>();
        String cookies = XsCookieManager.getCookie();
        if (TextUtils.isEmpty(cookies)) {
            return map;
        }
        // Pairs are split on ';' and trimmed, so "a=1; b=2" yields both keys without leading
        // spaces.
        String[] keyValues = cookies.split(";");
        for (String keyValue : keyValues) {
            if (TextUtils.isEmpty(keyValue)) {
                continue;
            }
            // The limit of 2 splits on the first '=' only, so "b=x=y" maps b to "x=y"; pieces
            // without '=' are skipped, and a repeated key keeps its last value.
            String[] strings = keyValue.trim().split("=", 2);
            if (strings.length != 2) {
                continue;
            }
            map.put(strings[0], strings[1]);
        }
        return map;
    }


    public static String getFileExtension(String fileName) {
        String extension = "";
        try {
            // Returns the text after the last dot: "a.tar.gz" gives "gz". A name without a dot
            // comes back whole, and "a." gives "a" because split drops the trailing empty piece.
            String[] fileNames = fileName.split("\\.");
            extension = fileNames[fileNames.length - 1];
        } catch (Exception e) {
            Logger2.error(TAG, "getFileExtension exception:" + e.getMessage());
        }
        return extension;
    }

    /**
     * 生成图片附件的保存文件，重名时加序号
     *
     * @param bean
     * @return
     */
    public static File exeDownloadFile(CardAttachBean bean) {
        // Name and extension come from the last segment of the attachment URL.
        String name = new File(bean.url).getName();
        int index = name.lastIndexOf(".");
        String extension;
        if (index != -1) {
            extension = name.substring(index + 1);
            // A name starting with a dot, like ".png", has no base, so a name derived from the URL
            // is used instead.
            if (index > 0) {
                name = name.substring(0, index);
            } else {
                name = FileNameUtil.fromUrl(bean.url);
            }
            // Extensions other than png, jpg, jpeg and gif are replaced: the name comes from the
            // URL and the extension becomes png.
            if (!Arrays.asList("png", "jpg", "jpeg", "gif").contains(extension)) {
                name = FileNameUtil.fromUrl(bean.url);
                extension = "png";
            }
        } else {
            // With no dot at all the extension is empty, so the format below gives a name ending
            // in a bare dot, like "photo.".
            extension = "";
        }
        String attachPath = FilePath.getAttachPath(extension);
        String fileName = String.format(Locale.getDefault(), "%s.%s", name, extension);
        int i = 1;
        // Existing files get a counter: "a.png" taken leads to "a(1).png", then "a(2).png", until
        // a free name is found.
        while (new File(attachPath, fileName).exists()) {
            fileName = String.format(Locale.getDefault(), "%s(%d).%s", name, i, extension);
            i++;
        }
        return new File(attachPath, fileName);
    }

    public static void fillAttachBean(CallData callData, CardAttachBean bean) throws JSONException {
        String imgsrc = new JSONObject(callData.getData()).optString("imgsrc", "");
        // The extension keeps its dot: "x/a.jpg" gives ".jpg", and a source without a dot gives
        // "".
        bean.extension = imgsrc.lastIndexOf(".") >= 0 ? imgsrc.substring(imgsrc.lastIndexOf(".")) : "";
        bean.url = imgsrc;
        bean.hide = "0";
        bean.is_share = "0";
        bean.isLock = "0";
        bean.follor = "0";
    }

    public static Bundle getBundle(String url, String title, String subType, boolean hideOpView,
                                   boolean zoomToChangeFontSize, DraftBean draftBean, String h5Url, String detail,
                                   boolean isPreInit) {
        // These keys are what the receiving screen reads; draftBean is stored as a Serializable.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("subType", subType);
        bundle.putBoolean("hideOpView", hideOpView);
        bundle.putBoolean("zoomToChangeFontSize", zoomToChangeFontSize);
        bundle.putSerializable("draftBean", draftBean);
        bundle.putString("h5Url", h5Url);
        bundle.putString("detail", detail);
        bundle.putBoolean("keyIsPreInit", isPreInit);
        return bundle;
    }

    public static String getPlayStatus(AudioPlayer.Status status) {
        // STARTED maps to "play", PAUSED to "pause" and COMPLETED to "end"; every other status,
        // and null, maps to "close".
        return status == AudioPlayer.Status.STARTED ? "play"
                : status == AudioPlayer.Status.PAUSED ? "pause"
                : status == AudioPlayer.Status.COMPLETED ? "end" : "close";
    }

    /**
     * 通知H5已下载完成的附件列表
     *
     * @param webView
     */
    public static void getXSAPPUserAttachDownloadList(WebView webView) {
        // Records with status "1" are completed downloads; with none, the page is not called at
        // all.
        ArrayList<TAttachResult> results = TAttachAdapter.queryDataByAttachStatus("1");
        if (results.isEmpty()) {
            return;
        }
        List<String> downloadPaths = new ArrayList<>(results.size());
        for (TAttachResult result : results) {
            downloadPaths.add(result.getDownloadpath());
        }
        // The JSON array of download URLs is passed as one single-quoted string argument.
        execJs(webView, "getXSAPPUserAttachDownloadList('" + JsonUtils.toJsonFast(downloadPaths) + "')");
    }

    @NotNull
    public static TAttachResult gettAttachResult(String downloadUrl, File file) {
        TAttachResult result = new TAttachResult();
        // The creation time is the file's last-modified time in yyyy-MM-dd HH:mm:ss.
        result.setCTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified())));
        result.setDownloadpath(downloadUrl);
        result.setDownloadsize("");
        // The record is fixed to extension png and marked complete with status and state both 1.
        result.setExtension("png");
        result.setName(file.getName());
        result.setPath(file.getAbsolutePath());
        result.setPic("");
        result.setResouceid("");
        result.setSize("" + file.length());
        result.setNickID(NickInfo.getMaskId());
        result.setUid("" + UserInfo.getUserId());
        result.setStatus(1);
        result.setState(1);
        return result;
    }

    /**
     * 获取最终的Url
     *
     * @param url
     * @return
     */
    public static String getNewFileUrl(String url) {
        // Only the text between the first "/h5/" and the next one, if any, is kept as the route
        // part.
        String[] newUrl = url.split("/h5/");
        if (newUrl.length > 1) {
            String localH5Path = OfflineH5Manger.getLocalH5Path();
            // The offline entry point is <local H5 path>/h5/newh5/index.html.
            String h5 = localH5Path + File.separator + "h5" + File.separator + "newh5";

            String indexPath = h5 + File.separator + "index.html";
            boolean exist = new File(indexPath).exists();
            if (exist) {
                url = "file://" + h5 + File.separator + "index.html" + newUrl[1];
                Logger2.info("--yzj--", "新地址 离线 url = " + url);
                return url;
            }
        }
        return null;
    }

    public static void handleCookieInvalid(Activity activity, WebView webView, CallData callData) {
        // Visitors are skipped; for others, login runs and then the page's refreshCookie() is
        // called.
        if (!UserInfo.isVisitor()) {
            AutoLoginManager.login(activity, true, () -> WebUtil.execJs(webView, "refreshCookie()"));
        }
    }

    public static void handleSearch(Context context, CallData callData) {
        String name = callData.getName();
        // An empty search name opens nothing.
        if (!TextUtils.isEmpty(name)) {
            ActivitySkipUtils.searchSkip(context, name);
        }
    }

    public static void openNativePage(Context context, CallData callData) {
        try {
            // A null data string throws NullPointerException, which the JSONException catch does
            // not handle.
            String data = Objects.requireNonNull(callData.getData());
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.optJSONObject("params");
            // "space" and "post" need a params object; without it nothing opens.
            if ("space".equals(jsonObject.optString("page")) && params != null) {
                String subTab = params.optString("tab", "");
                ActivitySkipUtils.friendSpaceSkip(context, params.optString("maskId", ""), subTab);
            } else if ("post".equals(jsonObject.optString("page")) && params != null) {
                String name = params.optString("name", "");
                String id = params.optString("resourceId", "");
                // resourceId is preferred, and id is used only when resourceId is absent or empty.
                if (id.equals("")) {
                    id = params.optString("id", "");
                }
                ThreadActivity.post(context, name, id, params.optString("resourceType", ""));
            } else if ("search".equals(jsonObject.optString("page"))) {
                // The search page always opens with the "all" scope.
                ActivitySkipUtils.searchSkip(context, "all");
            }
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "openNativePage Exception:" + e);
        }
    }

    public static void startActivityByUrl(Activity activity, String url) {
        // The main screen, or a URL that XsPage recognises, is routed by XsPage to the matching
        // native page.
        if (activity.getClass().getName().contains("MainActivity2") || XsPage.Companion.matchAll(url)) {
            XsPage.Companion.skip(activity, url, false);
        } else {
            // Other URLs open as a picture viewer when isPictureUrl accepts them.
            boolean pictureUrl = isPictureUrl(url);
            if (pictureUrl) {
                showPicture(activity, url);
            } else {
                Intent intent = ShowWebActivity.getIntent(activity, url);
                // Code 302 is the one delResultOK listens for when the web screen returns.
                activity.startActivityForResult(intent, 302);
            }
        }
    }

    public static void share(WebView webView, Activity activity, String url, String shareData) {
        // Share data with a title is used as given; otherwise the page's own title and URL are
        // shared as a link.
        ShareData bean = JsonUtils.parseObject(shareData, ShareData.class);
        if (bean != null && !TextUtils.isEmpty(bean.getShareTitle())) {
            // Without a base64 image the share is a web link; with one, the image is decoded to a
            // file and shared as an image.
            if (TextUtils.isEmpty(bean.getShareImgBase64())) {
                bean.setShareType(ShareType.WEB_URL);
            } else {
                // The image is always written to the same temp.png, replacing any earlier share
                // image.
                String path = FilePath.XS_PATH + "/temp.png";
                CodecUtil.writeFileBytes(CodecUtil.decodeBase64(bean.getShareImgBase64()), path);
                bean.setShareType(ShareType.IMAGE);
                bean.setShareImgPath(path);
            }
        } else {
            // The fallback summary is a fixed resource string.
            bean = ShareType.WEB_URL.create(webView.getTitle(), webView.getUrl(), "");
            bean.setShareSummary(ResourceUtils.getString(R.string.share_webpage_look_look));
        }
        // The dialog also gets whether the URL matches the ETHICS page.
        ShareDialog dialog = new ShareDialog(activity, XsPage.ETHICS.match(url), bean);
        dialog.show();
    }

    /**
     * 调用H5的分享方法
     *
     * @param webView
     * @param activity
     * @param url
     */
    public static void onShare(WebView webView, Activity activity, String url, String shareData) {
        // With no share data, the page's getShareData() is evaluated and its result is used once
        // it arrives asynchronously.
        if (TextUtils.isEmpty(shareData)) {
            // The returned value is passed to share as-is; share falls back to a page link if it
            // cannot read a titled ShareData from it.
            webView.evaluateJavascript("getShareData()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String jsonString) {
                    WebUtil.share(webView, activity, url, jsonString);
                }
            });
        } else {
            WebUtil.share(webView, activity, url, shareData);
        }
    }

    /**
     * 显示是否打开外部应用的弹窗
     *
     * @param context
     * @param finalUrl
     */
    public static void showQueryDialog(final Activity context, final String finalUrl) {
        QueryDialog.Companion.show(context, R.string.webview_openapp_tip, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                try {
                    // The URI is parsed as an intent: URI, then narrowed before launching.
                    Intent intent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector means the intent is resolved from its
                    // action, data and browsable category rather than from a class named in the
                    // URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Throwable e) {
                    // Any failure, parsing or launching, shows one generic toast.
                    ToastUtils.showToast(R.string.link_open_failed);
                }
            }
        });
    }

    public static void copyLink(Activity activity, String url) {
        // An empty URL only shows the nothing-to-copy toast; the clipboard is left untouched.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.copy_content_null));
            return;
        }
        ClipboardUtils.copyText(activity, url);
        ToastUtils.showToast(ResourceUtils.getString(R.string.copy_success));
    }

    /**
     * 打开app内附件
     */
    public static void openFile(WebView webView, Map<Integer, CallData> callbackMap, CallData callData) {
        try {
            JSONObject jsonObject = new JSONObject(callData.getData());
            String Callback = callData.getCallback();
            // Without a callback the page would get no answer, so nothing is opened.
            if (TextUtils.isEmpty(Callback)) {
                return;
            }
            String downloadUrl = jsonObject.optString("downloadUrl", "");

            // The page gets "true" or "false" depending on whether AttachUtil could open the file
            // at that download URL.
            boolean openStatus = AttachUtil.openFile2(ThreadUtils.getContext(), downloadUrl);
            executeCallBack(webView, callbackMap, callData, openStatus ? "true" : "false");

        } catch (JSONException e) {
        }

    }

}
