/*
 * Resolves a service alias to an action URL and reports it to the caller's IBusRouterCallback.
 * findService tries four sources in order: bundles already in the local bundle folder, a
 * predefined asset bundle, a raw content URI registered for the alias, and finally a server
 * download. Each of the first three finders returns true only after it has reported a non-empty
 * URL, so a later source is tried only when every earlier one failed. The local scan first waits
 * until no install holds the alias in the global synchronized bundle set. Results go through
 * callOnFindServiceResult, which turns a null URL into error code -100 or -101.
 */
package com.huawei.hae.mcloud.rt.helper;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.JSBundle;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.IBusRouterCallback;
import com.huawei.hae.mcloud.rt.service.MCloudRunTimeBundleServiceImpl;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;
import com.huawei.hae.mcloud.rt.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * MCloudRuntime find the target service: from local or raw or server.
 */
public class BundleServiceFindHelper {

    private static final String TAG = "runtime";


    /**
     * find the bundle with it's service alias
     * @param runTime the runtime environment
     * @param serviceAlias the bundle name of the service
     * @param autoDownload flag to mark that if need auto download bundle
     * @param findServiceCallback the service invoke call back to run where the caller locates
     */
    public static void findService(MCloudRunTime runTime, final String serviceAlias, final boolean autoDownload, final IBusRouterCallback findServiceCallback) {
        runTime.getLogTool().w(TAG, "findService with: " + serviceAlias + " started");
        // Falling through is the only way to reach the next source; a finder that throws
        // internally logs it and returns false rather than stopping the chain.
        if (!findServiceFromLocal(runTime, serviceAlias, autoDownload, findServiceCallback)) {
            if (!findServiceFromAssert(runTime, serviceAlias, autoDownload, findServiceCallback)) {
                if (!findServiceFromRaw(runTime, serviceAlias, autoDownload, findServiceCallback)) {
                    findServiceFromServer(runTime, serviceAlias, autoDownload, findServiceCallback);
                }
            }
        }
    }

