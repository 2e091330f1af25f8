/*
 * Sets up the app process: the native libraries load with the class, attachBaseContext installs
 * MultiDex and gives WebView a data directory for each process, and onCreate starts crash capture,
 * UemTracker, routing and the other SDKs before it forces a Chinese locale. XCrash sends ANR
 * reports to reportAnr, which uploads a copy of the log. Service and activity calls on this
 * context go to the base context first and use the inherited path only when that call throws.
 */
package com.huawei.it.xinsheng;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.his.uem.sdk.config.UemConfig;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CrashHandlerUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import android.support.multidex.MultiDex;

import com.huawei.it.xinsheng.lib.publics.publics.base.ComponentInitializer;
import glide.request.ActivityMonitor;
import app.android.ThreadUtils;
import app.utils.AndroidUtils;
import app.utils.FileUtil;

import xcrash.XCrash;

public class Application extends android.app.Application {

    static {
        // Runs once when the class is loaded, before attachBaseContext or any other method of this
        // class, so both native libraries are already in the process.
        System.loadLibrary("svnapi");
        System.loadLibrary("anyofficesdk");
    }
    public final void disableDebug() {
        AppConfigs.setDebug(false);
    }

    public final void reportAnr(String anrLog, String stackTraceLog) {
        XLog.d("Application", "ANR callback");
        // The ANR log is copied into the log directory first. A null result means no copy exists,
        // and then nothing is sent.
        File f = FileUtil.copyFileToDir(anrLog, FilePath.LOG_PATH);
        if (f != null) {
            XLog.d("Application", "send crash msg");
            CrashHandlerUtils.sendCrashMsg(this, f, new CrashResponse(this));
        }
    }

    @Override
    public void onCreate() {
        AppConfigs.setIsAppRestart(true);
        ThreadUtils.init(this.getApplicationContext());
        // XCrash is started before the other SDKs, so its handlers are already in place while they
        // initialise; its ANR callback is routed to reportAnr.
        XCrash.init(this, new XCrash.InitParameters()
                .setAnrCallback((anrLog, stackTraceLog) -> reportAnr(anrLog, stackTraceLog)));
        UemConfig uemConfig = new UemConfig()
                .setEnv("pro")
                .setOnlyWiFi(false)
                .setEdition("his")
                .setLogFileLevel(5)
                .setAppkey("YOUR_UEM_APP_KEY");
        String userId = UserInfo.getUserId();
        String cookies = XsCookieManager.getCookie();
        // A user who has both an id and a cookie is tracked under that id, with the cookie. If
        // either one is empty, the tracker gets the unique id and no cookie.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(cookies)) {
            uemConfig.setUserId(UserInfo.getUniqueId());
        } else {
            uemConfig.setUserId(userId).setCookie(cookies);
        }
        UemTracker.init(this, uemConfig);
        disableDebug();
        ComponentInitializer.init(this);
        Lark.init(this);
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(),
                "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        ARouter.init(this);

        // The framework's onCreate runs only after the SDKs above are set up; the activity monitor
        // and the shared managers below start after it.
        super.onCreate();

        ActivityMonitor.register(this);

        AppPublicsManager.get().onCreate(this);
        // The system locale is read before setChineseLocale changes it, so AppConfigs.sysLocal
        // keeps the device's own setting.
        AppConfigs.sysLocal = getResources().getConfiguration().locale;
        AndroidUtils.setChineseLocale(this);
        XLog.i("Application", "onCreate end: ");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActivityMonitor.unregister(this);
        ARouter.getInstance().destroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to English is undone, by forcing the Chinese locale again; any other
        // language is left as the system set it.
        if (newConfig.locale.getLanguage().equals("en")) {
            AndroidUtils.setChineseLocale(this);
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes, and returns
     * null when no entry matches.
     */
    public final String getCurrentProcessName(Context context) {
        ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }

        return null;
    }

    public final void initWebViewSuffix(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        // 多进程下，会有多个进程使用同一份 WebView data directory，产生影响
        String processName = getCurrentProcessName(context);
        // The main process, whose name equals the package name, keeps the default WebView
        // directory, and each other process gets its own suffix. A null name also leaves the
        // default.
        if (processName != null && !getPackageName().equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // WebView.setDataDirectorySuffix must be called before the process first uses WebView, so
        // it is done here, in the earliest hook of the application.
        initWebViewSuffix(this);
        XLog.i("Application", "attachBaseContext end: ");
    }

    @Override
    public ComponentName startService(Intent service) {
        // Each of these overrides tries the base context first. On any exception it retries
        // through the inherited ContextWrapper method, and an exception from that retry goes to
        // the caller.
        try {
            return getBaseContext().startService(service);
        } catch (Exception e) {
            return super.startService(service);
        }
    }

    @Override
    public boolean stopService(Intent name) {
        try {
            return getBaseContext().stopService(name);
        } catch (Exception e) {
            return super.stopService(name);
        }
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        try {
            return getBaseContext().bindService(service, conn, flags);
        } catch (Exception e) {
            return super.bindService(service, conn, flags);
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        try {
            getBaseContext().unbindService(conn);
        } catch (Exception e) {
            super.unbindService(conn);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            getBaseContext().startActivity(intent);
        } catch (Exception e) {
            super.startActivity(intent);
        }
    }

}
