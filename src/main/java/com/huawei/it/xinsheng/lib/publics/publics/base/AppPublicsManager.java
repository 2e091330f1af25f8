/*
 * Holds one process-wide instance that tracks open activities, keeps a keyed cache of temporary
 * objects and runs the library's startup. Activities are appended to runingActivities as they
 * register, so the end of the list is the newest, and lookups walk it from that end. onCreate
 * initialises threading, protocol, exception handling, settings and both databases. It then
 * installs a request converter whose callbacks pass response parsing, token replacement, URL
 * rewriting and cookie-expiry re-login to other helpers. exitAllActivity finishes every tracked
 * activity, clears notifications and ends the process.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.android.ThreadUtils;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.DataHandleUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.XsExceptionHandler;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import protocol.ProtocolFactory;
import protocol.ReqConvertFactory;

import call.HttpRequest;

import call.CallRetry;
import http.ProgressListener;
import http.ReqConverter;
import http.RequestParams;
import network.ResponseBean;
import http.RawResponse;

import app.utils.AppHelper;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.utils.AppConfigPlugTmp;

/**
 * 应用管理器
 */
public final class AppPublicsManager implements IAppManagerAble {

    // 数据缓存
    public Map<String, Object> tempData = new HashMap<>();

    /**
     * Private, so the only instance is the one created by get().
     */
    private AppPublicsManager() {
    }


