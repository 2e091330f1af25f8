/*
 * Static helpers for app-wide checks: the context comes from the FrontiaApplication singleton,
 * isTablet reads the screen size class from it, and isSystemAction filters intents against a fixed
 * action list.
 */
package com.huawei.it.w3m.core.system;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

public class SystemUtils
{
    /**
     * 是否是调试模式
     */
    public static boolean sDebugMode = false;

    /**
     * getAppContext
     * @return Context
     */
    public static Context getAppContext()
    {
        // Null until FrontiaApplication.attachBaseContext has run; isTablet needs it to be set.
        return FrontiaApplication.getInstance();
    }

    /**
     * isTablet
     * @return boolean
     */
    public static boolean isTablet()
    {
        // Masks out the size class, so LARGE and XLARGE count as a tablet and NORMAL and SMALL do
        // not.
        return (getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    /**
     * 适配多版本第三方类型选取
     * @param intent
     * @return boolean
     */
    public static boolean isSystemAction(Intent intent) 
    {
        if(intent != null)
        {
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action))
            {
                for(String systemAction : new String[]{
                        "com.sec.android.app.translator.TRANSLATE_FOR_NON_ACTIVITY",
                        "com.htc.app.SHARE",
                        "android.intent.action.hwCHOOSER",
                        "com.huawei.intent.action.hwCHOOSER",
                        "android.intent.action.hwWEB_SEARCH",
                        "android.intent.action.WEB_SEARCH",
                        "android.intent.action.SEARCH"})
                {
                    if(systemAction.equals(action))
                    {
                        return true;
                    }
                }
            }
            // A missing or empty action, or one not in the list, gives false.
            return false;
        }
        // A null intent counts as a system action, so startActivity drops it.
        return true;
    }
}
