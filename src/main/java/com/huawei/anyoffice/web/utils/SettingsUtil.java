/*
 * Reads and writes a single log switch string in the same "record_file" preferences that
 * RecordUtil uses, under a separate key. getLogSwitch and saveSwitchLog take the application
 * context from SDKContext. When that context is null, they return "off" or do nothing.
 * getLogSwitchBeforeInit takes a context from the caller instead. A missing key reads as "off" in
 * both getters.
 */
package com.huawei.anyoffice.web.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

/**
 * 配置文件工具类
 *
 */
public class SettingsUtil {
    /**
     * 默认标签常量
     */
    public static final String TAG = "SettingsUtil";
    
    /**
     * 保存配置文件的名称
     */
    private static final String SETTINGS_FILE = "record_file";
    
    /**
     * 保存日志开关状态的标志
     */
    private static final String KEY_SWITCHLOG = "switchlog";
    
    /**
     * 获取日志开关在配置文件中的状态
     * 
     * @return 日志开关状态，SDK未初始化时为"off"
     */
    public static String getLogSwitch() {
        Context context = SDKContext.getInstance().getAppContext();
        if (null == context) {
            Log.e(TAG, "sdk not init!");
            return "off";
        }
        
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
        // Returns the stored value as is, so any string given to saveSwitchLog comes back, not
        // only "on" or "off".
        String result =  sp.getString(KEY_SWITCHLOG, "off");
        
        return result;
    }
    
    /**
     * 获取日志开关在配置文件中的状态
     * 
     * @return 日志开关状态
     */
    public static String getLogSwitchBeforeInit(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
        String result =  sp.getString(KEY_SWITCHLOG, "off");
        
        return result;
    }
    
    /**
     * 保存日志开关状态
     * 
     * @param swtStatus 日志开关状态
     */
    public static void saveSwitchLog(String swtStatus) {
        Context context = SDKContext.getInstance().getAppContext();
        if (null == context) {
            Log.e(TAG, "sdk not init!");
            return;
        }
        
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
        // commit blocks until the write finishes, and its boolean result is discarded here.
        sp.edit().putString(KEY_SWITCHLOG, swtStatus).commit();
    }
}