    /**
     * Volatile so that a thread that reads a non-null value also sees a fully constructed object,
     * which the double-checked locking in get() relies on.
     */
    private volatile static AppPublicsManager instance;

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from creating two instances.
     */
    public static AppPublicsManager get() {
        if (instance == null) {
            synchronized (AppPublicsManager.class) {
                if (instance == null) {
                    instance = new AppPublicsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ordered oldest first and newest last. Add and remove run under the instance lock. A
     * duplicate add lists the activity twice, and remove takes out only its first occurrence.
     */
    public List<Activity> runingActivities = new LinkedList<>();

    /**
     * 入栈
     */
    @Override
    public synchronized void addActivityToStack(Activity activity) {
        runingActivities.add(activity);
    }

    /**
     * 出栈
     */
    @Override
    public synchronized void removeActivityFromStack(Activity activity) {
        runingActivities.remove(activity);
    }

    /**
     * 关闭Activity
     */
    @Override
    public synchronized void finishActivity() {
        // Calls finish() on each tracked activity in order, then empties the list in one step, so
        // no entry is removed while the loop runs.
        if (runingActivities != null) {
            for (int i = 0; i < runingActivities.size(); i++) {
                runingActivities.get(i).finish();
            }
            runingActivities.clear();
        }
    }


    /**
     * Finishes up to count ShowWebActivity instances, newest first, and leaves other activities in
     * place. Walking backward keeps the indexes valid after each removal. Example: with [Main, Web
     * A, List, Web B] and count 1, only Web B is removed and finished. A count of 0 or less
     * returns at once.
     */
    public void finishShowWebViewActivity(int count) {
        if (this.runingActivities == null) {
            return;
        }
        for (int i = this.runingActivities.size() - 1; i >= 0; i--) {
            Activity activity = this.runingActivities.get(i);
            if (count <= 0) {
                return;
            }
            if (activity instanceof ShowWebActivity) {
                this.runingActivities.remove(activity);
                activity.finish();
                --count;
            }
        }
    }

    /**
     * get main activity
     *
     * @return Activity
     */
    public Activity getMainActivity() {
        // Searches newest to oldest for an activity whose simple class name contains
        // "MainActivity2". If none matches, it falls back to the newest activity, which is null
        // when the list is empty.
        for (int i = runingActivities.size() - 1; i >= 0; i--) {
            Activity activity = runingActivities.get(i);
            String className = activity.getClass().getSimpleName();
            if (className.contains("MainActivity2")) {
                return activity;
            }
        }
        return getTopActivity();
    }

    public Activity getTopActivity() {
        if (!get().runingActivities.isEmpty()) {
            return get().runingActivities.get(get().runingActivities.size() - 1);
        }
        return null;
    }


    /**
     * Writes to a plain HashMap with no lock. A second put with the same key replaces the value,
     * and a null key is allowed.
     */
    @Override
    public void addTempData(String key, Object value) {
        tempData.put(key, value);
    }

    @Override
    public void removeTempData(String key) {
        tempData.remove(key);
    }

    /**
     * The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
     * uses the result. A missing key returns null.
     */
    @Override
    public <T> T getTempData(String key) {
        return (T) tempData.get(key);
    }

    /**
     * 完全退出应用
     */
    @Override
    public void exitAllActivity() {
        // Finishes the tracked activities and cancels all of this app's notifications, then ends
        // its own process by pid.
        finishActivity();
        NotificationManager manager = (NotificationManager) ThreadUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        killApp(ThreadUtils.getContext());
        System.exit(0);
    }

    /**
     * Collects the running processes whose package list includes this app's package name, then
     * kills each one by pid. Processes with no package list are skipped. It returns early when the
     * system gives no process list or nothing matches.
     */
    private static void killApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        if (appProcessInfos == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>(appProcessInfos.size());
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.pkgList == null) {
                continue;
            }
            String[] pkgList = appProcess.pkgList;
            for (String packageName : pkgList) {
                if (packageName.equals(context.getPackageName())) {
                    result.add(appProcess);
                    break;
                }
            }
        }
        if (result.isEmpty()) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : result) {
            android.os.Process.killProcess(info.pid);
        }
    }

    /**
     * Every initialiser gets the application context, and the anonymous converter captures that
     * same context for later re-login calls.
     */
    @Override
    public void onCreate(Application application) {
        final Context context = application.getApplicationContext();
        SsoLoginManager.initMjet(context.getApplicationContext());

        ThreadUtils.init(context);
        ProtocolFactory.init(context);
        XsExceptionHandler.setXsExceptionHandler();
        // 设置开发者模式
        AppConfigs.isSysLog = SettingInfo.getIsDevMode(AppConfigs.isSysLog);
        // The stored developer and log settings are read with the current values passed in. Once
        // isSysLog is updated here, it also decides below whether WebView debugging is turned on.
        AppConfigPlugTmp.Companion.setDeveloper(SettingInfo.getDeveloper(AppConfigPlugTmp.Companion.getDeveloper()));
        DBService.get().initDataBase(context);
        DBAdapter.init();
        // Builds the protocol factory with a converter factory. Each converter it creates
        // delegates to the helpers below.
        new ProtocolFactory.Builder()
                .setReqConvertFactory(new ReqConvertFactory() {
                    @Override
                    public ReqConverter createReqConvert() {
                        return new ReqConverter() {
                            @Override
                            public <T> ResponseBean onResponse(HttpResponseCallback httpResponseCallback, Class<T> cls, RawResponse rawResponse, String url, ProgressListener progressListener, CallRetry callRetry) {
                                return DataHandleUtil.onResponseByte(cls, rawResponse, url, progressListener, callRetry);
                            }

                            @Override
                            public void protReplaceToken(HttpRequest requestInfo) {
                                DataHandleUtil.protReplaceToken(requestInfo);
                            }

                            @Override
                            public String url2Sole(String url, Map<String, String> headers, RequestParams requestParams) {
                                return AppHelper.toSoloUrl(url, headers, requestParams);
                            }

                            @Override
                            public void reLogin(String url, CallRetry call) {
                                // Normalises the url through XsUri, then starts an automatic login
                                // tagged as cookie expiry for that path, handing over the
                                // CallRetry.
                                String path = new XsUri(url).toString();
                                AutoLoginManager.login(context, Trace.COOKIE_EXPIRED.value(path), call);
                            }

                            @Override
                            public boolean isCookieTimeout(String url) {
                                XsUri xsUri = new XsUri(url);
                                // Every URL except the user-info path reports a timeout when the
                                // cookie has expired, so that request never triggers re-login. The
                                // path is the url's own: XsUri keeps it only for the company's hosts.
                                return XsCookieManager.isCookieTimeout() && !xsUri.equals("/xsperson/app/user/v1/users/info", Uri.parse(url).getPath());
                            }
                        };
                    }
                }).build();
        // 如果是开发模式，可开启WEB调试功能
        if (AppConfigs.isSysLog) {
            // Exceptions are printed and swallowed, so a WebView failure does not stop startup.
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
