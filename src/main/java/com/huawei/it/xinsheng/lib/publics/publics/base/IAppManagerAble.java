/*
 * Contract of the application manager: startup initialisation, tracking of running activities, a
 * keyed temporary-data cache and a full exit.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.Application;

public interface IAppManagerAble {

    /**
     *
     * 初始化底层SDK的信息
     *
     * */
    void onCreate(Application application);

    void addActivityToStack(Activity activity);

    void removeActivityFromStack(Activity activity);

    void finishActivity();

    void addTempData(String key, Object value);

    void removeTempData(String key);

    <T> T getTempData(String key);

    void exitAllActivity();
}
