/*
 * Holds shared static values, such as preference keys and the log directory, for other classes to
 * read and change.
 */
package com.huawei.byod.util;

import android.os.Environment;

public class ClientConfig {

	public static String FOLDPACKAGE = "";
	public static String PACKAGEPREFIX = "/data/data/";

	public static String timeDae = "";

	public static final String SYSTEM_PREFERENCE = "system_preference";
	public static final String KEY_IS_SET_SSO = "bIsSetSSO";
    public static String MDMSHAREPREFERENCESUSERNAME = "MDMSDK";   
    public static String SSOLOGINDATE = "SSOLOGINDATE";
    public static String SSOLOGINISONE = "SSOLOGINISONE";
    
    /**
     * Resolved once when the class loads; IdeskSDKLog builds both its log folder and its file name
     * from this path.
     */
    public static String FILELOGPATH = Environment.getExternalStorageDirectory() + "/mdmsdk/log/";


    public static boolean isUseDefaultLogParam = true;
	
}
