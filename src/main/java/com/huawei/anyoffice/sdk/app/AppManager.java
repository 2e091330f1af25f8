/*
 * AppManager checks for app updates and installs packages through an installer service in another
 * app. Update checks come from a native call that returns JSON, and the first item is mapped to
 * AppInfo with Gson. Installs either go to LocalInstall for a download URL, or are queued in
 * packageList with shouldInstallPackage set before binding to the installer service. The install
 * runs once both a package and a connected service exist. That happens either right away when
 * already bound, or later in onServiceConnected. The three fields mIaidlData, packageList and
 * shouldInstallPackage carry that state between the calls.
 */
package com.huawei.anyoffice.sdk.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppManager {
    public static final int SDK_APP_TYPE_DOC_READER = 0;

    public static final int SDK_APP_TYPE_IMAGE_READER = 0;

    public static final int SDK_APP_TYPE_VIDEO_PLAYER = 0;

    public static final int SDK_APP_TYPE_AUDIO_PLAYER = 0;

    public static final int SDK_APP_TYPE_COMPRESS_READER = 0;

    public static final int SDK_APP_TYPE_DOC_MANAGER = 0;

    public static final int SDK_APP_TYPE_IM = 1;

    public static final int SDK_APP_INSTALL_TYPE_APPSTORE = 1;

    public static final int SDK_APP_INSTALL_TYPE_SELF = 2;

    private PackageInstaller mIaidlData = null;

    private boolean shouldInstallPackage = false;

    private static final String TAG = "AppManager";

    private List<String> packageList = null;

    /**
     * check update with appid.
     *
     * @param appid            appId
     * @param currentPackage   current package
     * @param currentVersionNo current version number
     * @return an instance of AppInfo
     */
    public AppInfo checkUpdateWithAppid(String appid, String currentPackage, int currentVersionNo) {
        // Null is returned on each early exit, and also after a JSONException such as a missing
        // "canUpdate" or "items" key.
        AppInfo appInfo = null;
        String result = nativeCheckUpdateWithAppid(appid, currentPackage, currentVersionNo);
        if (result == null) {
            return appInfo;
        }

        try {
            JSONObject appJson = new JSONObject(result);
            // A value of 0 means no update is available, so null is returned. Any other number
            // continues.
            int canup = appJson.getInt("canUpdate");
            if (canup == 0) {
                return appInfo;
            }

            JSONArray items = appJson.getJSONArray("items");
            if (items == null || items.length() < 1) {
                return appInfo;
            }

            // Only the first item is used. For example, with items [{...},{...}] the second entry
            // is ignored.
            JSONObject object = (JSONObject) items.opt(0);
            if (object == null) {
                return appInfo;
            }
            appInfo = new Gson().fromJson(object.toString(), AppInfo.class);
            if (appInfo == null) {
                return appInfo;
            }

            // The self-install flag comes from a separate native call, not from the JSON.
            appInfo.setCanDoSelfInstall(nativeCanDoSelfInstall());
        } catch (JSONException e) {
            Log.e(TAG, Arrays.toString(e.getStackTrace()));
        }
        return appInfo;
    }

    /**
     * installPackage.
     *
     * @param context        context
     * @param installType    InstallType
     * @param strAppdownload blob url
     * @return true if success else false
     */
    public boolean installPackage(Context context, int installType, String strAppdownload) {
        // The app-store path installs this app's own package name through the installer service,
        // and the download URL is ignored. Any other type goes to LocalInstall with the URL.
        if (AppManager.SDK_APP_INSTALL_TYPE_APPSTORE == installType) {
            return installPackage(context, context.getPackageName());
        }

        LocalInstall localInstall = LocalInstall.getInstance();
        return localInstall.installPackage(context, strAppdownload);
    }

    /**
     * installPackage.
     *
     * @param context     context
     * @param packageName packageName
     * @return true if success else false
     */
    public boolean installPackage(Context context, String packageName) {
        boolean result = false;
        // A null context or an empty name returns false, and the list and flag are left untouched.
        if (null != context && !TextUtils.isEmpty(packageName)) {
            if (null == packageList) {
                packageList = new ArrayList<String>();
            }
            // The name is inserted at index 0 because findAndInstallPackage installs the first
            // non-empty entry. This makes the newest request win over older entries.
            packageList.add(0, packageName);
            shouldInstallPackage = true;
            result = bindService(context);
        }
        return result;
    }

    /**
     * MyRunnable runs the remote install on its own thread, so the binder call does not block the
     * thread that triggered it. A RemoteException is only logged.
     */
    private static class MyRunnable implements Runnable {
        private PackageInstaller installer;

        private String packageName;

        public MyRunnable(PackageInstaller installer, String packageName) {
            this.installer = installer;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            try {
                Log.i(TAG, "MyRunnable installPackage start" + this.packageName);
                this.installer.installPackage(this.packageName);
                Log.i(TAG, "MyRunnable installPackage end" + this.packageName);
            } catch (RemoteException e) {
                Log.i(TAG, "MyRunnable " + e.getMessage());
            }
        }
    }

    private final ServiceConnection mInstallPackageConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "installservice connected");
            // The proxy is stored first, so that findAndInstallPackage sees a connected service
            // and installs the pending package.
            mIaidlData = PackageInstaller.Stub.asInterface(service);
            findAndInstallPackage();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "installservice disconnected");
            // Clearing the proxy makes the next bindService bind again instead of using a dead
            // connection.
            mIaidlData = null;
        }
    };

    /**
     * installPackage.
     *
     * @param packages packages
     * @param context  context
     * @return true if success else false
     */
    public boolean installPackage(Context context, List<String> packages) {

        boolean result = false;

        if (null == context || null == packages) {
            return result;
        }

        // The caller's list is kept by reference, not copied, and a later single-package request
        // inserts into that same list.
        this.packageList = packages;

        this.shouldInstallPackage = true;
        result = bindService(context);

        return result;
    }

    // Installs the first non-empty package of the list
    private void findAndInstallPackage() {
        // All three must hold: a list, a connected service, and a pending request. Otherwise
        // nothing happens, and the request waits for onServiceConnected.
        if (null == this.packageList || mIaidlData == null || !shouldInstallPackage) {

            return;
        }

        // Entries are not removed after install. Only the flag stops a second install. For
        // example, with ["", "com.a", "com.b"] the empty entry is skipped, only com.a is
        // installed, and the method returns.
        for (String packageName : packageList) {
            if (packageName.equals("")) {
                continue;
            }

            Log.i(TAG, "install1 " + packageName);

            new Thread(new MyRunnable(mIaidlData, packageName)).start();

            Log.i(TAG, "install2 " + packageName);

            // Clearing the flag stops a later reconnect from installing the same package again.
            this.shouldInstallPackage = false;
            return;
        }
    }

    private boolean bindService(Context context) {
        // When already connected, binding is skipped and the install starts directly at the end.
        if (null == mIaidlData) {
            try {
                Intent intent = new Intent(PackageInstaller.class.getName());
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> intentServices = packageManager.queryIntentServices(intent, 0);
                // Exactly one service must answer the action. Zero matches or several matches show
                // a toast, cancel the pending request, and return false.
                if (null == intentServices || 1 != intentServices.size()) {
                    Utils.showToast(context, SDKStrings.getInstance().get_anyoffice_msg_installer_bindfailed(),
                            Toast.LENGTH_SHORT);
                    this.shouldInstallPackage = false;
                    return false;
                }
                ResolveInfo info = intentServices.get(0);
                ServiceInfo serviceInfo = info.serviceInfo;
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                // The component is set explicitly from the single resolved service, so the bind
                // targets that package and class.
                intent.setComponent(new ComponentName(packageName, className));
                // bindService only starts the connection. The proxy arrives later in
                // onServiceConnected, so true here does not mean the install has begun.
                if (!context.bindService(intent, mInstallPackageConnection, Context.BIND_AUTO_CREATE)) {
                    Utils.showToast(context, SDKStrings.getInstance().get_anyoffice_msg_installer_bindfailed(),
                            Toast.LENGTH_SHORT);
                    this.shouldInstallPackage = false;
                    return false;
                }
            } catch (SecurityException e) {
                Log.i(TAG, "bind app store failed:" + e.toString());
                Utils.showToast(context, SDKStrings.getInstance().get_anyoffice_msg_installer_bindfailed(),
                        Toast.LENGTH_SHORT);
                this.shouldInstallPackage = false;
                return false;
            }
        }
        // Right after a new bind, mIaidlData is still null, so this returns at once and
        // onServiceConnected performs the install. With an existing connection, it installs now.
        findAndInstallPackage();
        return true;
    }

    /**
     * nativeCheckUpdateWithAppid is implemented in native code. Null or JSON with "canUpdate" and
     * "items" is what checkUpdateWithAppid handles.
     */
    private static native String nativeCheckUpdateWithAppid(String params, String substring, int versionno);

    private static native boolean nativeCanDoSelfInstall();
}
