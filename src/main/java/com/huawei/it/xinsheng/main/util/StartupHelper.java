package com.huawei.it.xinsheng.main.util;

import android.app.Activity;

import home.HomeHelper;

/** What the older home does once it opens: the same as the current home (the update check). */
public class StartupHelper {
    public void run(Activity activity) {
        HomeHelper.doSomeOnHome(activity);
    }
}