    /**
     * Scans every file in the bundle folder, reads its package metadata to learn which aliases its
     * service provider serves, and on a match registers a bundle for the alias, first from
     * predefined assets and then from the file itself. Returns true only after a URL was reported.
     */
    private static boolean findServiceFromLocal(MCloudRunTime runTime, final String serviceAlias, final boolean autoDownload, final IBusRouterCallback findServiceCallback) {
        // Polls every 100 ms while an install holds this alias; installBundle adds the aliases
        // before copying and removes them in its finally block. An interrupt is only logged, so
        // the wait ends only when the alias is removed from the set.
        while (runTime.getGlobalDataManager().containsSynchronizedBundleSet(serviceAlias)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                LogTools.getInstance().e(TAG, "findServiceFromLocal have an exception:", e);
            }
        }
        try {
            String bundleFolderPath = MCloudRunTimeFeature.getBundleFolder(runTime.getAndroidContext());
            File bundleFolder = new File(bundleFolderPath);
            // listFiles gives null when the folder is missing or unreadable, in which case nothing
            // is scanned and the method reports false.
            File[] bundleList = bundleFolder.listFiles();
            if (bundleList != null) {
                for (int i = 0; i < bundleList.length; i++) {
                    File file = bundleList[i];
                    if (file.isFile()) {
                        // Files that do not parse as packages give null here and are skipped.
                        PackageInfo info = runTime.getBundleHelper().getPackageInfo(file.getAbsolutePath());
                        if (info != null) {
                            if (info.applicationInfo != null && info.applicationInfo.metaData != null) {
                                String serviceProviderName = info.applicationInfo.metaData.getString("com.huawei.hae.mcloud.SERVICE_PROVIDER", null);
                                // The aliases a provider serves are the keys of the map looked up
                                // by its SERVICE_PROVIDER name; for example, a provider whose map
                                // holds keys "A" and "B" matches a request for "B".
                                String[] keysStr = Utils.getDataByServiceProviderName(serviceProviderName).keySet().toArray(new String[0]);
                                for (int j = 0; keysStr != null && j < keysStr.length; j++) {
                                    String serviceAliasFromPreferences = keysStr[j];
                                    if (serviceAlias != null && serviceAlias.equals(serviceAliasFromPreferences)) {
                                        // 先尝试从内置的资源文件中生成预置的bundle
                                        String assetsName = Utils.getPredefinedBundleName(runTime.getAndroidContext(), serviceAlias);
                                        LogTools.getInstance().d(TAG, "findServiceFromLocal file name is:" + assetsName);
                                        // The scan stops here only if asset generation succeeds, a
                                        // bundle is then registered under the alias, and it builds
                                        // a non-empty URL; any other outcome falls through to the
                                        // file-based attempt below.
                                        if (assetsName != null && BundleGeneratorHelper.generateBundleFromAssets(runTime, assetsName, false)) {
                                            LogTools.getInstance().d(TAG, "findServiceFromLocal generate bundle success");
                                            BaseBundle bundle = runTime.getBundleDataManager().getBundleByBundleAlias(serviceAlias);
                                            if (bundle != null) {
                                                LogTools.getInstance().d(TAG, "findServiceFromLocal get bundle is: " + bundle.getBundleLocalPath());
                                                String actionURL = bundle.buildActionURL(serviceAlias);
                                                if (actionURL != null && actionURL.length() > 0) {
                                                    callOnFindServiceResult(runTime, serviceAlias, actionURL, autoDownload, findServiceCallback);
                                                    return true;
                                                }
                                            }
                                        }
                                        // The file itself is used only when no bundle is
                                        // registered for the alias yet; if asset generation
                                        // registered one that produced no URL, this block is
                                        // skipped and the scan moves on to the next key or file.
                                        if (runTime.getBundleDataManager().getBundleByBundleAlias(serviceAlias) == null) {
                                            LogTools.getInstance().d(TAG, "findServiceFromLocal scan local bundle is: " + serviceAlias);
                                            // Generation is called with the file name and a null
                                            // stream, so it works from the file already present in
                                            // the bundle folder.
                                            BundleGeneratorHelper.generateBundleByStream(runTime, file.getName(), null, false, false, true);
                                            BaseBundle bundle = runTime.getBundleDataManager().getBundleByBundleAlias(serviceAlias);
                                            if (bundle != null) {
                                                String actionURL = bundle.buildActionURL(serviceAlias);
                                                if (actionURL != null && actionURL.length() > 0) {
                                                    callOnFindServiceResult(runTime, serviceAlias, actionURL, autoDownload, findServiceCallback);
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure during the scan ends it and makes the method report false, letting
            // findService continue with the asset source.
            LogTools.getInstance().e(TAG, "findServiceFromLocal have an Exception: ", e);
        }
        runTime.getLogTool().w(TAG, "can't findService in local bundle with: " + serviceAlias);
        return false;
    }

    private static boolean findServiceFromAssert(MCloudRunTime runTime, final String serviceAlias, final boolean autoDownload, final IBusRouterCallback findServiceCallback) {
        // A null asset name means no predefined bundle is declared for this alias.
        String assetsName = Utils.getPredefinedBundleName(runTime.getAndroidContext(), serviceAlias);
        if (assetsName != null && BundleGeneratorHelper.generateBundleFromAssets(runTime, assetsName)) {
            BaseBundle bundle = runTime.getBundleDataManager().getBundleByBundleAlias(serviceAlias);
            if (bundle != null) {
                String actionURL = bundle.buildActionURL(serviceAlias);
                if (actionURL != null && actionURL.length() > 0) {
                    callOnFindServiceResult(runTime, serviceAlias, actionURL, autoDownload, findServiceCallback);
                    return true;
                }
            }
        }
        runTime.getLogTool().w(TAG, "can't findService in predefined bundle with: " + serviceAlias);
        return false;
    }

    private static boolean findServiceFromRaw(MCloudRunTime runTime, final String serviceAlias, final boolean autoDownload, final IBusRouterCallback findServiceCallback) {
        boolean retVal = false;
        // The raw source exists only if a content URI was registered for this alias in the global
        // data manager.
        Uri uriToFile = runTime.getGlobalDataManager().getRawBundleUri(serviceAlias);
        if (uriToFile != null) {
            InputStream io;
            try {
                io = runTime.getAndroidContext().getContentResolver().openInputStream(uriToFile);
                // The stream is stored under the alias plus ".apk", e.g. alias "MapBundle" becomes
                // "MapBundle.apk".
                if (BundleGeneratorHelper.generateBundleByStream(runTime, serviceAlias + ".apk", io, false, false)) {
                    BaseBundle bundle = runTime.getBundleDataManager().getBundleByBundleAlias(serviceAlias);
                    if (bundle != null) {
                        String actionURL = bundle.buildActionURL(serviceAlias);
                        if (actionURL != null && actionURL.length() > 0) {
                            callOnFindServiceResult(runTime, serviceAlias, actionURL, autoDownload, findServiceCallback);
                            return true;
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                // A URI that cannot be opened is logged and treated as not found, so the server
                // step runs next.
                runTime.getLogTool().e(TAG, "findServiceFromRaw open uri: " + uriToFile.toString() + " file not found", e);
            }
        }
        runTime.getLogTool().w(TAG, "can't findService in raw bundle with: " + serviceAlias);
        return retVal;
    }

    private static void findServiceFromServer(final MCloudRunTime runTime, final String serviceAlias, final boolean autoDownload, final IBusRouterCallback findServiceCallback) {
        // These four aliases are never downloaded; they are reported as not found, with error code
        // -101 because autoDownload is passed as true.
        if ("ThreadPoolBundle".equals(serviceAlias) ||
                "DownloadBundle".equals(serviceAlias) ||
                "ConfigBundle".equals(serviceAlias) ||
                "NetworkBundle".equals(serviceAlias)) {
            callOnFindServiceResult(runTime, serviceAlias, null, true, findServiceCallback);
        } else if (runTime.getGlobalDataManager().isAutoDownloadAndCheckVersion() && autoDownload
                && NetworkUtils.isNetworkAvailable(runTime.getAndroidContext())
                && !("DownloadBundle".equals(serviceAlias))) {
            // On a non-Wi-Fi connection with the warning enabled, the decision to download is
            // handed to the dialog helper instead of downloading here.
            if (!NetworkUtils.isWifi(runTime.getAndroidContext()) && BundleDialogHelper.isShowDownloadBundleWithoutWifiDialog()) {
                // The dialog is posted to the main handler because Android views must be shown
                // from the main thread.
                runTime.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        runTime.getBundleDialogHelper().showDownloadBundleWarningDialog(serviceAlias, autoDownload, findServiceCallback);
                    }
                });
            } else {
                processActionURLFromWebServer(runTime, serviceAlias, findServiceCallback);
            }
        } else {
            // Download disabled globally or by the caller, or no network: reported as not found
            // with -101.
            callOnFindServiceResult(runTime, serviceAlias, null, true, findServiceCallback);
        }
    }

    /**
     * let caller know the result of finding service
     * @param runTime
     * @param serviceAlias the bundle name of the service
     * @param actionURL the url to know the bundle
     * @param autoDownload flag to mark that if need auto download bundle
     * @param findServiceCallback the service invoke call back to run where the caller locates
     */
    public static void callOnFindServiceResult(MCloudRunTime runTime, final String serviceAlias, final String actionURL, final boolean autoDownload, final IBusRouterCallback findServiceCallback) {
        // Error code is 0 whenever actionURL is not null, even if it is empty; a null URL gives
        // -101 when autoDownload is true and -100 otherwise. With a null callback nothing is
        // reported, though the warning is still logged.
        try {
            int errorCode = 0;
            if (actionURL == null) {
                runTime.getLogTool().w(TAG, "can't find bundle:" + serviceAlias + " in runtime!");
                errorCode = autoDownload ? -101 : -100;
            }
            if (findServiceCallback != null) {
                findServiceCallback.onFindServiceResult(actionURL, errorCode);
            }
        } catch (RemoteException e) {
            runTime.getLogTool().e(TAG, "call onFindServiceResult failed with RemoteException", e);
        }
    }

    /**
     * Same as the four-argument form with requireLogin set to false.
     */
    public static void processActionURLFromWebServer(MCloudRunTime runTime, final String serviceAlias, final IBusRouterCallback findServiceCallback) {
        processActionURLFromWebServer(runTime, serviceAlias, findServiceCallback, false);
    }

    public static void processActionURLFromWebServer(final MCloudRunTime runTime, final String serviceAlias, final IBusRouterCallback findServiceCallback, boolean requireLogin) {
        // An empty or null alias is reported at once as not found with -101, and no download is
        // started.
        if (TextUtils.isEmpty(serviceAlias)) {
            runTime.getLogTool().w(TAG, "download bundle failed, serviceAlias is empty!");
            callOnFindServiceResult(runTime, serviceAlias, null, true, findServiceCallback);
        } else {
            final MCloudRunTimeBundleServiceImpl runtimeService = new MCloudRunTimeBundleServiceImpl(runTime);
            // Shows an in-progress notification with zero sizes before the download request is
            // made.
            BundleNotificationHelper.showDownloadBundleNotification(runTime, serviceAlias, true, 0, 0);
            IMBusAccessCallback.Stub downloadCallback = new IMBusAccessCallback.Stub() {
                @Override
                public void onResult(CallbackResults result) throws RemoteException {
                    // Each result carries total size, downloaded size, file path and error code at
                    // indexes 0 to 3. While both sizes are not -1 it is a progress update; for
                    // example 1024 of 2048 bytes updates the notification. A -1 in either size
                    // marks the final call, which ends the progress display and installs the file.
                    Object[] results = result.getResults();
                    long totalSize = (Long) results[0];
                    long downloadedSize = (Long) results[1];
                    String filePath = (String) results[2];
                    int errorCode = (Integer) results[3];
                    // show downloading in the progress
                    if (totalSize != -1 && downloadedSize != -1) {
                        BundleNotificationHelper.showDownloadBundleNotification(runTime, serviceAlias, true, downloadedSize, totalSize);
                    } else {
                        BundleNotificationHelper.showDownloadBundleNotification(runTime, serviceAlias, false, 0, 0);
                        if (errorCode == 0) {
                            boolean retVal;
                            // A ".zip" file is treated as a JS bundle and added without a native
                            // lib directory; any other file goes through the service's regular
                            // install.
                            if (filePath.endsWith(".zip")) { // if JS Bundle, use specific method to install
                                JSBundle jsBundle = runTime.getBundleDataManager().createJSBundle(filePath, true);
                                retVal = BundleInstallHelper.installJSBundle(runTime, jsBundle);
                            } else {
                                retVal = runtimeService.installBundle(filePath);
                            }
                            // The URL stays null if the install failed or no bundle is registered
                            // under the alias afterwards, so the caller then receives -101.
                            String actionURL = null;
                            if (retVal) {
                                BaseBundle bundle = runTime.getBundleDataManager().getBundleByBundleAlias(serviceAlias);
                                if (bundle != null) {
                                    actionURL = bundle.buildActionURL(serviceAlias);
                                }
                            }
                            // report the find service result.
                            BundleServiceFindHelper.callOnFindServiceResult(runTime, serviceAlias, actionURL, true, findServiceCallback);
                        } else {
                            runTime.getLogTool().w(TAG, "download bundle:" + serviceAlias + " failed!");
                            BundleServiceFindHelper.callOnFindServiceResult(runTime, serviceAlias, null, true, findServiceCallback);
                        }
                    }
                }
            };
            // requireLogin only selects which service download call is used; both report through
            // the same callback.
            if (requireLogin) {
                runtimeService.downloadBundleByLogin(serviceAlias, downloadCallback);
            } else {
                runtimeService.downloadBundle(serviceAlias, downloadCallback);
            }

        }
    }
}
