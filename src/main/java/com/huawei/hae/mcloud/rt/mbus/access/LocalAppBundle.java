/*
 * Loads a plugin APK from a local file and talks to its MBusAccessProviderService. connect starts
 * the bundle through ApkPluginManager and records the plugin's package in mServiceIntent.
 * onPostConnect then picks a path: a plugin in its own process uses the parent class's remote
 * binding, while any other plugin has its service class loaded with the plugin's class loader and
 * its Stub kept in mService. invoke follows the same split. connect must succeed before invoke,
 * since invoke reads mServiceIntent and mService.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class LocalAppBundle extends RemoteAppBundle {
    private final File mAppFile;
    private IMBusAccessProviderService.Stub mService;
    /**
     * Used only when loading is requested from the main thread, so that starting the plugin does
     * not block the UI.
     */
    private final Executor mExecutor = ThreadUtils.newAutoResizeExecutor(1, 16, 60000);
    private CallbackEx<Void> mPendingCallback;
    private boolean mIsLoading = false;
    private boolean mIndependentProcess = false;
    private final String mNativeLibFolder;

    public LocalAppBundle(final String bundleName, final String appPath, final String nativeLibFolder) {
        super(bundleName, appPath);
        // Clears the inherited intent so that the first connect knows the plugin still has to be
        // loaded.
        mServiceIntent = null;
        mNativeLibFolder = nativeLibFolder;
        mAppFile = new File(mPath);
        mIndependentProcess = PluginUtils.isPluginIndependentProcessMode();
    }


    @Override
    public boolean isValidate() {
        // Valid when already connected, or when the APK path names an existing regular file.
        return isConnected() || mAppFile.isFile();
    }

    @Override
    public synchronized boolean isConnected() {
        boolean ret = false;
        if (null != mServiceIntent) {
            // A plugin in its own process is judged by the parent's remote connection; an
            // in-process plugin counts as connected once its Stub is held.
            if (PluginUtils.isPluginIndependentProcess(mServiceIntent.getComponent().getPackageName())) {
                ret = super.isConnected();
            } else {
                ret = (mService != null);
            }
        }
        return ret;
    }

    @Override
    public synchronized void connect(final Context context, final CallbackEx<Void> callback) {
        String packageName = null;
        // A null intent means the plugin has not been started yet; otherwise only the post-connect
        // step runs again.
        if (mServiceIntent == null) {
            try {
                packageName = loadBundle(context, mPath, mNativeLibFolder, callback);
            } catch (Exception e) {
                LogTools.getInstance().e("LocalAppBundle", "failed to load plugin: " + mBundleName + "@[" + mAppFile + "]" + ", size=" + mAppFile.length(), e);
                // A load exception reports -102. With no callback it falls through, packageName
                // stays null, and nothing more runs.
                if (callback != null) {
                    callback.callResult(-102, null);
                    return;
                }
            }
            // packageName is also null on the main-thread path: loadBundle returns null at once,
            // and its background task later sets the intent and calls onPostConnect, which answers
            // the callback.
            if (packageName != null) {
                mServiceIntent = new Intent();
                mServiceIntent.setComponent(new ComponentName(packageName, MBusAccessProviderService.class.getName()));
                onPostConnect(context, callback);
            }
        } else {
            onPostConnect(context, callback);
        }
    }

    /**
     * Starts the bundle; on the main thread this runs asynchronously, connects when done and returns null.
     */
    protected String loadBundle(final Context context, final String bundlePath, final String nativeLibFolder, final CallbackEx<Void> callback) {
        String packageName = null;
        // On the main thread the start runs on mExecutor and this method returns null; off the
        // main thread the start runs inline and its package name is returned.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String packageName = ApkPluginManager.getInstance().startBundle(bundlePath, nativeLibFolder);
                    if (!TextUtils.isEmpty(packageName)) {
                        // Takes the bundle's lock so the intent is not written while a
                        // synchronized method such as isConnected reads it.
                        synchronized (LocalAppBundle.this) {
                            mServiceIntent = new Intent();
                            mServiceIntent.setComponent(new ComponentName(packageName, MBusAccessProviderService.class.getName()));
                        }
                    } else {
                        LogTools.getInstance().e("LocalAppBundle", "connect bundle failed with bundle: " + mBundleName + " , because packageName is empty");
                    }

                    // Runs even when the start failed, so a null intent makes onPostConnect report
                    // -100 or -102 to the callback.
                    onPostConnect(context, callback);
                }
            });
        } else {
            packageName = ApkPluginManager.getInstance().startBundle(bundlePath, nativeLibFolder);
            if (TextUtils.isEmpty(packageName)) {
                LogTools.getInstance().e("LocalAppBundle", "connect bundle failed with bundle: " + mBundleName + " , because packageName is empty");
            }
        }
        return packageName;
    }

    protected void onPostConnect(final Context context, final CallbackEx<Void> callback) {
        if (null != mServiceIntent) {
            if (PluginUtils.isPluginIndependentProcess(mServiceIntent.getComponent().getPackageName())) {
                super.connect(context.getApplicationContext(), callback);
            } else {
                if (mService != null) {
                    if (callback != null) {
                        callback.callResult(0, null);
                    }
                } else {
                    ThreadUtils.executeOnUiThread(new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                // Checked again inside the task, since mService can change between
                                // scheduling the task and running it.
                                if (mService == null) {
                                    ApkPluginManager.BundleInfo bundle = ApkPluginManager.getInstance().getBundleFromPackageName(mServiceIntent.getComponent().getPackageName());

                                    if (bundle == null) {
                                        LogTools.getInstance().e("LocalAppBundle", "connect: Failed to connect to service: "
                                                + mServiceIntent + " because bundle info is empty");
                                    } else {
                                        if (bundle.app == null) {
                                            LogTools.getInstance().d("LocalAppBundle", "launchApplication with: " + bundle.packageName);
                                            // The plugin's Application is created once and stored
                                            // on its BundleInfo, so later connects reuse it.
                                            bundle.app = PluginUtils.launchApplication((Application) context.getApplicationContext(), bundle);
                                        }

                                        // The service is created with the plugin's own
                                        // dexClassLoader, and onCreate and onBind(null) are called
                                        // directly rather than through the system's bindService.
                                        // Only a binder that is an IMBusAccessProviderService.Stub
                                        // is kept.
                                        MBusAccessProviderService service = (MBusAccessProviderService) bundle.dexClassLoader.loadClass(mServiceIntent.getComponent().getClassName()).newInstance();
                                        service.onCreate();
                                        IBinder binder = service.onBind(null);
                                        if (binder != null && binder instanceof IMBusAccessProviderService.Stub) {
                                            mService = (IMBusAccessProviderService.Stub) binder;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogTools.getInstance().e("LocalAppBundle", "onPostConnect have an exception: ", e);
                            }

                            return null;
                        }
                    });

                    // Reports 0 if mService is set at this point, and -3 otherwise.
                    if (callback != null) {
                        if (mService != null) {
                            callback.callResult(0, null);
                        } else {
                            callback.callResult(-3, null);
                        }
                    }
                }
            }

        } else {
            if (callback != null) {
                int errorCode = -102;
                // -100 when the APK file is missing, and -102 when it exists but loading produced
                // no package.
                if (!(new File(mPath).isFile())) {
                    errorCode = -100;
                    LogTools.getInstance().e("LocalAppBundle", "plugin file cannot be found: " + mPath);
                } else {
                    LogTools.getInstance().e("LocalAppBundle", "failed to load plugin: " + mPath);
                }
                callback.callResult(errorCode, null);
            }
        }
    }


    @Override
    protected RemoteServiceConnector<IMBusAccessProviderService> createConnector(final Context context, final Intent intent) {
        return new RemoteServiceConnector<IMBusAccessProviderService>(context, intent) {
            @Override
            protected IMBusAccessProviderService createService(IBinder binder) {
                return IMBusAccessProviderService.Stub.asInterface(binder);
            }
        };
    }

    @Override
    public Object invoke(final String method, final Object... args) throws BusAccessException {
        Object result = null;
        if (PluginUtils.isPluginIndependentProcess(mServiceIntent.getComponent().getPackageName())) {
            result = super.invoke(method, args);
        } else {
            try {
                // The arguments object goes straight to the Stub, so the service writes its return
                // value into in.result with no parceling.
                MBusAccessArguments in = new MBusAccessArguments(mBundleName, method, args);
                int errorCode = mService.executeService(in);
                // A non-zero status from the service becomes a BusAccessException with that code.
                if (errorCode != 0) {
                    throw new BusAccessException(errorCode, "failed to invoke method: " + method + ", errorCode=" + errorCode);
                }
                result = in.result;
            } catch (Exception e) {
                if (e instanceof SecurityException) {
                    LogTools.getInstance().e("LocalAppBundle", "SecurityException by calling binder: " + mService);
                }
                // A BusAccessException from the status check is rethrown as it is; any other
                // exception is wrapped with code -201.
                throw (e instanceof BusAccessException) ? (BusAccessException) e
                        : new BusAccessException(-201, "failed to invoke method: " + method, e);
            }
        }
        return result;
    }
}
