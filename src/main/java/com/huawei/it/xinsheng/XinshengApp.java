package com.huawei.it.xinsheng;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.huawei.it.xinsheng.bbs.activity.RequestManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.publics.base.ComponentInitializer;
import com.huawei.it.xinsheng.main.activity.XsExceptionHandler;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.xscomponent.skin.SkinManager;
import com.huawei.it.xinsheng.xscomponent.skin.SkinMode;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.system.AppConfiguration;

import z.td.component.protocol.ProtocolChain;
import z.td.component.protocol.net.callback.base.ProtocolCallback;

import app.android.ThreadUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Application入口 应用入口
 */

public class XinshengApp extends MPApplication {

    private XsExceptionHandler exceptionHandler;
    private ArrayList<LargeImageObject> largeImageObjects;

    public static XinshengApp instance; // 全局的唯一实例
    private boolean loaded;
    public Boolean featureEnabled = false;
    public Map<String, Object> extras = new HashMap<String, Object>();

    public static List<Activity> activityStack = new LinkedList<Activity>();
    private HashMap<String, String> stringMap;

    @Override
    protected void initCrashManager() {
        super.initCrashManager();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentInitializer.getInstance().init(this);

        // Created in onCreate on the main thread, so it posts to the main looper. postDelayedInit
        // depends on this having run.
        mainHandler = new Handler();
        AppConfiguration.setEncryptAllRequest(false);
        // Set only after the component initializer and the handler, so anything those set-up calls
        // run still sees getInstance() return null.
        instance = this;
        ToastUtil.init(this);
        UserSession.init(this);
        ComponentInitializer.init(this);
        ProtocolChain.init(this);
        new ProtocolChain.ProtocolRequestBuilder().setCallback(new ProtocolCallback(this)).build();
        RequestManager.getInstance().init();
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().setSkin(SkinMode.SKIN_13);
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        }
        initExceptionHandler();

        fix5WQHDBug();
    }
    /**
     * Does nothing unless exception handling is enabled in the config. The handler is created once
     * and installed as the default on every call.
     */
    public void initExceptionHandler(){
        if(AppConfig.exceptionHandlerEnabled){
            if(exceptionHandler == null){
                synchronized(XsExceptionHandler.class){
                    if(exceptionHandler == null){
                        exceptionHandler = new XsExceptionHandler(this);
                    }
                }
            }
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
    }
    public static Handler mainHandler;

    /**
     * 获取自已的实例
     */
    public static XinshengApp getInstance() {
        // The running program's Application is com.huawei.it.xinsheng.Application: the older screens
        // get this app over its context, made and set up on first use.
        if (instance == null && ThreadUtils.getContext() != null) {
            XinshengApp app = new XinshengApp();
            app.attachBaseContext(ThreadUtils.getContext());
            app.onCreate();
        }
        return instance;
    }

    /**
     * 添加Activity到链表
     *
     * @param activity Activity
     */
    @Override
    public void addActivityToStack(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从链表移除Activity
     *
     * @param activity Activity
     */
    @Override
    public void removeActivityFromStack(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 通过反射用Application初始化android.sec.clipboard.ClipboardUIManager，失败时忽略
     */
    private void fix5WQHDBug() {
        // Any failure, such as the class or method not existing on this device, is ignored so
        // startup continues.
        try {
            Class<?> clazz = Class.forName("android.sec.clipboard.ClipboardUIManager");

            Method ms = clazz.getDeclaredMethod("getInstance", Context.class);
            ms.setAccessible(true);
            ms.invoke(null, this);
        } catch (Exception e) {

        }
    }

    /**
     * 延迟200毫秒执行初始化任务
     */
    public void postDelayedInit(Context mContext) {
        // Runs the task on the main thread after a fixed 200 ms. The context argument is not used.
        mainHandler.postDelayed(new DelayedInitTask(this), 200);
    }

    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        // Finishes every tracked activity and then empties the list.
        for (int i = 0; i < activityStack.size(); i++) {
            activityStack.get(i).finish();
        }
        activityStack.clear();
    }

    public boolean getLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public HashMap<String, String> getStringMap() {
        // Created on first use. After setStringMap(null), the next call returns a new empty map.
        if (this.stringMap == null) {
            this.stringMap = new HashMap<String, String>();
        }
        return this.stringMap;
	}

    public void setStringMap(HashMap<String, String> map) {
        this.stringMap = map;
    }

    public void setLargeImageObjects(ArrayList<LargeImageObject> largeImageObjects) {
        this.largeImageObjects = largeImageObjects;
    }

    public ArrayList<LargeImageObject> getLargeImageObjects() {
        return largeImageObjects;
    }


    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /**
     * The cast is unchecked, so a wrong type fails with ClassCastException where the caller
     * assigns the result, not here. A missing key returns null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getExtra (String key) {
        return (T) extras.get(key);
    }

    public void removeExtra (String key) {
        extras.remove(key);
    }
}
