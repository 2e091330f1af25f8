/*
 * Static helpers around RMS cache data on Android. recordIatDate stores a timestamp under "iat" in
 * the SDK's SharedPreferences, and expiredRMSCacheData compares it with the current time and calls
 * cleanRMSCacheData once it is too old. cleanRMSCacheData wipes those preferences, four database
 * files and the decryption cache directory. isRMSOffice opens a path with CFBReader to test its
 * directory entries, and two setters store shared tool objects in static fields for other code.
 */
package com.huawei.it.rms;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import cydavo.EventIdData;
import cydavo.OpenRMSFileTools;

public class CydaVoUtils {
    public static final String TAG = "CydaVoUtils";
    public static boolean isUseCloudSDK;
    public static boolean isUseWeAccessSDK;
    public static boolean isShowUserNameInput;
    public static boolean isUatVersion;
    public static OpenRMSFileTools mOpenRMSFileTools;
    public static EventIdData mEventIDData;
    /**
     * Cache expiration time
     */
    private static final long RMS_CACHE_EXPIRE_DURATION = 28200000L;
    /**
     * SharedPreferences name used by the SDK
     */
    private static final String BASE_KEY_NAME_V2_SP = "SHARED_PREFS_NAME";

    /**
     * Consent DB parameters
     */
    private static final String COMSENT_DB_PARAMETERS_DB = "approvedconsentsdb.db";
    private static final String COMSENT_DB_PARAMETERS_DB_JOURNAL = "approvedconsentsdb.db-journal";
    /**
     * Token storage DB parameters
     */
    private static final String MDM_TOKEN_STORE_DB = "rmssdktestDB";
    private static final String MDM_TOKEN_STORE_DB_JOURNAL = "rmssdktestDB-journal";

    /**
     * Decryption cache file directory parameters
     */
    private static final String DECRYPT_CACHE_FILE_RMSFILE_DIRECTORY = "RMSFILE";

    public static void setOpenRMSFileTools(OpenRMSFileTools oncRMSFileTools) {
        mOpenRMSFileTools = oncRMSFileTools;
    }

    public static void setEventIDData(EventIdData eventIDData) {
        mEventIDData = eventIDData;
    }
    /**
     * Clears the preferences through the editor and then deletes their XML file, whose path is the
     * parent of the app's private getDir directory plus shared_prefs. Each database file is
     * deleted in its own try, so a failing getCanonicalPath skips only that file.
     */
    public static void cleanRMSCacheData(Context context){
        if(context==null){
            return;
        }
        context.getSharedPreferences(BASE_KEY_NAME_V2_SP, Context.MODE_PRIVATE).edit().clear().commit();
        String path=context.getDir("",Context.MODE_PRIVATE).getParent()
                +File.separator+"shared_prefs"+File.separator+BASE_KEY_NAME_V2_SP+".xml";
        RMSFileUtils.deleteFilesByFile(path);
        try {
            RMSFileUtils.deleteFilesByFile(context.getDatabasePath(COMSENT_DB_PARAMETERS_DB).getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            RMSFileUtils.deleteFilesByFile(context.getDatabasePath(COMSENT_DB_PARAMETERS_DB_JOURNAL).getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            RMSFileUtils.deleteFilesByFile(context.getDatabasePath(MDM_TOKEN_STORE_DB).getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            RMSFileUtils.deleteFilesByFile(context.getDatabasePath(MDM_TOKEN_STORE_DB_JOURNAL).getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        RMSFileUtils.deleteFilesByDirectory(context.getExternalFilesDir(null).getPath()+File.separator+DECRYPT_CACHE_FILE_RMSFILE_DIRECTORY);
        Log.i(TAG, "cleanRMSCacheData finish.");
    }
    /**
     * Does nothing while no iat has been recorded (the -1 default). Otherwise, with iat = 1000,
     * the data is cleared once the current time reaches 1000 + 28200000 ms.
     */
    public static void expiredRMSCacheData(Context context){
        if(context==null){
            return;
        }
        long lastIatTimestamp = context.getSharedPreferences(BASE_KEY_NAME_V2_SP,
                Context.MODE_PRIVATE).getLong("iat", -1);
        if(-1==lastIatTimestamp){
            //Not activate
            return ;
        }
        if(lastIatTimestamp+RMS_CACHE_EXPIRE_DURATION<=System.currentTimeMillis()){
            //Expired
            cleanRMSCacheData(context);
        }
    }
    /**
     * Any exception during opening or parsing is logged and yields false, and the finally block
     * closes the reader whenever it was built. isRMSEncrypted runs twice, once for the log, but
     * each call only scans the entries already parsed.
     */
    public static boolean isRMSOffice(String path,boolean isBigEndian){
        CFBReader cfbReader = null;
        boolean isRMSEncrypted = false;
        try {
            IRandomFileAccessor accessor = new PlainFileRandomAccessor();
            cfbReader = new CFBReader(accessor, path, isBigEndian);
            Log.i(TAG,"RMS Encrypted?"+cfbReader.isRMSEncrypted());
            isRMSEncrypted = cfbReader.isRMSEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cfbReader != null){
                cfbReader.close();
            }
        }

        return isRMSEncrypted;
    }

    /**
     * commit writes synchronously, so a later expiredRMSCacheData reads the new value under the
     * same "iat" key.
     */
    public static void recordIatDate(Context context,long iat){
        SharedPreferences sharedPreferences = context.getSharedPreferences(BASE_KEY_NAME_V2_SP,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putLong("iat",iat);
        editor.commit();
    }

    /**
     * Returns only the language code of the default locale, such as "en", without the region.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
