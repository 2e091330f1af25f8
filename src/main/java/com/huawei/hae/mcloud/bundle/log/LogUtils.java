/*
 * Static helpers for the log file store. They locate and create the log folder, either under a
 * caller-given parent path or under a default relative path, with fallbacks from external storage
 * to app directories. They open the current .mlog file or create a new timestamped one, remember
 * its name in default shared preferences, append lines, and prune files dated more than seven days
 * back. openOrCreateLogFile is the hub: it calls makeSystemLogDir, setLogFileName and
 * getFirstLineInfo, then starts a background thread that runs deleteOutDateLog and deleteTempLog.
 * Log file names begin with yyyyMMdd, so all date logic reads only their first eight characters.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.mjet.utility.ManifestInfoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LogUtils {

    /**
     * Linux pseudo-file read by getCpuInfo, which parses only its first two lines.
     */
    private static final String CPU_FILE = "/proc/cpuinfo";

    /**
     * Resolves getStorageDir(context, getDirName(context)) and creates it with parents if missing;
     * returns null when mkdirs fails, so callers must check for null. Both overloads are static
     * synchronized, so directory creation is serialized on the class.
     */
    public synchronized static File makeSystemLogDir(Context context) {
        File logDir = getStorageDir(context, getDirName(context));
        if (!logDir.exists()) {
            if (!logDir.mkdirs()) {
                Log.e(Constants.TAG, "SystemLog folder create failed:"
                        + logDir.getAbsolutePath());
                logDir = null;
            }
        }
        return logDir;
    }

    /**
     * A null or empty parentPath falls back to the default folder; otherwise the given path is
     * used as is, with the same null-on-failure rule.
     */
    public synchronized static File makeSystemLogDir(Context context,String parentPath) {
        if(TextUtils.isEmpty(parentPath)) {
            return makeSystemLogDir(context);
        } else {
            File result = new File(parentPath);
            if(!result.exists()) {
                if(!result.mkdirs()) {
                    Log.e(Constants.TAG, "SystemLog folder create failed:"
                            + result.getAbsolutePath());
                    result = null;
                }
            }
            return result;
        }
    }

    /**
     * @param pMessage or pTag is null
     */
    public static String dealNull(String pMessage) {

        // Maps a null message to the text "null" so later concatenation and writing always get a
        // string; any other value, including empty, passes through unchanged.
        String retString = pMessage;
        if (null == pMessage) {
            retString = "null";
        }
        return retString;
    }

    /**
     * Deletes .mlog and .bak files whose date prefix falls before getDateBefore(); a null or
     * missing directory, or a null listing, returns without doing anything.
     */
    public static void deleteOutDateLog(File logDir) {
        if (null == logDir || !logDir.exists()) {
            return;
        }
        File[] files = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {

                return filename.endsWith(".mlog") || filename.endsWith(".bak");
            }
        });
        if (null == files) {
            return;
        }
        for (File f : files) {
            try {
                Date cutoff = LogUtils.getDateBefore();
                // Strips the suffixes and keeps the leading eight characters, so a name of the
                // form "yyyyMMdd HHmmss.mlog" yields its yyyyMMdd part.
                String name = f.getName().replace(".bak", "").replace(".mlog", "");
                String dateStr = name.substring(0, 8);
                Date logFiledate = LogUtils.fileName2Date(dateStr);
                // delete log is before 7 days log
                if (logFiledate.before(cutoff)) {
                    f.delete();
                }
            } catch (Exception e) {
                // A name shorter than eight characters makes substring throw, and a prefix that
                // fails to parse throws too; either way the file is deleted.
                f.delete();
            }
        }
    }

    /**
     * Applies the same seven-day rule to the "temp" subfolder of the log directory, but to every
     * file in it, with no suffix filter.
     */
    public static void deleteTempLog(Context context, String parentPath){
        File logDir = LogUtils.makeSystemLogDir(context, parentPath);
        if(null == logDir || !logDir.isDirectory()){
            return;
        } else {
            File tempDir = new File(logDir,"temp");
            if(!tempDir.exists() || !tempDir.isDirectory()){
                return;
            } else {
                File[] tempFiles = tempDir.listFiles();
                for (File f : tempFiles) {
                    try {
                        String name = f.getName().replace(".bak", "").replace(".mlog", "");
                        String dateStr = name.substring(0, 8);
                        Date cutoff = LogUtils.getDateBefore();
                        Date logFiledate = LogUtils.fileName2Date(dateStr);
                        // delete log is before 7 days log
                        if (logFiledate.before(cutoff)) {
                            f.delete();
                        }
                    } catch (Exception e) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * @param pDateString
     * @return data
     * @throws ParseException
     */
    public final static Date fileName2Date(String pDateString) throws ParseException {

        // Each call builds its own formatter, so the writer thread and the cleanup threads share
        // no formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return sdf.parse(pDateString);

    }

    /**
     * get cpu information
     */
    public static String getCpuInfo() {
        FileReader fileReader = null;
        BufferedReader br = null;
        // cpuInfo[0] joins the first line's tokens from the third onward, each followed by a
        // space; for example, "Processor : ARMv7 rev 1" splits into Processor, :, ARMv7, rev, 1
        // and gives "ARMv7 rev 1 ".
        String[] cpuInfo = {"", ""}; // 1-cpu model,2-cpu bogomips
        String[] arrayOfString;
        try {
            fileReader = new FileReader(CPU_FILE);
            br = new BufferedReader(fileReader, 8192);
            // Read first line
            arrayOfString = br.readLine().split("\\s+");
            for (int num = 2; num < arrayOfString.length; num++)
                cpuInfo[0] = cpuInfo[0] + arrayOfString[num] + " ";
            // Read second line
            arrayOfString = br.readLine().split("\\s+");
            cpuInfo[1] += arrayOfString[2];

        } catch (Exception e) {
            Log.w("", e);
            // On any read or split failure, the model text gathered so far is returned, which may
            // be empty.
            return cpuInfo[0];
        } finally {
            IOUtils.close(fileReader);
            IOUtils.close(br);
        }
        return cpuInfo[0];
    }

    /**
     * Moves the calendar back seven days by setting DATE, which the lenient Calendar rolls into
     * the previous month when the result is zero or negative, then zeroes the HOUR, MINUTE and
     * SECOND fields. Milliseconds keep their current value.
     */
    public static Date getDateBefore() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DATE);
        now.set(Calendar.DATE, day - 7);
        now.set(Calendar.HOUR, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        return now.getTime();
    }

    /**
     * Relative path DEFAULT_LOG_FILE_DIR_NAME/<package name>/Log, which getStorageDir then anchors
     * to a base folder.
     */
    public static String getDirName(Context context) {
        return Constants.DEFAULT_LOG_FILE_DIR_NAME + File.separator
                + context.getPackageName() + File.separator + "Log";
    }

    /**
     * Print some basic app and device information.
     */
    public static void getFirstLineInfo(Context context) {
        // Each line goes through LogTools info logging, so it reaches the file only when the
        // current level passes the INFO check and file output is switched on.
        LogTools.getInstance().i("PhoneState",
                "env:" + ManifestInfoUtils.getEnvironment(context));
        LogTools.getInstance().i("PhoneState",
                "appName:" + context.getPackageName());
        LogTools.getInstance().i("PhoneState",
                "appVersion:" + getVersion(context));
        LogTools.getInstance().i("PhoneState",
                "appCode:" + getVersionCode(context));
        LogTools.getInstance().i("PhoneState",
                "phoneType:" + getProductModel());
        LogTools.getInstance().i("PhoneState",
                "osVersion:" + getSysReleaseVersion());
        LogTools.getInstance().i("PhoneState",
                "cpuInfo:" + getCpuInfo());
        LogTools.getInstance().i("PhoneState",
                "timeZone:" + getTimeZone());
    }

    private static String getFormativeDateStr(final Date date,
                                              final String formatstr) throws IllegalArgumentException,
            NullPointerException {
        SimpleDateFormat format = new SimpleDateFormat(formatstr, Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * @param context
     * @return String
     */
    public static String getLogFileName(Context context) {
        // Name of the current log file as last stored by setLogFileName; the result is empty when
        // nothing has been stored.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("logFileName", "");
    }

    private static String getProductModel() {
        return Build.MODEL;
    }

    /**
     * @param path
     * @return File
     */
    public static File getStorageDir(Context context, String path) {
        // Picks the first base that is available: the external storage root when it is mounted,
        // then the app's external documents folder, then the external cache, then the internal
        // cache. The path is appended to that base but not created.
        File sdCardDir = null;
        if (isExistSDCard()) {
            sdCardDir = Environment.getExternalStorageDirectory();
        }
        if (sdCardDir == null) {
            sdCardDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (sdCardDir == null) {
                sdCardDir = context.getExternalCacheDir();
            }
        }
        if (sdCardDir == null) {
            sdCardDir = context.getCacheDir();
        }
        return new File(sdCardDir, path);
    }

    private static String getSysReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * get time zone
     */
    public static String getTimeZone() {
        // Short, non-daylight-saving display name of the default time zone.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Returns the version name, or an empty string if the package lookup throws.
     */
    public static String getVersion(Context context) {
        String version = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            version = pinfo.versionName;
        } catch (Exception e) {
            Log.e(Constants.TAG, "", e);
        }
        return version;
    }

    /**
     * Returns the version code, or 0 if the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            Log.e(Constants.TAG, "", e);
        }
        return versionCode;
    }

    public static boolean isExistSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * True only for a name longer than eight characters that starts with today's yyyyMMdd. An
     * empty or short name gives false, which makes LogTools.getFileName build a fresh timestamped
     * name.
     */
    public static boolean isTodayLog(String fileName) {
        boolean isToday = false;
        if (!TextUtils.isEmpty(fileName) && fileName.length() > 8) {
            String iLogFileDate = fileName.substring(0, 8);
            String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
            isToday = iLogFileDate.equals(nowDate);
        }
        return isToday;
    }

    /**
     * @return File logFile
     */
    public static File openOrCreateLogFile(Context pContext,
                                           String pFileName, String parentPath) {

        File logFile = null;
        try {
            final File logFileDir = LogUtils.makeSystemLogDir(pContext,parentPath);
            logFile = new File(logFileDir, pFileName);
            // When the named file is missing, pFileName is dropped and a new file is stamped with
            // the current date and time, so this branch is where a new day's file begins.
            if (!logFile.exists()) {
                // if log file is invalid,creat a new log file and delete outdate files
                String dateStr = getFormativeDateStr(new Date(), "yyyyMMdd HHmmss") + ".mlog";
                logFile = new File(logFileDir, dateStr);
                // The name is stored and the header info logged only when this call actually
                // created the file.
                if (logFile.createNewFile()) {
                    Log.i(Constants.TAG, "openOrCreateLogFile createNewFile : "
                            + dateStr);
                    setLogFileName(pContext, dateStr);
                    // getFirstLineInfo logs back through LogTools. Because apply() updates the
                    // in-memory preferences at once, those nested calls read the stored name and
                    // find this file already existing.
                    LogUtils.getFirstLineInfo(pContext);
                }
                // Pruning runs on its own thread so the caller is not held up by it. It starts
                // each time a missing file is replaced, even when createNewFile returned false.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.deleteOutDateLog(logFileDir);
                        LogUtils.deleteTempLog(pContext,parentPath);
                    }
                }).start();
            }

        } catch (Exception e) {
            // Any failure here yields null, and LogTools then skips posting the entry.
            Log.e(Constants.TAG, "", e);
            return null;
        }
        return logFile;
    }

    public static void setLogFileName(Context context, String logname) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates memory immediately and persists to disk asynchronously.
        preferences.edit().putString("logFileName", logname).apply();
    }

    /**
     * Opens the file in append mode on each call, writes one line followed by the platform line
     * separator, flushes and closes. Errors are logged and not rethrown.
     */
    public static void writeLog(File logFile, String message) {
        FileWriter out = null;
        BufferedWriter mBuffWriter = null;
        try {
            out = new FileWriter(logFile, true);
            mBuffWriter = new BufferedWriter(out);
            mBuffWriter.write(message);
            mBuffWriter.newLine();
            mBuffWriter.flush();
            out.flush();
        } catch (Exception e) {
            Log.e(Constants.TAG, "writeLog", e);
        } finally {
            IOUtils.close(out);
            IOUtils.close(mBuffWriter);
        }
    }
}
