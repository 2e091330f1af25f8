/*
 * Checks for new versions of the app and of an offline H5 package, then shows an update dialog,
 * opens AppUpdateActivity, or tells the caller through IAppUpdateListener that no update will
 * happen. requestVersionData starts the app check and the H5 check one after the other; only the
 * app check ever calls the listener. requestVersionDataNoSure uses a separate version request
 * shown with a progress dialog, and opens the update screen directly when an update is needed. The
 * app check maps a status string in the result to a forced dialog, an optional dialog, or no
 * update.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkPluginVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkPluginVersionResult;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkPluginCallback;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.publics.OfflineH5Manger;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import app.utils.AndroidUtils;

import toast.ToastUtils;

import z.td.component.utils.Logger2;

public class AppUpdateControl {
    public interface IAppUpdateListener {
        void onNotNeedOrUserCancelUpdate();
    }

    //检查app和H5的更新
    public static void requestVersionData(Activity activity, IAppUpdateListener iAppUpdateListener) {
        updateAppFromWestore(activity, iAppUpdateListener);
        // The H5 check is started whatever the app check later decides.
        updateH5FromWestore(activity);
    }

    //请求版本信息，需要更新时跳转到更新页面
    public static void requestVersionDataNoSure(final Activity activity, final IAppUpdateListener iAppUpdateListener) {
        final ProgressDialog progressDialog = ProgressDialog.create(activity);
        AppUpdateRequest.reqAppVersionInfo(activity, new HttpResponseCallback<VersionInfoBean.VersionInfoWapper>() {
            @Override
            public void onResponseClass(VersionInfoBean.VersionInfoWapper t) {
                super.onResponseClass(t);
                // The response may arrive after the activity has started finishing; nothing is
                // done then, not even the listener call.
                if (activity.isFinishing()) {
                    return;
                }
                String update = t.update;
                VersionInfoBean ver = t.result;
                // Any update value other than "0", including null, opens the update screen with
                // the returned version data.
                if (!"0".equals(update)) {
                    ActivitySkipUtils.appUpdateSkip(activity, AppUpdateActivity.UPDATE_TYPE.TYPE_UPDATE_APP, ver);
                } else {
                    if (iAppUpdateListener != null) {
                        iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                    }
                }
            }

            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                super.onErrorResponse(errCode, errMsg);
                ToastUtils.showToast(errMsg);
                if (iAppUpdateListener != null) {
                    iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                }
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // The progress dialog is shown in onRequestPre and closed in onRequestAfter, so it
                // stays up only for the length of the request.
                DialogUtil.showDialogSafe(progressDialog);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(progressDialog);
            }
        });
    }

    //显示更新对话框
    private static void showUpdateDialog(final Activity activity, final IAppUpdateListener iAppUpdateListener, final VersionInfoBean ver, final int type) {
        // type 0 is the forced case, where cancelling closes this activity and exits all
        // activities; with type 1 a cancel is reported to the listener instead.
        int msgId = (type == 0) ? R.string.upgrad_must : R.string.upgrad_confirm;
        String content = activity.getString(msgId);
        new QueryDialog(activity, content, TextUtils.isEmpty(ver.content) ? "" : ver.content).setHintGravity(Gravity.LEFT)
                .setRightBtn(R.string.dialog_btn_update)
                .setOnQueryListener(new QueryDialog.OnQueryListener() {
                    @Override
                    public void onCancel() {
                        if (type == 0) {
                            activity.finish();
                            AppPublicsManager.get().exitAllActivity();
                        } else {
                            if (iAppUpdateListener != null) {
                                iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                            }
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // Confirming, in either case, opens the update screen and finishes the
                        // calling activity without calling the listener.
                        ActivitySkipUtils.appUpdateSkip(activity, AppUpdateActivity.UPDATE_TYPE.TYPE_UPDATE_APP, ver);
                        activity.finish();
                    }
                }).show();
    }

    private static void updateH5FromWestore(final Activity activity) {
        // The request lists a single plugin alias, "xsh5plugin", with version "0".
        List<Map<String, String>> aliasNames = new ArrayList<>(0);
        Map<String, String> map = new HashMap<>(0);
        map.put("aliasName", "xsh5plugin");
        map.put("ver","0");
        aliasNames.add(map);
        Lark.checkObreVoPluginVersion(AppConfigs.getAppAlias(),
                AndroidUtils.getVersionCode() + "", aliasNames, "3", "zh", new WeLinkPluginCallback() {
                    @Override
                    public void onSuccess(WeLinkPluginVersion obreVoPluginVersion) {
                        Logger2.debug("--checkObreVo--", "---PluginVersion--onSuccess-----" + obreVoPluginVersion);
                        List<WeLinkPluginVersionResult> result = obreVoPluginVersion.result;
                        // Only the first result is used; an empty or missing list ends the H5
                        // check with nothing reported.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        String downUrl = obreVoPluginVersion.result.get(0).updateUrl;
                        String ver = obreVoPluginVersion.result.get(0).newVerName;
                        OfflineH5Manger.updateH5(activity, downUrl, "md5下载时返回...", ver);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Logger2.debug("--checkObreVo--", "---PluginVersion--onFailure-----");
                    }
                });
    }

    private static void updateAppFromWestore(final Activity activity, final IAppUpdateListener iAppUpdateListener) {
        // Removes any xinsheng.apk left in the files directory before checking; AppUpdateActivity
        // stores its downloads under names that include the version.
        String filePath = activity.getFilesDir().getPath() + java.io.File.separator + "xinsheng.apk";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        Lark.checkObreVoAppVersion(AppConfigs.getAppAlias(), AndroidUtils.getVersionCode() + "", "3", "zh", new WeLinkAppCallback() {
            @Override
            public void onSuccess(WeLinkAppVersion obreVoAppVersion) {
                Logger2.debug("--checkObreVo--", "---AppVersion--onSuccess-----" + obreVoAppVersion);
                VersionInfoBean ver = new VersionInfoBean();
                ver.downloadServer = obreVoAppVersion.result.updateUrl;
                ver.appName = "心声社区";
                ver.content = obreVoAppVersion.result.tipZH;
                ver.versionName = obreVoAppVersion.result.newVer;
                ver.id= 1;
                String status = obreVoAppVersion.result.status;
                // Status "5" shows a prompt whose confirm exits the app, but the method does not
                // return here, so the checks below still run.
                if(status.equals("5")){
                    //提示此版本已失效并退出
                    PromptDialog.Companion.show(activity, "此版本已失效！", false, new PromptDialog.OnPromptListener() {
                        @Override
                        public void onConfirm() {
                            activity.finish();
                            AppPublicsManager.get().exitAllActivity();
                        }
                    });
                }
                // No download URL means no update, whatever the status.
                if (TextUtils.isEmpty(ver.downloadServer)) {
                    if (iAppUpdateListener != null) {
                        iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                    }
                    return;
                }
                // Status "4" gives the forced dialog, "2", "3" and "8" give the optional one, and
                // every other status reports no update. Example: status "3" with a URL shows the
                // dialog with type 1.
                if (status.equals("4")) {//强制更新
                    showUpdateDialog(activity, iAppUpdateListener, ver, 0);

                } else if (status.equals("2") || status.equals("3") || status.equals("8")) {//非强制更新
                    showUpdateDialog(activity, iAppUpdateListener, ver, 1);
                } else {
                    if (iAppUpdateListener != null) {
                        iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Logger2.debug("--checkObreVo--", "AppVersion--onFailure--message = " + s);
                // A failed check counts as no update, so the caller can go on.
                if (iAppUpdateListener != null) {
                    iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                }
            }
        });
    }

}
