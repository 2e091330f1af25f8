/*
 * Answers questions about external storage: whether it is mounted, where it is mounted, how much
 * space is free and where the cache directory lives. getSDCardPath reads the system mount table
 * through a shell command and falls back to the platform's external storage directory.
 * getFreeSpace and isFreeSpaceEnough build on that path, and every method that touches the card
 * checks isSDCardEnable first.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * SD卡相关的辅助类
 */
public final class SDCardUtils {

    private static final String TAG = "SDCardUtils";

    private static final String CMD_GET_SD_CARD_PATH = "cat /proc/mounts";

    private static final String CACHE_FILENAME = "lark";

    /**
     * Static-only class; the throw blocks instantiation even through reflection.
     */
    private SDCardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {

        final String cachePath;

        // Uses the app's external cache directory when the card is mounted, otherwise the internal
        // cache. uniqueName is appended as a subdirectory name, which is not created here.
        if (isSDCardEnable()) {

            cachePath = context.getExternalCacheDir().getPath();

        } else {

            cachePath = context.getCacheDir().getPath();

        }
        return new File(cachePath + File.separator + uniqueName);
    }

    public static File getDiskCacheDirOfLark(Context context) {

        File cacheDir = getDiskCacheDir(context, CACHE_FILENAME);

        //cacheDir is exit ?
        if (!cacheDir.exists()) {

            cacheDir.mkdirs();

        }

        return cacheDir;
    }

    /**
     * 获取SD卡可用空间大小
     *
     * @return SD卡可用空间大小
     */
    public static long getFreeSpace() {

        if (!isSDCardEnable()) {

            return 0;

        }

        long blockSize;

        // Free bytes are available blocks times block size. Example: 1000 blocks of 4096 bytes
        // give 4,096,000. The long variants keep large cards from overflowing int.
        final StatFs statFs = new StatFs(getSDCardPath());

        blockSize = statFs.getBlockSizeLong();

        return statFs.getAvailableBlocksLong() * blockSize;
    }

    /**
     * 获取SD卡路径
     *
     * @return SD卡路径
     */
    public static String getSDCardPath() {

        if (!isSDCardEnable()) {
            return null;
        }

        final Runtime runtime = Runtime.getRuntime();
        BufferedReader bufferedReader = null;

        try {

            Process process = runtime.exec(CMD_GET_SD_CARD_PATH);

            bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getInputStream()), StandardCharsets.UTF_8));

            String path = getString(bufferedReader, process);

            if (path != null) {

                return path;

            }

        } catch (Exception e) {

            MLog.w(TAG, "", e);

        } finally {

            IOUtils.close(bufferedReader);

        }

        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /**
     * Scans mount lines for one containing both sdcard and .android_secure with at least five
     * space-separated fields. It returns the second field without the /.android_secure suffix,
     * plus a separator: "dev /mnt/sdcard/.android_secure vfat rw 0 0" gives "/mnt/sdcard/". Other
     * lines wait for the process to end, and an exit status of 1 stops the scan with null.
     */
    private static String getString(BufferedReader bufferedReader, Process process) throws IOException, InterruptedException {
        String lineStr;

        while ((lineStr = bufferedReader.readLine()) != null) {
            // 获得系统 SD 路径前缀，一般是 Samsung
            if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                String[] strArray = lineStr.split(" ");
                if (strArray.length >= 5) {
                    return (strArray[1].replace("/.android_secure", "")) + File.separator;
                }
            }
            // 命令执行失败时结束
            if (process.waitFor() != 0 && process.exitValue() == 1) {
                return null;
            }
        }
        return null;
    }


    /**
     * 判断SD卡上的空闲空间是否足够
     *
     * @param dataSize 预写入的数据大小
     * @return          空间足够是true, 否则false
     */
    public static boolean isFreeSpaceEnough(long dataSize) {

        // The check is strict: with 100 free bytes a dataSize of 100 gives false. An unmounted
        // card reports 0 free.
        final long freeSpace = getFreeSpace();

        return freeSpace - dataSize > 0;
    }

    /**
     * 判断SD卡是否可用
     *
     * @return SD 卡是否存在
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
