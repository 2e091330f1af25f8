/*
 * Routes lookups of bundle services by alias and reports the result to the caller's
 * IBusRouterCallback as an action URL string with a code. Each findService call starts a
 * FindServiceTask thread. The task rejects rooted devices for every alias but SecurityBundle. It
 * records the alias in a find set shared in GlobalDataManager, then waits while runtime init is
 * unfinished or an earlier task for the same alias still holds it. It then tries the proxy, cache,
 * own-package and runtime stages in turn. Each stage that produces an answer removes the alias
 * from the set, which releases waiting tasks.
 */
package com.huawei.hae.mcloud.rt.mbus.mbusrouter.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.BundleType;
import com.huawei.hae.mcloud.rt.helper.BundleServiceFindHelper;
import com.huawei.hae.mcloud.rt.manager.BundleDataManager;
import com.huawei.hae.mcloud.rt.manager.GlobalDataManager;
import com.huawei.hae.mcloud.rt.utils.RootUtils;

import java.io.File;
import java.util.List;

/**
 * Bundle service的路由中心
 */
public class BusRouterService extends Service {

    private static final String TAG = "BusRouterService";
    private final IBusRouterService.Stub mBinder = new IBusRouterService.Stub() {
        /**
         * 根据服务名查找需要的服务
         */
        @Override
        public synchronized void findService(String serviceAlias, boolean forceInstall, IBusRouterCallback cb) throws RemoteException {
            // True when the binder caller runs in this same process, which disables the proxy
            // reply. The lookup runs on a new thread, so this synchronized method returns as soon
            // as the thread is started.
            boolean isInternalCall = Binder.getCallingPid() == android.os.Process.myPid();
            FindServiceTask findServiceTask = new FindServiceTask(serviceAlias, cb, isInternalCall, forceInstall);
            findServiceTask.start();
        }
    };

    class FindServiceTask extends Thread {
        private final String mServiceAlias;
        private final IBusRouterCallback mIBusRouterCallback;
        private final boolean mIsInternalCall;
        private final boolean mForceInstall;
        private final MCloudRunTime mApplication;
        private final GlobalDataManager mGlobalDataManager;
        private final BundleDataManager mBundleDataManager;

        public FindServiceTask(String serviceAlias, IBusRouterCallback cb, boolean isInternalCall, boolean forceInstall) {
            this.mServiceAlias = serviceAlias;
            this.mIBusRouterCallback = cb;
            this.mIsInternalCall = isInternalCall;
            this.mForceInstall = forceInstall;
            // Requires the application object to be an MCloudRunTime, otherwise the cast throws
            // ClassCastException on the binder thread.
            mApplication = (MCloudRunTime) getApplicationContext();
            mGlobalDataManager = mApplication.getGlobalDataManager();
            mBundleDataManager =  mApplication.getBundleDataManager();
        }

        /**
         * Each stage after the wait runs only if the previous one returned false. The runtime
         * helper is the last resort and reports through its own callback.
         */
        @Override
        public void run() {
            // 设备已root时，除SecurityBundle外拒绝查找服务
            if (this.mIBusRouterCallback != null) {
                // The root check runs only when a callback was supplied, and in that case the
                // single reply is code -301 with a null URL.
                if (RootUtils.isDeviceRooted(mApplication.getAndroidContext()) && !"SecurityBundle".equals(mServiceAlias)) {
                    try {
                        mIBusRouterCallback.onFindServiceResult(null, -301);
                    } catch (RemoteException e) {
                        mApplication.getLogTool().e(TAG, "handleFindProxyBundleService have an RemoteException:", e);
                    }
                    return;
                }
            }


            // 记录正在查找的服务，若同一服务已在查找中则等待前一次查找结束
            boolean isExist;

            // Locking the service instance makes the check and the add atomic across tasks.
            // Example: tasks A and B both look for alias X; A adds X and proceeds, B sees isExist
            // true and polls until A's lookup removes X.
            synchronized (BusRouterService.this) {
                isExist = mGlobalDataManager.containsFindServiceBundleSet(mServiceAlias);
                if(!isExist)
                {
                    mGlobalDataManager.addFindServiceBundleSet(mServiceAlias);
                }
            }

            //根据 findServiceBundleSet 中的状态判断 是否继续查找
            while(!mGlobalDataManager.isRuntimeInitFinished() || (isExist && mGlobalDataManager .containsFindServiceBundleSet(mServiceAlias)))
            {
                mApplication.getLogTool().i(TAG,"wait find service:"+mServiceAlias);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps polling until its condition
                    // turns false.
                    LogTools.getInstance().e(TAG,"find service have an exception:", e);
                }
            }

