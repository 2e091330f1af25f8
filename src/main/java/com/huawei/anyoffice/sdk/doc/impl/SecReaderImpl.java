/*
 * Opens a document path in a viewer chosen by its MIME type, with the viewing settings carried in
 * an OpenDocOption. openDocWithSDK on the singleton proxy checks the path and type on the caller's
 * thread, then runs openFile on a new worker thread. openFile sends archives to an in-app viewer
 * activity, SDK-handled types to openFileWithSpecifiedApp, and all other types to FileOperManager.
 * openFileWithSpecifiedApp builds a VIEW intent with watermark and sandbox extras and picks its
 * target from a static recommended-app list, checking install state and minimum version. Outcomes
 * become Messages for a main-looper Handler that shows toasts using the context of the last stored
 * option.
 */
package com.huawei.anyoffice.sdk.doc.impl;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.anyoffice.sdk.doc.SecReader.RecommendedAppInfo;
import com.huawei.anyoffice.sdk.doc.api.FileOpenAPI;
import com.huawei.anyoffice.sdk.doc.api.FileOperAPI;
import com.huawei.anyoffice.sdk.doc.api.SInterface;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the per-instance state used by the proxy; the only instance is the one created inside
 * asInterface.
 */
public class SecReaderImpl {

    private static final String LOGTAG = "SecReader";
    /**
     * Extra key that openFileWithSpecifiedApp writes the SDK user name under and that getUserName
     * reads back from a received intent.
     */
    public static final String USER_NAME = "username";

    /**
     * Lazily created singleton proxy returned by asInterface; static, so every caller shares one
     * outer instance and its fields.
     */
    private static FileOpenProxy sProxy = null;
    /**
     * Static, process-wide table of MIME type to preferred app; null until a setRecommendedApp
     * overload first runs, and searched in list order, so the earliest matching entry wins.
     */
    private static List<RecommendedAppInfo> recommendedApps = null;
    /**
     * Last option passed to openDocWithSDK; the handler reads its context when each message is
     * handled, not when it was sent.
     */
    private OpenDocOption openDocOption;
    /**
     * Set on the worker thread when it had to prepare its own Looper; only logged afterwards.
     */
    private boolean createLooper = false;
    /**
     * Bound to the main Looper so toasts requested from worker threads are shown on the UI thread;
     * codes 1, 2 and -1 come from setOpenMessage, 3 (install) and 5 (update) from
     * popupAppOperation, and any other code, such as the 0 of a successful open, shows nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (openDocOption == null || openDocOption.context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Utils.showToast(openDocOption.context, SDKStrings.getInstance().get_anyoffice_msg_openfile_failed(), Toast.LENGTH_SHORT);
                    break;
                case 2:
                    Utils.showToast(openDocOption.context, SDKStrings.getInstance().get_anyoffice_doc_open_failed() + ":DocUtil.GIGATRUST_NOT_INSTALLED", Toast.LENGTH_SHORT);
                    break;
                case 3:
                    Utils.showToast(openDocOption.context, SDKStrings.getInstance().get_anyoffice_doc_open_failed() + ":DocUtil.APP_INSTALL_PACKAGE", Toast.LENGTH_SHORT);
                    break;
                case 5:
                    Utils.showToast(openDocOption.context, SDKStrings.getInstance().get_anyoffice_doc_open_failed() + ":DocUtil.APP_UPDATE_PACKAGE", Toast.LENGTH_SHORT);
                    break;
                case -1:
                    Utils.showToast(openDocOption.context, SDKStrings.getInstance().get_anyoffice_doc_open_failed(), Toast.LENGTH_SHORT);
                    break;

            }
        }
    };

    /**
     * Private so that instances are only created through asInterface.
     */
    private SecReaderImpl() {

    }

    /**
     * Synchronized so concurrent first calls build a single proxy; the temp folder under external
     * storage is only attempted on that first call, and mkdir creates just the last directory, so
     * a failure is only logged and does not stop the proxy being returned.
     */
    public static synchronized FileOpenAPI asInterface() {
        if (null == sProxy) {
            sProxy = (new SecReaderImpl()).new FileOpenProxy().asInterface();
            File folder_temp = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/AnyOffice/filemanager_temp/");
            if (!folder_temp.exists()) {
                if (!folder_temp.mkdir()) {
                    Log.e(LOGTAG, "SecReaderImpl -> FileOpenAPI failed");
                }
            }
        }
        return sProxy;
    }

