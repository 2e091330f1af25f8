/*
 * Instance wrapper over native file and directory calls. It holds at most one open file handle and
 * one open directory handle, both as long values. The file methods expect fsOpenFile first, then
 * fsReadFile or fsWriteFile, then fsCloseFile. The directory methods expect fsOpenDir, then
 * fsReadDir, then fsCloseDir. Opening again closes any handle still held, while the path-based
 * calls never touch the handles. The static initEnv and setSteadyKey pass settings to native code
 * without an instance.
 */
package com.huawei.anyoffice.sdk.sandbox;

import com.huawei.anyoffice.sdk.log.Log;

public class FileSecurity {

    /**
     * Has no fields in Java. A new instance is made for each fsReadDir call and handed to
     * nativeReadDir.
     */
    private static class DirInfo {

    }

    /**
     * Both 0 and -1 mean no file is open. Every file method tests for both values before using the
     * handle, and fsCloseFile resets it to -1.
     */
    private long fileDescriptor = -1;
    /**
     * Counts as open only when greater than zero, a stricter test than the one used for
     * fileDescriptor.
     */
    private long dirDescriptor = -1;

    public String fsGetWorkPath() {
        return nativeGetWorkPath();
    }

    public boolean fsOpenFile(String fname, String mode) {
        if((null == fname) || (fname.isEmpty())){
            Log.i("svnapi", "Failure to open file: illegal parameter!");
            return false;
        }
        // A handle left open by an earlier call is closed before it is replaced, so it is not
        // dropped while still open.
        if (0 != fileDescriptor && -1 != fileDescriptor) {
            nativeCloseFile(fileDescriptor);
        }
        fileDescriptor = nativeOpenFile(fname, mode);
        if (0 == fileDescriptor || -1 == fileDescriptor) {
            Log.i("svnapi", "Failure to open file!");
            return false;
        }
        return true;
    }

    /**
     * Returns -1 for a null or empty name and otherwise returns the native value unchanged. Works
     * on a path, so no file needs to be open.
     */
    public int fsGetFileLength(String fname) {
        int fLen;
        if((null == fname) || (fname.isEmpty())){
            Log.i("svnapi", "Failure to get file length: illegal parameter!");
            return -1;
        }
        fLen = nativeGetFileLength(fname);
        return fLen;
    }

    public boolean fsReadFile(byte[] plainTextBuf) {
        if((null == plainTextBuf) || (plainTextBuf.length == 0)){
            Log.i("svnapi", "Failure to read file: illegal parameter!");
            return false;
        }

        if (0 == fileDescriptor || -1 == fileDescriptor) {
            Log.i("svnapi", "Failure to read file: file not open yet!");
            return false;
        }

        // Fills the caller's buffer from the open file. Success only means the native call
        // reported more than zero bytes; the count is not returned, so a partly filled buffer also
        // gives true.
        long nread = nativeReadFile(plainTextBuf, fileDescriptor);
        if (nread <= 0) {
            Log.i("svnapi", "Failure to read file!");
            return false;
        }

        return true;
    }

    public boolean fsWriteFile(byte[] data) {
        // The handle is checked before the data, so with no file open any call returns false.
        if(0 == fileDescriptor || -1 == fileDescriptor){
            Log.i("svnapi", "Failure to write file: illegal parameter!");
            return false;
        }

        if((null == data) || (data.length == 0)){
            Log.e("svnapi", "Failure to write file: buffer is null!");
            return false;
        }

        long nwrite = nativeWriteFile(data, fileDescriptor);
        if (nwrite <= 0) {
            Log.i("svnapi", "Failure to write file!");
            return false;
        }

        return true;
    }

    public void fsCloseFile() {
        // With no file open this only logs, so a second close after a successful one does nothing.
        if (0 == fileDescriptor || -1 == fileDescriptor) {
            Log.i("svnapi", "Failure to close file: file not open yet!");
            return;
        }
        nativeCloseFile(fileDescriptor);
        fileDescriptor = -1;
    }

    public boolean fsOpenDir(String dirPath) {
        if((null == dirPath) || (dirPath.isEmpty())){
            Log.i("svnapi", "Failure to open dir: illegal parameter!");
            return false;
        }

        // Only a positive handle counts as open. That handle is closed before a new directory
        // replaces it.
        if (dirDescriptor > 0) {
            nativeCloseDir(dirDescriptor);
        }
        dirDescriptor = nativeOpenDir(dirPath);
        if (dirDescriptor <= 0) {
            Log.i("svnapi", "Failure to open dir!");
            return false;
        }
        return true;
    }

    /**
     * Returns a new DirInfo for each read that nativeReadDir reports as successful. Returns null
     * when no directory is open or the native read returns false.
     */
    public  DirInfo fsReadDir() {
        if (dirDescriptor <= 0) {
            Log.i("svnapi", "Failure to read dir: dir not open yet!");
            return null;
        }

        DirInfo dirPath = new DirInfo();
        if (!nativeReadDir(dirPath, dirDescriptor)) {
            Log.i("svnapi", "Failure to read dir!");
            return null;
        }
        return dirPath;
    }

    public void fsCloseDir() {
        if (dirDescriptor <= 0) {
            Log.i("svnapi", "Failure to close dir: dir not open yet!");
            return;
        }
        nativeCloseDir(dirDescriptor);
        dirDescriptor = -1;
    }

    /**
     * Null or empty paths are refused before the native call, as they are in fsRemove.
     */
    public boolean fsCreateDir(String dirPath) {
        if((null == dirPath) || (dirPath.isEmpty())){
            Log.i("svnapi", "Failure to create dir: illegal parameter!");
            return false;
        }

        if (!nativeCreateDir(dirPath)) {
            Log.i("svnapi", "Failure to create dir!");
            return false;
        }

        return true;
    }

    public boolean fsRemove(String fOrDPath) {
        if((null == fOrDPath) || (fOrDPath.isEmpty())){
            Log.i("svnapi", "Failure to remove file/dir!");
            return false;
        }

        if (!nativeRemove(fOrDPath)) {
            Log.i("svnapi", "Failure to remove dir!");
            return false;
        }
        return true;
    }

    /**
     * Unlike the other path methods, the path is passed to native code without a null or empty
     * check, as in isExist.
     */
    public boolean isEncFolder(String dirPath){
        return nativeIsEncFolder(dirPath);
    }

    public boolean isExist(String dirPath){
        return nativeIsExist(dirPath);
    }

    private native String nativeGetWorkPath();
    private native long nativeOpenFile(String fname, String mode);
    private native int nativeGetFileLength(String fname);
    private native long nativeReadFile(byte[] buffer, long fp);
    private native long nativeWriteFile(byte[] data, long fp);
    private native void nativeCloseFile(long fp);
    private native long nativeOpenDir(String dirPath);
    private native boolean nativeReadDir(DirInfo dInfo, long descriptor);
    private native void nativeCloseDir(long descriptor);
    private native boolean nativeCreateDir(String dirPath);
    private native boolean nativeRemove(String dirPath);
    private native boolean nativeIsExist(String dirPath);
    private native boolean nativeIsEncFolder(String dirPath);
    /**
     * Static natives need no instance or open handle. initEnv hands them a temporary path and
     * setSteadyKey a key name and its info.
     */
    private static native void nativeInitEnv(String tmpPath);
    private static native void nativeSetSteadyKey(String envKey, String keyInfo);
    public static void initEnv(String tmpPath) {
        nativeInitEnv(tmpPath);
    }

    public static void setSteadyKey(String envKey, String keyInfo) {
        nativeSetSteadyKey(envKey, keyInfo);
    }
}