            // 内部调用时，不再调用外部查询的代码
            if (!findProxyBundleService() && !findBundleServiceInCache() && !findBundleSelfInDevice())
                findBundleServiceInRuntime();
        }

        private boolean findJSBundleService() {
            String bundleName = null;
            if (mServiceAlias != null && mServiceAlias.startsWith("JS_")) {
                bundleName = mServiceAlias.substring(3, mServiceAlias.length());
            }
            return false;
        }

        /**
         * 非内部调用请求代理Bundle服务时，返回本应用的代理地址
         */
        private boolean findProxyBundleService() {
            boolean isProyBundleService = false;
                if (!mIsInternalCall
                        && ("LoginBundle".equals(mServiceAlias)
                        || "ConfigBundle".equals(mServiceAlias)
                        || "AnyOfficeBundle".equals(mServiceAlias)
                        || "ToolBundle".equals(mServiceAlias)))
                {
                    // Removed before replying, so tasks waiting on this alias are released even if
                    // the callback throws.
                    mGlobalDataManager.removeFindServiceBundleSet(mServiceAlias);
                    isProyBundleService = true;
                    if (mIBusRouterCallback != null) {
                        Uri uri = new Uri.Builder().scheme("bundle").authority("proxyapp")
                                .encodedPath(getPackageName()).build();
                        try {
                            mIBusRouterCallback.onFindServiceResult(uri.toString(), 0);
                        } catch (RemoteException e) {
                            mApplication.getLogTool().e(TAG, "handleFindProxyBundleService have an RemoteException:", e);
                        }
                    }
                }
                return isProyBundleService;
        }


        /**
         * 在缓存中查找服务
         * @return true表示找到了，false表示没有找到
         */
        private boolean findBundleServiceInCache() {
            boolean isCache = false;
            String actionURL = null;
            //1、内部Bundle的服务
            if (mApplication.getGlobalDataManager().containsInternalBundleAlias(mServiceAlias)) {
                Uri uri = new Uri.Builder().scheme("bundle").authority("remoteapp")
                        .encodedPath(mApplication.getAndroidContext().getPackageName()).build();

                actionURL = uri.toString();
            } else {
                //2、查看缓存数据获取
                BaseBundle baseBundle = mBundleDataManager.getBundleByBundleAlias(mServiceAlias);
                if(baseBundle == null)
                {
                    mApplication.getLogTool()
                            .d(TAG, "can not find: " + mServiceAlias + " in Cache!");
                    // Cache miss: the alias stays registered and the chain moves on to the
                    // own-package stage.
                    return isCache;
                }
                String filePath = baseBundle.getBundleLocalPath();
                // JS Bundle和外部Bundle不检查本地文件
                if (baseBundle.getBundleType() != BundleType.JSBUNDLE.getIndex()
                        && baseBundle.getBundleType() != BundleType.EXTERNAL.getIndex()
                        && (filePath == null || !new File(filePath).isFile())) {
                    mApplication.getLogTool()
                            .d(TAG,
                                    baseBundle.getPackageName()
                                            + " bundle have cache, but file is not existed, so force to valid cache");
                    mBundleDataManager.removeBundle(baseBundle.getPackageName());
                } else {
                    actionURL = baseBundle.buildActionURL(mServiceAlias);
                }
            }

            // An empty URL counts as not found, just like null.
            if (actionURL != null && actionURL.length() > 0) {
                isCache = true;
                mGlobalDataManager.removeFindServiceBundleSet(mServiceAlias);
                if (mIBusRouterCallback != null) {
                    try {
                        mIBusRouterCallback.onFindServiceResult(actionURL, 0);
                    } catch (RemoteException e) {
                        mApplication.getLogTool()
                                .e(TAG, "findBundleServiceInBusRouter have an RemoteException:", e);
                    }
                }
            }
            return isCache;
        }