    /**
     * Returns true when the path ends with any listed extension, or when the list is non-empty but
     * the path is empty; an empty list returns false without looking at the path.
     */
    private boolean isNonsupportFileExtensions(OpenDocOption option) {
        if (option.nonsupportFileExtensions.length == 0) {
            return false;
        } else {
            if (TextUtils.isEmpty(option.filePath)) {
                Log.e(LOGTAG, "SecReaderImpl -> isNonsupportFileExtensions filePath is null");
                return true;
            }
            for (String extension : option.nonsupportFileExtensions) {
                if (!TextUtils.isEmpty(extension)) {
                    // Entries may be given with or without the dot, so "doc" becomes ".doc" and
                    // matches "a.doc"; endsWith is case-sensitive, so it does not match "A.DOC".
                    if (!extension.startsWith(".")) {
                        extension = "." + extension;
                    }
                    if (option.filePath.endsWith(extension)) {
                        Log.i(LOGTAG, "SecReaderImpl -> isNonsupportFileExtensions " + extension + " is nonsupport");
                        return true;
                    }
                }
            }
            Log.i(LOGTAG, "SecReaderImpl -> isNonsupportFileExtensions " + option.filePath);
            return false;
        }
    }

    /**
     * Returns 0 when a viewer was launched or the path was handed to FileOperManager, -1 for
     * missing arguments, a missing file or an excluded extension, and otherwise the code from
     * openFileWithSpecifiedApp; openDocWithSDK runs it on a worker thread and passes the result to
     * setOpenMessage.
     */
    private int openFile(OpenDocOption option) {
        Log.i(LOGTAG, "SecReaderImpl -> openFile start");
        int result = -1;
        if (option != null && option.context != null && option.filePath != null && !option.filePath.isEmpty()) {
            if (new FileSecurity().isExist(option.filePath)) {
                if (isNonsupportFileExtensions(option)) {
                    return result;
                }
                String filetype = FileOpenUtil.getMIMEType(option.filePath);
                Log.i(LOGTAG, "openFile-> getMIMETypeByPath:" + filetype);
                if ("*/*".equals(filetype) && option.openFileType != null) {
                    filetype = option.openFileType;
                    Log.i(LOGTAG, "openFile-> getMIMETypeByoption:" + filetype);
                }
                // Archives are shown by an activity inside the calling app. The type is taken from
                // the suffix first, and otherwise from the subtype of openFileType, so
                // "application/x-7z" gives "x-7z".
                if (isCompressedType(filetype)) {
                    String type = "";
                    if (option.filePath.endsWith("rar")) {
                        type = "rar";
                    } else if (option.filePath.endsWith("zip")) {
                        type = "zip";
                    } else if (option.openFileType != null) {
                        type = option.openFileType.split("/")[1];
                    }
                    Intent intent = new Intent();
                    intent.setClassName(option.context.getPackageName(), 
                                "com.huawei.anyoffice.sdk.doc.ui.RarViewer");
                    intent.setDataAndType(Uri.fromFile(new File(option.filePath)), type);
                    // NEW_TASK is needed because the context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    option.context.startActivity(intent);
                    return 0;
                }
                // Types listed in the SDK MIME table go to the intent-based path; all other types
                // go to FileOperManager, and 0 is returned without waiting for its outcome.
                if (isSDKMIMEType(filetype)) {
                    result = openFileWithSpecifiedApp(option, filetype);
                } else {
                    openFileInternal(option.context, option.filePath, option.openFileType, option.getPackageName());
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * Matches exactly the three archive MIME strings that openFile sends to the in-app archive
     * viewer.
     */
    private boolean isCompressedType(String mimeType) {
        return mimeType.equals("application/anyoffice-compressed")
                    || mimeType.equals("application/rar")
                    || mimeType.equals("application/zip");
    }

    /**
     * Linear scan of the SDK MIME table for an exact, case-sensitive match.
     */
    private boolean isSDKMIMEType(String filetype) {
        for (int i = 0; i < FileOpenUtil.getSdkMimeMaptable().length; i++) {
            if (filetype.equals(FileOpenUtil.getSdkMimeMaptable()[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetched once when the instance is built; openFileInternal fetches it again if it came back
     * null.
     */
    FileOperAPI fileOperManagerProxy = FileOperManager.asInterface();

    private void openFileInternal(Context context, String filePath, String openFileType, String pkgName) {
        Log.i(LOGTAG, "openFileInternal start");
        if (fileOperManagerProxy == null) {
            fileOperManagerProxy = FileOperManager.asInterface();
        }
        fileOperManagerProxy.openFile(context, filePath, openFileType, pkgName);
        Log.i(LOGTAG, "openFileInternal end");
    }

    /**
     * Returns 0 when a launch was started, when a popup was queued, or when a .txt file was handed
     * to FileOperManager; 1 when no installed activity resolves the intent; and 3 when an update
     * is needed but the recommendation has no app name.
     */
    private int openFileWithSpecifiedApp(OpenDocOption option, String filetype) {
        int result = 0;
        Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp start" + " mimeType:" + filetype + ", filePath:" + option.filePath);
        if (option.filePath == null) {
            result = -1;
        } else {
            String user_name = SDKContext.getInstance().getUserName();
                Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp");
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // setFlags wipes any flags set earlier and addFlags ORs new ones in, so after
                // these two calls the intent carries both read and write URI grants.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setAction("android.intent.action.VIEW");
                intent.putExtra(USER_NAME, user_name);
                // Marker extra telling the receiving app that the launch came through this reader.
                intent.putExtra("anyofficeSecReaderOpenDoc", "true");

                // The defaults are written back into the option, so an option reused later keeps
                // the first generated text: the user name, a space, and the time in the pattern
                // above.
                if (null == option.waterMaskText) {
                    Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp add default waterMask Text");
                    option.waterMaskText = user_name + " " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
                }
                // A colour of 0 counts as unset and is replaced by a translucent colour with alpha
                // 50 out of 255.
                if (option.waterMaskColor == 0) {
                    Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp add default waterMask Color");
                    option.waterMaskColor = Color.argb(50, 199, 237, 204);
                }

                intent.putExtra("WaterMaskText", option.waterMaskText);
                intent.putExtra("WaterMaskColor", option.waterMaskColor);

                intent.putExtra("isScreenshotForbid", option.isScreenshotForbid);
                
                SDKContextOption sdkOption = SDKContext.getInstance().getOption();
                // Sandbox path and flag are only sent when the SDK options define a non-empty
                // sandbox path.
                if (!TextUtils.isEmpty(sdkOption.getSandboxPath())) {
                    intent.putExtra("huawei_sandbox_path", sdkOption.getSandboxPath());
                    intent.putExtra("isHuweiIT", sdkOption.isHuaweiIT());
                }

                if (null != option.getOpenMode()) {
                    intent.putExtra("OpenMode", option.getOpenMode());
                }

                Log.i(LOGTAG, "SecReaderImpl -> WPS office Set water mark OK");
                Log.i(LOGTAG, "SecReaderImpl -> openFilePath is :" + option.getFilePath());
                // Caller extras are merged last, so any of them that share a key with the extras
                // above replace those values.
                if (null != option.getExtras()) {
                    intent.putExtras(option.getExtras());
                }
                // A recommendation only counts when its MIME type equals the resolved type exactly
                // and it has a package name.
                RecommendedAppInfo recommendedAppInfo = containInRecommenedList(filetype);
                if (recommendedAppInfo == null || TextUtils.isEmpty(recommendedAppInfo.packageName)) {
				
				 // Without a recommendation, .txt files go to FileOperManager and keep result 0.
				 if (option.filePath.endsWith(".txt")) {
                        openFileInternal(option.context, option.filePath, option.openFileType, option.getPackageName());
                        return result;
                    }
                    // When no activity resolves the intent the result becomes 1, which
                    // setOpenMessage turns into the "open file failed" toast.
                    if (!isIntentAvailable(option.context, intent)) {
                        result = 1;
                    } else {
					 
                        Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp intent:" + intent.toUri(0));
                     
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
                        option.context.startActivity(intent);
						
                    }
                } else {
                    String packageName = recommendedAppInfo.packageName;
                    Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp prepare to judge app has already installed or not");
                    // An installed app is checked against the minimum version only when both the
                    // minimum and the installed version name pass verifyVesionName; otherwise the
                    // launch goes ahead.
                    if (isAppInstalled(option.context, packageName)) {
                        String miniVersionNameStr = recommendedAppInfo.miniVersionName;
                        if (TextUtils.isEmpty(miniVersionNameStr) || !verifyVesionName(miniVersionNameStr)) {                             
                        } else {
                            String currentSpecifiedAppVersionCode = getAppVersionName(option.context, packageName);
                            if (currentSpecifiedAppVersionCode != null && verifyVesionName(currentSpecifiedAppVersionCode)) {
                                Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp currentSpecifiedAppVersionCode:" + currentSpecifiedAppVersionCode + ", miniVersionName:" + miniVersionNameStr);
                                // A positive comparison means the minimum is newer. For minimum
                                // "2.1" and installed "2.0.5", segment 1 gives 1 - 0 = 1, so the
                                // user is asked to update.
                                if (compareVersionName(miniVersionNameStr, currentSpecifiedAppVersionCode) > 0) {
                                    Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp need to update app");
                                    // containInRecommenedList only returns entries with a package
                                    // name, so result 3 here comes from a missing app name, for
                                    // example one added through the two-argument
                                    // setRecommendedApp.
                                    if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(recommendedAppInfo.appName)) {
                                        result = 3;
                                    } else {
                                        popupAppOperation(option.context, packageName, recommendedAppInfo.appName, 5);					
                                    }								
                                    return result;
                                }
                            }
                        }

                        // getUriForFile needs a provider with this authority declared in the app
                        // manifest and a path configuration that covers the file; otherwise it
                        // throws IllegalArgumentException.
                        Uri _uri = FileProvider.getUriForFile(option.getContext(), "com.kingsoft.moffice_pro_hw.fileprovider", new File(option.filePath));

                        if (_uri != null) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setData(_uri);
                        final ComponentName cn = new ComponentName("com.kingsoft.moffice_pro_hw", "cn.norvavio.moffice.documentmanager.PreStartActivity2");
                        // The launch is posted to the main looper, so openFileWithSpecifiedApp
                        // returns 0 before the activity has started.
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Launch the WPS entry activity from the main thread
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                intent.setComponent(cn);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                option.context.startActivity(intent);
                            }
                        });
 
 
                    } else {
						
						
						 // The app is not installed: .txt files fall back to FileOperManager, and
						 // other types queue the install toast (code 3) while returning 0.
						 if (option.filePath.endsWith(".txt")) {
                        openFileInternal(option.context, option.filePath, option.openFileType, option.getPackageName());
                        return result;
                    }
                        popupAppOperation(option.context, packageName, recommendedAppInfo.appName, 3);
                    }
                }
            Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp result:" + result);
        }
        return result;
    }

    /**
     * Queues a message with the given code on the main-thread handler, with the package and app
     * names in its Bundle; callers use 3 to mean install and 5 to mean update.
     */
    private void popupAppOperation(Context context, String packageName, String appName, int operation) {
        Message msg = handler.obtainMessage();
        msg.what = operation;
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("appName", appName);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Returns a positive number when versionName1 is newer, a negative number when it is older,
     * and 0 when they are equal; a null argument counts as newer than a non-null one.
     */
    public int compareVersionName(String versionName1, String versionName2) {
        if (versionName2 == null && versionName1 == null)
            return 0;
        else if (versionName1 == null)
            return 1;
        else if (versionName2 == null)
            return -1;
        // Any run of characters that are not letters or digits separates segments, so "1.2.10"
        // becomes [1, 2, 10].
        String[] versionArr1 = versionName1.split("[^a-zA-Z0-9]+");
        String[] versionArr2 = versionName2.split("[^a-zA-Z0-9]+");
        int len = Math.min(versionArr2.length, versionArr1.length);
        // The loop runs one step past the shorter array so the length check can decide prefixes:
        // "1.2" against "1.2.0" reaches i == 2 on the first array only and returns -1.
        for (int i = 0; i <= len; i++) {
            if (i == versionArr1.length) {
                if (i == versionArr2.length) {
                    return 0;
                } else {
                    return -1;
                }
            } else if (i == versionArr2.length) {
                return 1;
            } else {
                // Integer.parseInt throws NumberFormatException for segments containing letters;
                // the caller in this class only passes strings already checked by
                // verifyVesionName.
                int int_v1 = Integer.parseInt(versionArr1[i], 10);
                int int_v2 = Integer.parseInt(versionArr2[i], 10);
                if (int_v1 != int_v2) {
                    return int_v1 - int_v2;
                } else {
                    // Equal numbers can still differ as text, as with "01" and "1"; the string
                    // comparison then decides, and here gives a negative result.
                    int cmp_v = versionArr1[i].compareTo(versionArr2[i]);
                    if (cmp_v != 0) {
                        return cmp_v;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Accepts only strings without a leading or trailing dot whose characters are all in the class
     * below, which holds digits, dots and '|'; "10.2.1" passes, while ".5" and "10.2a" fail.
     */
    private boolean verifyVesionName(String miniVersionNameStr) {
        if (miniVersionNameStr.startsWith(".") || miniVersionNameStr.endsWith(".")) {
            return false;
        }
        String VESION_CODE_REGEX = "[0-9|\\.]*";
        Pattern pattern = Pattern.compile(VESION_CODE_REGEX);
        Matcher matcher = pattern.matcher(miniVersionNameStr);
        return matcher.matches();
    }
	
   /**
    * Returns the installed versionName, or null when the package is not installed.
    */
   private String getAppVersionName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Returns the first resolved activity that belongs to pkgName, or null when none of the
     * activities matching the intent do.
     */
    private ActivityInfo isIntentAvailableInSpecifiedPkg(Context context, Intent intent, String pkgName) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (null != list && list.size() > 0) {
            for (ResolveInfo resolveInfo : list) {
                if (pkgName.equals(resolveInfo.activityInfo.packageName)) {
                    return resolveInfo.activityInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns true whenever getPackageInfo does not throw; a null context, a null PackageManager
     * or NameNotFoundException gives false.
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        boolean res = false;
        if (null == context) {
            Log.e(LOGTAG, "input context is null return false");
            return res;
        }
        PackageManager pkgmanager = context.getPackageManager();
        if (null == pkgmanager) {
            Log.e(LOGTAG, "get packagemanage is null");
            return res;
        }
        try {
            PackageInfo pInfo = pkgmanager.getPackageInfo(pkgName, 0);
            if (null == pInfo) {
                Log.i(LOGTAG, "getPackageInfo error");
            }
            return true;
        } catch (NameNotFoundException exp) {
            Log.i(LOGTAG, "getPackageInfo " + exp.getMessage());
        }
        return res;
    }

    /**
     * Returns the first entry whose MIME type matches and that has a package name, or null for an
     * empty type or an empty or missing list.
     */
    private RecommendedAppInfo containInRecommenedList(String mimeType) {
        if (TextUtils.isEmpty(mimeType) || null == recommendedApps) {
            return null;
        }
        if (recommendedApps.size() <= 0) {
            return null;
        }
        for (RecommendedAppInfo recommendedAppInfo : recommendedApps) {
            if (mimeType.equals(recommendedAppInfo.mimeType) && !TextUtils.isEmpty(recommendedAppInfo.packageName)) {
                return recommendedAppInfo;
            }
        }
        return null;
    }

    /**
     * Returns true when at least one activity resolves the intent as it stands, and logs the name
     * of each one.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        boolean res = false;
        Log.i(LOGTAG, "SecReaderImpl -> isIntentAvailable start");
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            for (ResolveInfo rs : list) {
                Log.i(LOGTAG, "SecReaderImpl -> isIntentAvailable activity info:" + rs.activityInfo.name);
            }
            res = true;
        }
        Log.i(LOGTAG, "SecReaderImpl -> isIntentAvailable end result:" + res);
        return res;
    }


    /**
     * Inner (non-static) class, so every call works on the outer singleton's handler and
     * openDocOption fields; the recommended list it edits is static.
     */
    public class FileOpenProxy implements FileOpenAPI, SInterface<FileOpenProxy> {
        public FileOpenProxy() {
		
        }

        /**
         * Stores the caller's list by reference, so later setRecommendedApp calls add to and
         * remove from that same list.
         */
        public boolean setRecommendedApp(List<RecommendedAppInfo> recommendedApps) {
            SecReaderImpl.recommendedApps = recommendedApps;
            return true;
        }

        @Override
        public FileOpenProxy asInterface() {
            return this;
        }

        @Override
        public String getMIMEType(String path) {
            return FileOpenUtil.getMIMEType(path);
        }


        /**
         * Runs openFile on a worker thread and reports its result to the main-thread handler
         * through setOpenMessage.
         */
        class OpenDocWithSDKRunnable implements Runnable {
            private final OpenDocOption option;

            OpenDocWithSDKRunnable(OpenDocOption option) {
                this.option = option;
            }

            @Override
            public void run() {
                // A Looper is prepared only if the thread has none; it is never started, so
                // nothing is dispatched on this thread.
                if (null == Looper.myLooper()) {
                    Looper.prepare();
                    createLooper = true;
                    Log.i(LOGTAG, "SecReaderImpl create looper");
                }

                // Resolves to the proxy's openFile, which forwards to the outer instance.
                int ret = openFile(option);
                Log.i(LOGTAG, "SecReaderImpl -> openDocWithSDK ret:" + ret);
                setOpenMessage(ret);
                if (createLooper) {
                    Log.i(LOGTAG, "SecReaderImpl stop looper");
                }
            }

        }


        /**
         * Maps openFile results 1, 2 and -1 to message codes of the same value; any other result
         * leaves what at the pooled Message's default of 0, which the handler ignores.
         */
        private void setOpenMessage(int ret) {
            Message msg = handler.obtainMessage();
            if (ret == 1) {
                msg.what = 1;
                Log.e(LOGTAG, "SecReaderImpl -> openDocWithSDK NoRecommendedAppException");
            } else if (ret == 2) {
                msg.what = 2;
            } else if (ret == -1) {
                msg.what = -1;
            }
            handler.sendMessage(msg);
        }


        @Override
        public String getUserName(Intent intent) {
            return intent.getStringExtra(USER_NAME);
        }

        /**
         * The qualifier is needed: an unqualified call here would resolve to this same method and
         * recurse forever.
         */
        @Override
        public int openFile(OpenDocOption option) {
            return SecReaderImpl.this.openFile(option);
        }

        /**
         * Delegates with an empty minimum version, which openFileWithSpecifiedApp treats as no
         * version requirement.
         */
        @Override
        public boolean setRecommendedApp(String packageName, String appName, String mimeType) {
            return setRecommendedApp(packageName, appName, "", mimeType);
        }

        /**
         * Rejects an empty package or app name; otherwise it removes the first existing entry for
         * the same MIME type and appends the new one, so each MIME type set this way has a single
         * entry.
         */
        public boolean setRecommendedApp(String packageName, String appName, String miniVersionName, String mimeType) {
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
                return false;
            }
            RecommendedAppInfo newRecommendedAppInfo = new RecommendedAppInfo();
            newRecommendedAppInfo.mimeType = mimeType;
            newRecommendedAppInfo.packageName = packageName;
            newRecommendedAppInfo.appName = appName;
            newRecommendedAppInfo.miniVersionName = miniVersionName;
            if (null != recommendedApps) {
                // Replace any existing entry for the same MIME type
                for (Iterator<RecommendedAppInfo> iterator = recommendedApps.iterator(); iterator.hasNext();) {
                    RecommendedAppInfo recommendedAppInfo = iterator.next();
                    if (recommendedAppInfo.mimeType.equals(newRecommendedAppInfo.mimeType)) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                SecReaderImpl.recommendedApps = new ArrayList<RecommendedAppInfo>();
            }
            SecReaderImpl.recommendedApps.add(newRecommendedAppInfo);
            return true;

        }


        /**
         * Unlike the other overloads this one appends without replacing and sets no app name, so
         * an earlier entry for the same MIME type keeps priority in lookups.
         */
        @Override
        public boolean setRecommendedApp(String packageName, String mimeType) {
            if (null == packageName || "".equals(packageName))
                return false;
            RecommendedAppInfo ai = new RecommendedAppInfo();
            ai.mimeType = mimeType;
            ai.packageName = packageName;
            // Creates the list on first use; otherwise returns the result of appending to the
            // existing list.
            return recommendedApps == null ? (((SecReaderImpl.recommendedApps = new ArrayList<RecommendedAppInfo>()).add(ai))) : SecReaderImpl.recommendedApps.add(ai);

        }

        /**
         * Returns true only when a worker thread was started; every rejection returns false and
         * either shows a toast directly or, for a missing file, queues the -1 message.
         */
        @Override
        public boolean openDocWithSDK(OpenDocOption options) throws NoRecommendedAppException {
            boolean res = false;
            Log.i(LOGTAG, "SecReaderImpl -> openDocWithSDK start");
            // A missing context or path is rejected without a toast, since no context may be
            // available to show one.
            if (null == options || null == options.context || null == options.filePath) {
                Log.e(LOGTAG, "SecReaderImpl -> openDocWithSDK null == option");
                return res;
            }

            if (isNonsupportFileExtensions(options)) {
                Utils.showToast(options.context, SDKStrings.getInstance().get_anyoffice_doc_supply_info(), Toast.LENGTH_SHORT);
                return res;
            } else if (options.filePath.startsWith("content")) {
                Log.i(LOGTAG, "SecReaderImpl content:" + options.filePath + "openFileType:" + options.openFileType);
                Utils.showToast(options.context, SDKStrings.getInstance().get_anyoffice_doc_supply_info(), Toast.LENGTH_SHORT);
                return res;
            }

            FileSecurity security = new FileSecurity();

            // Stored before the existence check because the handler returns early without a
            // context, so the -1 message sent below would otherwise show nothing. This single
            // field is shared by every caller of the singleton; each worker thread is handed its
            // own option.
            openDocOption = options;
            if (!options.filePath.isEmpty() && security.isExist(options.filePath)) {
                String path = options.filePath;
                // The caller's openFileType takes precedence here; openFile later derives the type
                // from the path again.
                String filetype = options.openFileType;
                if (filetype == null) {
                    filetype = FileOpenUtil.getMIMEType(path);
                }
                // Multimedia types and http paths are never opened; the toast only appears when
                // the file name has an extension.
                if ("application/anyoffice-multimedia".equals(filetype) || path.startsWith("http")) {
                    String end = null;
                    String filename = (new File(path)).getName();
                    int idx = filename.lastIndexOf(".");
                    if (idx >= 0) {
                        end = filename.substring(idx, filename.length()).toLowerCase(Locale.US);
                    }
                    if (null == end) {
                        Log.i(LOGTAG, "openDocWithSDK mediaEnd is null");
                    } else {
                        Log.i(LOGTAG, "openDocWithSDK type not support 1");
                        Utils.showToast(openDocOption.context, SDKStrings.getInstance().get_anyoffice_doc_supply_info(), Toast.LENGTH_SHORT);
                    }
                } else {
                    if ("application/anyoffice-compressed".equals(filetype) || "application/rar".equals(filetype) || "application/zip".equals(filetype)) {
                        String filename = (new File(options.filePath)).getName();
                        int end = filename.lastIndexOf(".");
                        // An archive without an extension takes its MIME subtype, such as "rar",
                        // so the check below lets it through.
                        if (end < 0) {
                            String type = filetype.split("/")[1];
                            Log.i(LOGTAG, "fileType type  is" + type);
                            filetype = type;
                        } else {  
                            String type = filename.substring(end, filename.length()).toLowerCase(Locale.getDefault());
                            // Only .rar and .zip archives can be viewed
                            if (TextUtils.isEmpty(type) || !(".zip".equals(type) || ".rar".equals(type))) {
                                filetype = "*/*";
                                Log.i(LOGTAG, "fileType type  is" + "*/*");
                            }
                        }
                    }
                    if ("*/*".equals(filetype) || "application/anyoffice-multimedia".equals(filetype)) {
                        Log.i(LOGTAG, "openDocWithSDK type not support 2");
                        Utils.showToast(openDocOption.context, SDKStrings.getInstance().get_anyoffice_doc_supply_info(), Toast.LENGTH_SHORT);
                    } else {
                        // openFile runs on a new thread, so this method returns before the viewer
                        // opens and its outcome is only reported through the handler.
                        Thread thread = new Thread(new OpenDocWithSDKRunnable(options));
                        thread.start();
                        res = true;
                    }
                }
            } else {
                // A missing or empty file shows the generic "open failed" toast through the
                // handler.
                setOpenMessage(-1);
            }
            return res;
        }

    }

}
