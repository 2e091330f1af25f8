/*
 * Exposes zip reading through native calls and zip writing through ZipCompressor. The
 * CompressProcessor methods each construct a fresh ZipUtil and forward to the matching native
 * method. The shorter extrace and getSize overloads pass a null password. compressFolderToZip
 * joins a destination directory and a file name into a path, then lets ZipCompressor archive the
 * folder there, turning an IOException into false.
 */
package com.huawei.anyoffice.sdk.doc.util;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * ZIP utility tool class
 *
 */
public class ZipUtil implements CompressProcessor
{
    /**
     * ZipUtil singleton
     */

    private static ZipUtil instance = null;

    /**
     * get singleton method
     *
     */

    public static ZipUtil getInstance()
    {
        // Creates the shared instance on first call; the null check runs before the lock, and the
        // lock covers only the construction.
        if (instance == null)
        {
            synchronized (ZipUtil.class)
            {
                instance = new ZipUtil();
            }
        }
        return instance;

    }

    /****************
     * native method
     ******************/

    public native byte[] nativeExtract(String srcPath, String fileName, String password, int fd);

    public native ArrayList<CompressObject> nativeGetFileList(String srcPath, int fd);

    public native int nativeGetSize(String srcPath, String fileName, String password, int fd);

    /**
     * Decompression method
     *
     */

    public byte[] extrace(String srcPath, String fileName, int fd)
    {
        return extrace(srcPath, fileName, null, fd);

    }

    @Override
    public ArrayList<CompressObject> getFileList(String srcPath, String password, int fd)
    {
        // The password argument is not passed on, since the native listing takes only the path and
        // fd.
        return new ZipUtil().nativeGetFileList(srcPath, fd);

    }

    public int getSize(String srcPath, String fileName, int fd)
    {
        return getSize(srcPath, fileName, null, fd);

    }

    @Override
    public byte[] extrace(String srcPath, String fileName, String password, int fd)
    {
        return new ZipUtil().nativeExtract(srcPath, fileName, password, fd);

    }

    @Override
    public int getSize(String srcPath, String fileName, String password, int fd)
    {
        return new ZipUtil().nativeGetSize(srcPath, fileName, password, fd);
    }
    
    /**
     * create zip file
     *
     */
    public static boolean compressFolderToZip(String folderPath, String zipFileName, String destDir)
    {
        boolean result = true;
        String zipDestFileName = zipFileName;
        // Adds a slash only when destDir lacks a trailing one. For zipFileName x.zip, both /d and
        // /d/ give /d/x.zip. An empty destDir gives index -1, which equals its length minus one,
        // so the path stays x.zip.
        int index = destDir.lastIndexOf("/");
        if (destDir.length() - 1 == index)
        {
            zipDestFileName = destDir + zipDestFileName;
        }
        else
        {
            zipDestFileName = destDir + "/" + zipDestFileName;
        }
        ZipCompressor compressor = new ZipCompressor(zipDestFileName);
        try
        {
            // Any IOException, including one for a missing folderPath, becomes false; runtime
            // exceptions still propagate.
            compressor.compress(folderPath);
        }
        catch (IOException e)
        {
            result = false;
            Log.e("ZipUtil", "compressLogToZip compress zip error!");
        }
        return result;
    }
}
