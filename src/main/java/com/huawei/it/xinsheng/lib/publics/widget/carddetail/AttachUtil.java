/*
 * Decides how a post attachment reaches the user. When the file is in neither the managed (MDM)
 * store nor the plain file system, or a download is forced, it starts DownloadAccessoryService
 * with the attachment's details, optionally after a confirm dialog; otherwise it can open the file
 * already there. Opening prefers the MDM SDK for files in the managed store and otherwise uses an
 * external app found through an Intent. The current mask id and user id, read from NickInfo and
 * UserInfo, go into both the service request and the lookup of local download records.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

import java.io.File;

import toast.ToastUtils;
import app.utils.AndroidUtils;
import z.td.component.utils.Logger2;

public final class AttachUtil {

    private static final String TAG = AttachUtil.class.getSimpleName();

    /**
     * 使用服务单后下载
     */
    @SuppressLint("WrongConstant")
    public static void downloadByService(Context context, boolean isShowDialog, boolean openIfExists, String path, IAttachFileAble attach, boolean isForce) {
        File file;
        boolean isNone = true;
        // An empty or null path leaves isNone true, so the attachment is downloaded rather than
        // opened.
        if (!TextUtils.isEmpty(path)) {
            boolean fileExists = XsMdmHelper.isFileExists(path);
            file = new File(path);
            // A file counts as present if either the MDM store or the plain file system has it.
            isNone = !(fileExists || file.exists());
        }
        //本地没有文件或强制下载时走下载逻辑
        if (isNone || isForce) {
            // With the dialog, the download starts only from its confirm callback.
            if (isShowDialog) {
                QueryDialog.Companion.show(context, R.string.card_sure_download, new QueryDialog.OnQueryListener() {
                    @Override
                    public void onConfirm() {
                        downloadByService(context, attach);
                    }
                });
            } else {
                downloadByService(context, attach);
            }
        } else {
            // If the file exists and openIfExists is false, the call does nothing.
            if (openIfExists) {
                openFile(context, path);
            }
        }
    }

    /**
     * 使用服务单后下载
     */
    public static void downloadByService(Context context, String path, IAttachFileAble attach, boolean isForce) {
        // Opens a file that is already there instead of downloading it, and shows no dialog.
        downloadByService(context, false, true, path, attach, isForce);
    }

    /**
     * 使用服务单后下载, without forcing a download of a file that is already there.
     */
    public static void downloadByService(Context context, boolean isShowDialog, boolean openIfExists, String path, IAttachFileAble attach) {
        downloadByService(context, isShowDialog, openIfExists, path, attach, false);
    }

    private static void downloadByService(Context context, IAttachFileAble attach) {
        try {
            int threadNum = DownloadAccessoryService.THREADNUM;
            Intent intent = new Intent(context, DownloadAccessoryService.class);
            // Each attachment field travels as an Intent extra; uid is sent as a string, so a user
            // id of 42 becomes "42".
            intent.putExtra("attachid", attach.zgetAttachId());
            intent.putExtra("downloadpath", attach.zgetDownloadUrl());
            intent.putExtra("needencrypt", attach.zNeedEncrypt());
            intent.putExtra("extension", attach.zgetExtension());
            intent.putExtra("size", attach.zgetFileSize());
            intent.putExtra("fileName", attach.zgetFileName());
            intent.putExtra("mask_id", NickInfo.getMaskId());
            intent.putExtra("uid", "" + UserInfo.getUserId());
            // Only a CardAttachBean supplies the toast flag; other attachments leave that extra
            // unset.
            if (attach instanceof CardAttachBean) {
                intent.putExtra("downloadIsShowToast", ((CardAttachBean) attach).isShowToast);
            }
            context.startService(intent);
        } catch (Exception e) {
            // A failure to start the service is only written to the disk log, and the caller gets
            // no signal.
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    /**
     * 下载
     *
     * @param attach 要下载的附件
     */
    public static void download(Context context, IAttachFileAble attach) {
        // Without a network the call returns silently.
        if (!AndroidUtils.isNetworkConnected(context)) {
            return;
        }
        Intent intent = ActivitySkipUtils.getOnlineAccessoriesIntent(context, attach.zgetDownloadUrl(), attach.zgetFileName(), attach.zgetFileSize(), attach.zgetAttachId(), attach.zgetExtension(), attach.zNeedEncrypt());
        // The intent is handed to the storage permission check rather than started here.
        XsPermission.checkStorage(context, intent, 0);
    }


    /**
     * 打开文件
     *
     * @param mFilePath 文件路径
     */
    @SuppressLint("WrongConstant")
    public static boolean openFile(Context context, String mFilePath) {
        // Only a WPS document held in the MDM store goes to the SDK, and the SDK's result is
        // returned as is.
        boolean can = XsMdmHelper.isFileExists(mFilePath) && XsMdmHelper.isWPSFile(mFilePath);
        if (can) {
            return XsMdmHelper.openDocWithSDK(context, mFilePath);
        } else {
            try {
                Intent intent = FileUtils.openFile(mFilePath);
                // The intent is started only if at least one activity resolves it; otherwise, or
                // on any exception, a not-supported toast is shown and false is returned.
                if (context.getPackageManager().queryIntentActivities(intent, 1).size() > 0) {
                    context.startActivity(intent);
                    return true;
                } else {
                    ToastUtils.showToast(R.string.open_no_support);
                }
            } catch (Exception e) {
                ToastUtils.showToast(R.string.open_no_support);
            }
            return false;
        }
    }

    /**
     * 文件只在MDM存储中存在时用SDK打开，否则用外部应用打开
     * @param context
     * @param mFilePath
     * @return 是否成功打开
     */
    public static boolean openFile2(Context context, String mFilePath){
        // Unlike openFile, the SDK is used only when the file is in the MDM store but not on the
        // plain file system, whatever its type.
        boolean can = XsMdmHelper.isFileExists(mFilePath) && !((new File(mFilePath).exists()));
        if(can){
            return XsMdmHelper.openDocWithSDK(context, mFilePath);
        } else {
            Intent intent = FileUtils.openFile(mFilePath);
            // A null intent shows the no-file toast; a failed start is logged and shows the
            // not-supported toast.
            if(null!=intent){
                try{
                    context.startActivity(intent);
                    return true;
                }catch(Exception e){
                    Logger2.error(TAG, "openFile2 exception:"+e.getMessage());
                    ToastUtils.showToast(R.string.open_no_support);
                }
            }else{
                ToastUtils.showToast(R.string.file_no_exist);
            }
        }
        return false;
    }

    public static TAttachResult queryAttachResult(String downloadPath) {
        if (TextUtils.isEmpty(downloadPath)) {
            return null;
        }
        // An empty path gives null; otherwise the record is looked up by path together with the
        // current mask id and user id.
        return TAttachAdapter.queryDataByDownloadPath(downloadPath, NickInfo.getMaskId(), UserInfo.getUserId());
    }
}
