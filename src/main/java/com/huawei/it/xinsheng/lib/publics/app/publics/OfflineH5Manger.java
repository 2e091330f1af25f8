/*
 * Keeps an offline H5 resource package under the app's files directory, laid out as
 * filesDir/appVersionCode/h5Version. updateH5 stores the server's URL, MD5 and version in static
 * fields and stops early if that version's directory already exists. Otherwise it deletes the
 * older package and downloads the zip; a background thread then checks the MD5 and clears and
 * unzips the target directory, with up to three attempts at each step. On success it saves the new
 * versions, reports to the log endpoint, broadcasts an H5 cache clear and sets the exist flag.
 * cleanH5Dir and checkFileByMd5 read the static fields that updateH5 fills in, so updateH5 must
 * run before them.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.android.ThreadUtils;
import app.utils.AndroidUtils;
import http.MediaTypes;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class OfflineH5Manger {

    private static final String TAG = "OfflineH5Manger";

    /**
     * These static fields are shared between updateH5 and the download callback's worker thread; a
     * later updateH5 call overwrites them for any download still running.
     */
    private static String sDownUrl;
    private static String sLocalH5Version;
    private static String sLocalH5Path;
    private static String sH5Version;
    private static String sFileMd5;
    // 文件名
    private static String sZipFileName;

    // 用户APP版本信息
    private static String sLocalAppVersion;
    private static String sAppVersion;
    //手机下载目录
    private static String sFileRoot;
    /**
     * Only read and written through the accessors below; nothing else in this class uses it.
     */
    private static boolean sIsActive;
    /**
     * Set to true when the version directory is found or an unzip succeeds, and set to false by
     * cleanH5Dir.
     */
    private static boolean sExist;

    public static boolean isExist() {
        return sExist;
    }

    public static void setExist(boolean exist) {
        sExist = exist;
    }

    public static boolean isIsActive() {
        return sIsActive;
    }

    public static void setIsActive(boolean isActive) {
        sIsActive = isActive;
    }

    public static String getLocalH5Path() {
        return sLocalH5Path;
    }

    public static void setLocalH5Path(String localH5Path) {
        sLocalH5Path = localH5Path;
    }

    /**
     * 更新资源
     */
    public static void updateH5(final Context context, String downUrl,
                                final String md5, String h5Version) {
        sDownUrl = downUrl;
        sFileMd5 = md5;
        sH5Version = h5Version;
        Logger2.debug(TAG, "downUrl = " + sDownUrl);
        Logger2.info(TAG, "h5Version = " + sH5Version);

        // The MD5 is not checked here, so a missing MD5 surfaces later as a failed check rather
        // than an early return.
        if (sDownUrl == null || sH5Version == null) {
            Logger2.info(TAG, "接口未返回数据，不更新...");
            return;
        }
        // 获取下载包到手机上的路径
        sFileRoot = context.getFilesDir().getPath();
        Logger2.debug(TAG, "fileRoot = " + sFileRoot);
        // The zip is named after the H5 version, for example version 5 gives 5.zip directly in the
        // files root.
        sZipFileName = sH5Version + ".zip";
        // 用户上次安装的appVersion版本号
        sLocalAppVersion = VersionInfo.getLocalAppVersion();
        Logger2.debug(TAG, "localAppVersion = " + sLocalAppVersion);
        // 用户本次安装的appVersion版本号
        sAppVersion = AndroidUtils.getVersionCode() + "";
        Logger2.debug(TAG, "appVersion = " + sAppVersion);
        // 用户本地的H5版本号
        sLocalH5Version = VersionInfo.getOfflineH5Version();
        Logger2.info(TAG, "localH5Version = " + sLocalH5Version);

        // 拼接本地移动包目录
        sLocalH5Path = sFileRoot + File.separator + sAppVersion + File.separator + sH5Version;
        Logger2.debug(TAG, "离线包目录 = " + sLocalH5Path);

        File hybridDir = new File(sLocalH5Path);
        // 判断H5本地版本目录是否存在，若存在则表示本地移动包已经是最新了，不下载
        if (hybridDir.exists() && hybridDir.isDirectory()) {
            Logger2.debug(TAG,"离线包目录存在，说明离线包ok，不更新...");
            sExist = true;
            return;
        }
        Logger2.debug(TAG,"离线包目录不存在，需要下载更新...");

        // 删除旧的离线包目录
        String deleteFilePath = null;
        // If the app version is unchanged, only the old H5 subdirectory is removed. After an app
        // upgrade, for example from 119 to 120, the whole filesDir/119 tree is removed along with
        // every package under it.
        if (sLocalAppVersion.equals(sAppVersion)) {
            // 当前最新安装的appVersion版本跟上次安装的版本一样，则删除旧H5资源
            deleteFilePath = sFileRoot + File.separator + sLocalAppVersion + File.separator + sLocalH5Version;
            Logger2.info(TAG, "app版本号相同，仅离线包升级，老版本离线包目录删除：" + deleteFilePath);
        } else {
            // 当前最新安装的appVersion版本跟上次安装的版本不一样时，则删除上次app版本对应的目录
            deleteFilePath = sFileRoot + File.separator + sLocalAppVersion;
            Logger2.debug(TAG, "app升级，app版本号对应目录删除" + deleteFilePath);
        }
        deleteFile(new File(deleteFilePath));

        // A leftover zip from an earlier attempt is removed so the MD5 check reads only the new
        // download; if it cannot be removed the update stops.
        File zipFile = new File(sFileRoot, sZipFileName);
        if(zipFile.exists()) {
            if(!zipFile.delete()) {
                Logger2.info(TAG,"删除失败，本次升级终止" + zipFile.getAbsolutePath());
                return;
            }
        }

        Logger2.debug(TAG, "开启新线程，下载文件，校验，解压.....");
        // The zip path is passed to the callback, and the MD5 check and unzip later read the file
        // at this same path.
        Requester.req(context, downUrl, File.class, new HttpResponseCallback<File>(File.class, zipFile.getPath()) {
            @Override
            public void onResponseClass(File response) {
                super.onResponseClass(response);

                // 使用接口返回的md5值，保存到sFileMd5
                sFileMd5 = md5;

                // Hashing and unzipping run on a new thread rather than on the thread that
                // delivers the response.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean checkMd5Flag = false;

                        // 校验Md5,最多尝试3次，成功一次则成功
                        for (int i = 0; i < 3; i++) {
                            checkMd5Flag = checkFileByMd5();
                            if (checkMd5Flag) {
                                break;
                            }
                        }

                        if (!checkMd5Flag) {
                            Logger2.debug(TAG, "文件下载或校验错误, 本次升级终止......");
                            return;
                        }

                        // 拼接本地离线包目录
                        sLocalH5Path = sFileRoot + File.separator + sAppVersion + File.separator + sH5Version;
                        Logger2.debug(TAG, "解压路径 = " + sLocalH5Path);
                        // 解压,给解压3次机会
                        boolean zipUncompressFlag = false;
                        // Each attempt first clears the target directory so that files from a
                        // failed attempt do not remain. If clearing fails, the update ends
                        // immediately and the zip is left on disk.
                        for (int i = 0; i < 3; i++) {
                            // 每次解压前，清空目录
                            boolean cleanH5DirFlag = cleanH5Dir();
                            if (!cleanH5DirFlag) {
                                Logger2.info(TAG, "清除目录失败，本次升级终止......");
                                return;
                            } else {
                                zipUncompressFlag = zipUncompress(new File(sFileRoot, sZipFileName), sLocalH5Path);
                                if (zipUncompressFlag) {
                                    break;
                                }
                            }
                        }

                        // 将下载的zip文件清理掉
                        File htPhoneZip = new File(sFileRoot, sZipFileName);
                        htPhoneZip.delete();

                        if (zipUncompressFlag) {
                            // 记住更新后的版本信息
                            VersionInfo.putLocalAppVersion(sAppVersion);
                            VersionInfo.putOfflineH5Version(sH5Version);

                            String uploadLog = getPlatFromName() + "[离线包升级成功] version = ("
                                    + sLocalH5Version + "->" + sH5Version + ")--md5 = " + sFileMd5 + "--downloadurl=" + sDownUrl;
                            uploadLog2Server(uploadLog);
                            Logger2.debug(TAG, uploadLog);

                            // 升级成功后，清除H5缓存
                            Logger2.info(TAG, "清除H5缓存");
                            Broadcast.CLEAR_H5_CACHE.send();
                            sExist = true;
                        } else {
                            // 解压失败，清除残留目录，以便下次重新下载
                            cleanH5Dir();
                        }
                    }
                }).start();
            }

            @Override
            public void onErrorResponse(int errCode, String msg) {
                // Download errors only reach the base class; nothing is cleaned up and no state
                // changes.
                super.onErrorResponse(errCode, msg);
            }
        });
    }

    /**
     * 清空离线包目录
     *
     * @return true -- 成功，false -- 失败
     */
    public static boolean cleanH5Dir() {
        Logger2.debug(TAG, "start cleanH5Dir......");

        boolean isSuccess = false;

        try {
            // Uses whatever sLocalH5Path was last set by updateH5 or setLocalH5Path.
            File dir = new File(sLocalH5Path);
            if (dir.exists()) {
                deleteFile(dir);
                // If the directory survives the recursive delete, it is renamed to
                // path_currentMillis and the renamed copy is deleted, which frees the original
                // path even when its contents could not be removed.
                if (dir.exists()) {
                    Logger2.info(TAG, "删除离线包目录失败......");
                    File file = new File(dir.getPath() + "_" + System.currentTimeMillis());
                    if (!dir.renameTo(file)) {
                        Logger2.info(TAG, "重命名离线包也失败.....");
                    } else {
                        deleteFile(file);
                    }
                } else {
                    Logger2.debug(TAG, "删除离线包目录成功");
                }
            }

            // The flag and the stored version are reset even if removal failed; the result depends
            // only on whether the directory still exists.
            sExist = false;
            Logger2.info(TAG, "end cleanH5Dir......");
            VersionInfo.putOfflineH5Version("0");
            isSuccess = !dir.exists();
        } catch (Exception e) {
            DiskLogUtils.write("离线包删除失败");
            sExist = false;
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Returns the platform label that is put in front of uploaded log lines.
     */
    public static String getPlatFromName() {
        String platFormName = "";
        if (AndroidUtils.isHarmonyOs()) {
            platFormName = "[Harmony]";
        } else {
            platFormName = "[Android]";
        }
        return platFormName;
    }

    /**
     * 删除文件或目录
     *
     * @param file
     */
    private static void deleteFile(File file) {
        // Deletes depth-first: children go before their directory, because a directory only
        // deletes once it is empty. A path that does not exist is ignored, and failed deletes are
        // not reported.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * 解压文件
     */
    private static boolean zipUncompress(File zippedFile, String targetDir) {
        // The result starts true and becomes false only through the exception path or the early
        // return for an entry outside the target.
        boolean unCompressFlag = true;
        Logger2.debug(TAG, "start Uncompress----");
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zippedFile));
            ZipEntry zipEntry = null;

            // Directory entries are skipped; handleFile creates each file's parent directories
            // instead.
            while ((zipEntry = zis.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {
                    // This check only logs; extraction goes on either way.
                    if (TextUtils.isEmpty(targetDir) || TextUtils.isEmpty(zipEntry.getName())) {
                        Logger2.warn("UriUtils", "file path is wrong");
                    }

                    // Canonical paths resolve "..". For example, target filesDir/120/5 and entry
                    // ../../x resolve to filesDir/x, which lacks the prefix filesDir/120/5/, so
                    // the whole unzip returns false.
                    File file = new File(targetDir, zipEntry.getName());
                    String canonicalPath = file.getCanonicalPath();
                    String parent = new File(targetDir).getCanonicalPath();
                    if (!canonicalPath.startsWith(parent + File.separator)) {
                        XLog.e(TAG, "The offline zip file is error; zip entry path is: " + canonicalPath
                                + ", which is out of the destination path: " + targetDir);
                        return false;
                    }
                    handleFile(file);
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                    int count = -1;
                    byte[] buffer = new byte[1024];
                    // getNextEntry positions the stream at one entry, so read returns -1 at the
                    // end of that entry, not the whole archive; data is copied in 1024-byte
                    // chunks.
                    while ((count = zis.read(buffer)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                    // Streams are closed for each entry; the finally block closes the last ones
                    // again.
                    bos.close();
                    fos.close();
                }
            }
            Logger2.info(TAG, "end Uncompress----成功！");
        } catch (Exception e) {
            // The exception message is logged locally and also uploaded to the server.
            String uploadLog = getPlatFromName() + "[离线包解压错误]" + e.getMessage();
            Logger2.error(TAG, uploadLog);
            uploadLog2Server(uploadLog);
            unCompressFlag = false;
        } finally {
            IOUtils.close(zis);
            IOUtils.close(bos);
            IOUtils.close(fos);
        }
        return unCompressFlag;
    }

    /**
     * 创建目录
     */
    private static void handleFile(File dir) {
        try {
            // The canonical-path checks here only log; the only real effect of this method is
            // creating missing parent directories.
            String canonicalPath = dir.getCanonicalPath();
            if (TextUtils.isEmpty(canonicalPath)) {
                Logger2.info("OfflineH5Manger", "file canonicalPath is empty");
            }
        } catch (IOException e) {
            Logger2.error("OfflineH5Manger", "handleFile exception1: " + e.getMessage());
        }

        if(!dir.exists()){
            File parentFile = new File(dir.getParent());
            try {
                String canonicalPath = parentFile.getCanonicalPath();
                if (TextUtils.isEmpty(canonicalPath)) {
                    Logger2.info("UriUtils", "parentFile canonicalPath is empty");
                }
            } catch (IOException e) {
                Logger2.error("UriUtils", "handleFile exception2: " + e.getMessage());
            }
            // The result of mkdirs is ignored; if it fails, the FileOutputStream that follows
            // throws and the unzip fails.
            parentFile.mkdirs();
        }
    }

    /**
     * 校验文件
     */
    private static boolean checkFileByMd5() {
        try {
            // Reads the zip from the same location updateH5 used for the download.
            File zipFilePath = new File(sFileRoot, sZipFileName);
            String calculateMd5Str = FileUtils.getMd5ByFile(zipFilePath);
            Logger2.debug(TAG, "接口 md5 = " + sFileMd5);
            Logger2.debug(TAG, "计算 md5 = " + calculateMd5Str);

            // A null or empty hash counts as a mismatch.
            if (calculateMd5Str == null || calculateMd5Str.length() == 0) {
                Logger2.info(TAG, "离线包校验错误....");
                return false;
            }

            // An exact match is tried first. If the lengths differ, both values are left-padded
            // with zeros to 32 characters and compared again; for example, a computed "f3a…" of 31
            // characters becomes "0f3a…" and matches the server's 32-character "0f3a…". Values of
            // equal length that differ, including by letter case, fail.
            if (sFileMd5.equals(calculateMd5Str)) {
                Logger2.info(TAG, "离线包校验正确....");
                DiskLogUtils.write("离线包校验正确" + sFileMd5);
                return true;
            } else if (sFileMd5.length() != calculateMd5Str.length()) {
                // md5长度不一致时，补齐32位后再比较
                String paddedCalculatedMd5 = String.format("%32s", calculateMd5Str).replace(' ', '0');
                String paddedFileMd5 = String.format("%32s", sFileMd5).replace(' ', '0');
                Logger2.debug(TAG, "接口 32位补齐 md5 = " + paddedCalculatedMd5);
                Logger2.debug(TAG, "计算 32位补齐 md5 = " + paddedFileMd5);

                if (paddedCalculatedMd5.equals(paddedFileMd5)) {
                    Logger2.info(TAG, "离线包校验正确....");
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing server MD5, is logged and treated as a mismatch.
            Logger2.error(TAG, "checkFileByMd5 err = " + e.toString());
        }

        return false;
    }

    /**
     * 发日志到服务器
     */
    public static void uploadLog2Server(String content) {
        // Builds a JSON report with fixed type fields, device details and empty attachment lists,
        // then posts it to the report-log URL. The response callback does nothing further with the
        // result.
        final Map<String, Object> param = new HashMap<>();
        param.put("appVersion", String.valueOf(AndroidUtils.getVersionCode()));
        param.put("logType", "H5_UPGRADE");
        param.put("deviceModel", android.os.Build.MODEL);
        param.put("systemType", "ANDROID");
        param.put("systemVersion", android.os.Build.VERSION.RELEASE);
        param.put("content", content);
        param.put("imageIds", new ArrayList());
        param.put("attachmentIds", new ArrayList());
        // The device ID and request both use the context from ThreadUtils, so callers need not
        // pass a Context.
        param.put("deviceId", DeviceUtils.getAndroidId(ThreadUtils.getContext()));
        Requester.reqJson(ThreadUtils.getContext(), UrlManager.postReportLogUrl(), MediaTypes.JSON, new Gson().toJson(param), new HttpResponseCallback());
    }
}
