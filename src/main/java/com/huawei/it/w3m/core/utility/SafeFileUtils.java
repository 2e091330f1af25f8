/*
 * File helpers that run chmod and rm as external processes and refuse any path containing "..".
 * chmodFile and deleteDir start the command, close its three streams and return without waiting
 * for it to finish, so a true from deleteDir means only that rm was started. getSafeFile returns
 * null for an empty path and throws IllegalArgumentException for a rejected one.
 */
package com.huawei.it.w3m.core.utility;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.huawei.it.w3m.core.log.LogTool;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class SafeFileUtils {
    public static void chmodFile(String path, String mode) {
        String[] cmd = {"chmod", mode, path};
        try {
            // Any exception from starting the process is caught and logged, not only IOException.
            closeStreams(Runtime.getRuntime().exec(cmd));
        } catch (Exception e) {
            LogTool.failure("FileUtils", "[method: chmodFile ] errorMsg: " + e.getMessage(), e);
        }
    }

    /**
     * Each stream is closed in its own try, so a failure closing one still lets the others close.
     */
    private static void closeStreams(Process process) {
        try {
            process.getOutputStream().close();
        } catch (IOException ignored) {
        }
        try {
            process.getInputStream().close();
        } catch (IOException ignored) {
        }
        try {
            process.getErrorStream().close();
        } catch (IOException ignored) {
        }
    }

    @Nullable
    public static File getExistingSafeFile(String path){
        File file = null;
        if(!TextUtils.isEmpty(path)){
            // A path containing ".." makes getSafeFile throw, and that exception passes through
            // here. Otherwise null means an empty path or a file that does not exist.
            File safeFile = getSafeFile(path);
            if(safeFile != null && safeFile.exists()){
                file = safeFile;
            }
        }
        return file;
    }

    @Nullable
    public static File getSafeFile(String path){
        File file = null;
        if(TextUtils.isEmpty(path)){
            file = null;
        } else {
            if(isSafePath(path)){
                file = FileUtils.getFile(path);
            } else {
                throw new IllegalArgumentException("[method:getSafeFile] File path unsafe: " + path);
            }
        }
        return file;
    }

    private static boolean isSafePath(String path) {
        // Any occurrence of "..", even inside a name such as "a..b", rejects the path.
        return !TextUtils.isEmpty(path) && path.indexOf("..") < 0;
    }

    public static boolean deleteDir(String path) {
        boolean isSuccess = false;
        chmodFile(path, "777");

        String[] cmd = {"rm", "-rf", path};
        try {
            closeStreams(Runtime.getRuntime().exec(cmd));
            isSuccess = true;
        } catch (IOException e) {
            LogTool.failure("FileUtils", "[method: deleteDir]: errorMsg: " + e.getMessage(), e);
        }
        return isSuccess;
    }
}
