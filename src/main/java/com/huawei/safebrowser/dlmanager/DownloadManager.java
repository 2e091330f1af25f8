package com.huawei.safebrowser.dlmanager;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.download.DownloadUtil;
import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.utils.MDMFileUtil;
import com.huawei.safebrowser.utils.MimeTypeUtil;
import com.huawei.safebrowser.utils.Utils;

import java.util.List;

/**
 * download Manager class.
 */
public class DownloadManager {
    /**
     * Status values written here: 1 started, 0 paused, 2 succeeded, -1 failed. Category codes
     * passed to getDownloadFiles: 1 image, 2 video, 3 audio, 4 zip, 5 document.
     */
    private static final String TAG = "DownloadManager";

    /**
     * Store the download and send a command to start it.
     * @param fileInfo The info of the file which to download
     * @return >0 for success, -1 for fail
     */
    public static long addDownload(DownloadFileInfo fileInfo) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        // The row is inserted before the intent is built, so the service receives the database row
        // id. If the insert fails the id is -1, yet the service is still started with it.
        long fileId = dbManager.insertDownloadFile(fileInfo);
        Log.i(TAG, "Add download file : " + fileInfo.getFileName());
        // Must come before putExtra below, or the service would not receive the row id.
        fileInfo.setId(fileId);
        Intent intent = new Intent(BrowserSDK.api().getApplicationContext(), DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("FileInfo", fileInfo);
        BrowserSDK.api().getApplicationContext().startService(intent);
        return fileId;
    }

    /**
     * Send a download command to start or restart.
     * @param downloadUrl Download URL
     * @param contentDisposition Http header Content-Disposition
     * @param mimeType Download file mimetype
     * @param contentLength Download file length
     * @return >0 for success, -1 for fail
     */
    public static long addDownload(String downloadUrl, String contentDisposition, String mimeType, long contentLength) {
        DownloadFileInfo fileInfo = new DownloadFileInfo();
        fileInfo.setDate(System.currentTimeMillis());
        fileInfo.setUrlString(downloadUrl);
        fileInfo.setMimeType(mimeType);
        // getExistDownloadFile derives the name the same way, so its lookup finds this row.
        fileInfo.setFileName(DownloadUtil.getFileName(downloadUrl, contentDisposition));
        fileInfo.setCategoryType(MimeTypeUtil.getFileCategory(mimeType, fileInfo.getFileName()));

        // The path is <external cache>/download/<hash>.<suffix>, with the hash taken over fileName
        // + url. The same name and url therefore always map to the same file. hashCode may be
        // negative, which gives the file name a leading minus sign.
        String cacheFilePath = BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/" +
                (fileInfo.getFileName() + fileInfo.getUrlString()).hashCode() + "."+Utils.getFileSuffix(fileInfo.getFileName());
        String userName = BrowserSDK.userApi().getUserName();
        // With a user name set, the file goes under a per-user folder, e.g.
        // download/u1/<hash>.pdf.
        if (!TextUtils.isEmpty(userName)) {
            cacheFilePath = BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/"
                    + userName + "/" + (fileInfo.getFileName() + fileInfo.getUrlString()).hashCode() + "."+Utils.getFileSuffix(fileInfo
                    .getFileName());
        }
        fileInfo.setFilePath(cacheFilePath);
        // A content length of 0 is stored as -1, the value used for an unknown size.
        // setDownloadSuccess later replaces any size that is not positive.
        fileInfo.setFileSize(contentLength == 0 ? -1 : contentLength);
        fileInfo.setBreakPoints(1);
        fileInfo.setStatus(1);
        return addDownload(fileInfo);
    }