        private boolean findBundleServiceInDevice(){
            boolean isDevice = false;
            List<PackageInfo> packList = null;
            try {
                packList = mApplication.getAndroidContext().getPackageManager()
                        .getInstalledPackages(android.content.pm.PackageManager.GET_META_DATA);
            } catch (Exception e){
                e.printStackTrace();
                mApplication.getLogTool()
                        .e(TAG, "getInstalledPackages have an Exception:", e);
            }
            if (packList != null && packList.size() >= 1) {
                for (PackageInfo packageInfo : packList) {
                    // 检查是否是bundle
                    if (packageInfo != null && packageInfo.applicationInfo != null
                            && packageInfo.applicationInfo.metaData != null) {
                        // 创建bundle实体类
                        BaseBundle bundle = mBundleDataManager.createBundle(packageInfo, null);
                        if (bundle != null && bundle.getBundleType() == BundleType.EXTERNAL.getIndex()) {
                            String[] aliasArray = bundle.getServicesAlias();
                            for (int i = 0; i < aliasArray.length; i++) {
                                if (aliasArray[i].equals(mServiceAlias)) {
                                    // 构造服务
                                    String actionUrl = bundle.buildActionURL(mServiceAlias).toString();
                                    if (actionUrl != null && actionUrl.length() > 0) {
                                        if (mIBusRouterCallback != null) {
                                            try {
                                                mIBusRouterCallback.onFindServiceResult(actionUrl, 0);
                                            } catch (RemoteException e) {
                                                mApplication.getLogTool()
                                                        .e(TAG, "findBundleServiceInBusRouter have an RemoteException:", e);
                                            }
                                        }
                                        mGlobalDataManager.removeFindServiceBundleSet(mServiceAlias);
                                        // 找到服务
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return isDevice;
        }

        /**
         * Reads this app's own package meta-data, builds a BaseBundle from it and answers only if
         * it is an EXTERNAL bundle that lists the alias among its service aliases.
         */
        private boolean findBundleSelfInDevice() {
            boolean isDevice = false;
            try {
                PackageInfo packageInfo = mApplication.getAndroidContext().getPackageManager()
                        .getPackageInfo(mApplication.getAndroidContext().getPackageName(),
                                android.content.pm.PackageManager.GET_META_DATA);
                if (packageInfo != null && packageInfo.applicationInfo != null
                        && packageInfo.applicationInfo.metaData != null) {
                    // 创建bundle实体类
                    BaseBundle bundle = mBundleDataManager.createBundle(packageInfo, null);
                    if (bundle != null && bundle.getBundleType() == BundleType.EXTERNAL.getIndex()) {
                        String[] aliasArray = bundle.getServicesAlias();
                        smartLoop:
                        for (int i = 0; i < aliasArray.length; i++) {
                            if (aliasArray[i].equals(mServiceAlias)) {
                                // 构造服务
                                String actionUrl = bundle.buildActionURL(mServiceAlias).toString();
                                if (actionUrl != null && actionUrl.length() > 0) {
                                    if (mIBusRouterCallback != null) {
                                        try {
                                            mIBusRouterCallback.onFindServiceResult(actionUrl, 0);
                                        } catch (RemoteException e) {
                                            mApplication.getLogTool()
                                                    .e(TAG, "findBundleServiceInBusRouter have an RemoteException:", e);
                                        }
                                    }
                                    mGlobalDataManager.removeFindServiceBundleSet(mServiceAlias);
                                    // 找到服务
                                    isDevice = true;
                                    // Stops at the first matching alias whose URL is non-empty; a
                                    // match that builds an empty URL lets the scan continue.
                                    break smartLoop;
                                }
                            }
                        }
                    }
                }
            }catch (PackageManager.NameNotFoundException e){
                LogTools.getInstance().e(TAG,"findBundleSelfInDevice have an exception:",e);
            }
            return isDevice;
        }


        /**
         * 交由BundleServiceFindHelper在运行时查找服务
         */
        private void findBundleServiceInRuntime() {
            // The forwarded result carries whatever URL and error code the helper supplies. Until
            // the helper calls back, the alias stays in the find set, so later tasks for it keep
            // waiting in run.
            BundleServiceFindHelper.findService(mApplication, mServiceAlias, mForceInstall,
                    new IBusRouterCallback.Stub() {
                        @Override
                        public void onFindServiceResult(String actionURL, int errorCode)
                                throws RemoteException {
                            // Removed whatever the error code, so both success and failure release
                            // waiting tasks.
                            mGlobalDataManager.removeFindServiceBundleSet(mServiceAlias);
                            if (mIBusRouterCallback != null) {
                                mIBusRouterCallback.onFindServiceResult(actionURL, errorCode);
                            }
                        }
                    });

        }
    }

    public BusRouterService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // 确保通知栏无通知
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted when the service is created.
        mNotificationManager.cancelAll();
    }
}
