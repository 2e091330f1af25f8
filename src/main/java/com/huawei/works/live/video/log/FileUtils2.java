/*
 * Deletes a filesystem path by starting two external commands: a chmod to mode 777 on the path
 * itself, then rm -rf on it. Each command is started through Runtime.exec and its process is
 * handed straight to closeStreams without being waited on. deleteDir therefore reports only
 * whether the rm process could be started, not whether the path is gone.
 */
package com.huawei.works.live.video.log;

import java.io.IOException;

public class FileUtils2 {

    /**
     * Arguments go to exec as separate array entries, so a path containing spaces stays one
     * argument. Failures are logged and swallowed, so deleteDir goes on to rm either way.
     */
    private static void chmodFile(String filepath, String mode) {
        String[] command = {"chmod", mode, filepath};
        try {
            closeStreams(Runtime.getRuntime().exec(command));
        } catch (Exception e) {
            LogUtil.error("FileUtils", "[method: chmodFile ] errorMsg: " + e.getMessage(), e);
        }
    }

    /**
     * Each stream is closed in its own try, so a failing close does not skip the other two.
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

    public static boolean deleteDir(String path) {
        // Stays true unless exec throws an IOException.
        boolean started = true;
        chmodFile(path, "777");
        String[] command = {"rm", "-rf", path};
        try {
            closeStreams(Runtime.getRuntime().exec(command));
        } catch (IOException e) {
            LogUtil.error("FileUtils", "[method: deleteDir]: errorMsg: " + e.getMessage(), e);
            started = false;
        }
        return started;
    }
}