    /**
     * To obtain a downloaded file
     * @param downloadUrl Download URL
     * @param contentDisposition Http header Content-Disposition
     * @return the first matching download, or null if none
     */
    public static DownloadFileInfo getExistDownloadFile(String downloadUrl, String contentDisposition) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        // Same name derivation as addDownload. With several matches, the one with the lowest _id
        // is returned.
        String fileName = DownloadUtil.getFileName(downloadUrl, contentDisposition);
        List<DownloadFileInfo> files = dbManager.getDownloadFiles(downloadUrl, fileName);
        if (files.size() > 0) {
            return files.get(0);
        }
        return null;
    }

    /**
     * Send a delete file command.
     * @param fileInfo The info of the file
     */
    public static void sendDownloadDelete(DownloadFileInfo fileInfo) {
        Intent intent = new Intent(BrowserSDK.api().getApplicationContext(), DownloadService.class);
        intent.setAction("ACTION_DELETE");
        intent.putExtra("FileInfo", fileInfo);
        BrowserSDK.api().getApplicationContext().startService(intent);
    }

    /**
     * delete the download task.
     * @param fileInfo The info of the file which to delete
     * @return number of deleted file records, 0 for fail
     */
    public static int deleteDownload(DownloadFileInfo fileInfo) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        // The file row is deleted first and its count returned. Thread rows and the file on disk
        // are removed whatever that count is.
        int rc = dbManager.deleteDownloadFile(fileInfo.getId());
        dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        dbManager.deleteThread(fileInfo.getId());
        MDMFileUtil.deleteFileAsync(fileInfo.getFilePath(), fileInfo.getFileName());
        Log.i(TAG, "deleteDownload file : " + fileInfo.getFileName());
        return rc;
    }

    /**
     * Send a pause command.
     * @param fileInfo The info of the file which to pause
     */
    public static void sendDownloadPause(DownloadFileInfo fileInfo) {
        Intent intent = new Intent(BrowserSDK.api().getApplicationContext(), DownloadService.class);
        intent.setAction("ACTION_STOP");
        intent.putExtra("FileInfo", fileInfo);
        BrowserSDK.api().getApplicationContext().startService(intent);
    }

    /**
     * Set status task paused.
     * @param fileInfo The info of the file to pause
     */
    public static void setDownloadPause(DownloadFileInfo fileInfo) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        // Saves the current completeSize together with status 0.
        fileInfo.setStatus(0);
        dbManager.updateDownloadFile(fileInfo.getId(), fileInfo.getStatus(), fileInfo.getCompleteSize());
        Log.i(TAG, "setDownloadPause file : " + fileInfo.getFileName());
    }

    /**
     * Send a download command to start or restart.
     * @param fileInfo The info of the file
     */
    public static void sendDownloadStart(DownloadFileInfo fileInfo) {
        Intent intent = new Intent(BrowserSDK.api().getApplicationContext(), DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("FileInfo", fileInfo);
        // Writes no database row; setDownloadStart is what stores status 1.
        fileInfo.setStatus(1);
        BrowserSDK.api().getApplicationContext().startService(intent);
    }
    /**
     * Set status task start.
     * @param fileInfo The info of the file to download
     */
    public static void setDownloadStart(DownloadFileInfo fileInfo) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        fileInfo.setStatus(1);
        // Only status and the timestamp change; sizes stored earlier are kept.
        dbManager.updateDownloadFileStatus(fileInfo.getId(), fileInfo.getStatus());
        Log.i(TAG, "setDownloadStart file : " + fileInfo.getFileName());
    }

    /**
     * Set file size.
     * @param fileID The id of the file
     * @param fileSize file size
     */
    public static void setDownloadFileSize(long fileID, long fileSize) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        dbManager.updateDownloadFileSize(fileID, fileSize);
    }

    /**
     * Send a Fail command.
     * @param fileInfo The info of the file to download
     */
    public static void sendDownloadFail(DownloadFileInfo fileInfo) {
        Intent intent = new Intent(BrowserSDK.api().getApplicationContext(), DownloadService.class);
        intent.setAction("ACTION_FAIL");
        intent.putExtra("FileInfo", fileInfo);
        fileInfo.setStatus(-1);
        BrowserSDK.api().getApplicationContext().startService(intent);
    }

    /**
     * Set status task fail.
     * @param fileInfo The info of the file to download
     */
    public static void setDownloadFail(DownloadFileInfo fileInfo) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        fileInfo.setStatus(-1);
        dbManager.updateDownloadFileStatus(fileInfo.getId(), fileInfo.getStatus());
        Log.e(TAG, "setDownloadFail file : " + fileInfo.getFileName());
    }

    /**
     * Send a Success command.
     * @param fileInfo The info of the file to download
     */
    public static void sendDownloadSuccess(DownloadFileInfo fileInfo) {
        Intent intent = new Intent(BrowserSDK.api().getApplicationContext(), DownloadService.class);
        intent.setAction("ACTION_SUCCESS");
        intent.putExtra("FileInfo", fileInfo);
        BrowserSDK.api().getApplicationContext().startService(intent);
    }

    /**
     * Download Success, delete thread infos, update file infos.
     * @param fileInfo The info of the file to download
     */
    public static int setDownloadSuccess(DownloadFileInfo fileInfo) {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        // Thread rows are removed before the file row is marked as succeeded.
        dbManager.deleteThread(fileInfo.getId());
        long fileSize = fileInfo.getFileSize();
        // Falls back to the downloaded amount when the size was unknown. For example, fileSize -1
        // and completeSize 5000 store 5000 in both columns; if both are 0, the stored size is -1.
        if(fileSize <= 0){
            fileSize = fileInfo.getCompleteSize();
        }
        if (fileSize == 0) {
            fileSize = -1;
        }
        Log.i(TAG, "setDownloadSuccess file : " + fileInfo.getFileName());
        // 2 marks success. The same value goes into completeSize and fileSize, so the row reads as
        // fully downloaded.
        return dbManager.updateDownloadFile(fileInfo.getId(), 2,
                fileSize, fileSize);
    }

    /**
     * query all download infos
     * @return all download infos
     */
    public static List<DownloadFileInfo> getRecentDownloadList() {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        return dbManager.getAllDownloadFiles();
    }

    /**
     * query all Document download infos
     * @return Document download infos
     */
    public static List<DownloadFileInfo> getDocumentFileList() {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        return dbManager.getDownloadFiles(5);
    }

    /**
     * query all Image download infos
     * @return Image download infos
     */
    public static List<DownloadFileInfo> getImageFileList() {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        return dbManager.getDownloadFiles(1);
    }

    /**
     * query all Video download infos
     * @return Video download infos
     */
    public static List<DownloadFileInfo> getVideoFileList() {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        return dbManager.getDownloadFiles(2);
    }

    /**
     * query all Audio download infos
     * @return Audio download infos
     */
    public static List<DownloadFileInfo> getAudioFileList() {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        return dbManager.getDownloadFiles(3);
    }

    /**
     * query all Zip download infos
     * @return Zip download infos
     */
    public static List<DownloadFileInfo> getZipFileList() {
        DBManager dbManager = new DBManager(BrowserSDK.api().getApplicationContext());
        return dbManager.getDownloadFiles(4);
    }
}
