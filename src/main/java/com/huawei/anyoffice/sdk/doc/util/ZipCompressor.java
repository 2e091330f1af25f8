/*
 * Builds zip archives in two ways. An instance fixes its target archive path at construction.
 * compress then walks a file or directory tree recursively, with compress dispatching to
 * compressDirectory or compressFile. Each regular file becomes one entry whose name is its path
 * relative to the parent of the root, built up in baseDir. The static zipFiles writes a flat list
 * of files into one archive, naming each entry by file name alone. Failures on single files inside
 * the tree are logged and skipped, while a missing root or a failure opening or closing the target
 * is rethrown to the caller.
 */
package com.huawei.anyoffice.sdk.doc.util;

import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * create zip
 *
 */
public class ZipCompressor
{

    /**
     * buffer size
     */

    static final int BUFFER = 8192;

    private static final String TAG = "ZipCompressor";

    /**
     * Target archive, set once in the constructor; each compress call opens it with
     * FileOutputStream, which replaces any existing content.
     */
    private File zipFile;

    public ZipCompressor(String pathName)

    {

        zipFile = new File(pathName);

    }

    /**
     * compress
     * 
     * @param pathName
     * @throws IOException
     */

    public void compress(String pathName) throws IOException

    {

        File fileToCompress = new File(pathName);

        if (!fileToCompress.exists())
        {
            try
            {
                // The exception is thrown and caught at once so that the failure is logged before
                // it propagates to the caller.
                throw new FileNotFoundException(pathName + "is not exists!!!");
            }

            catch (IOException e)
            {
                Log.e(TAG, "compress FileNotFoundException");
                throw e;
            }

        }

        FileOutputStream fileOutputStream = null;

        CheckedOutputStream cos = null;

        ZipOutputStream zipOutputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(zipFile);

            // The Adler32 checksum wraps the file stream, so every byte the zip stream writes
            // passes through it on the way to the file.
            cos = new CheckedOutputStream(fileOutputStream, new Adler32());

            zipOutputStream = new ZipOutputStream(cos);

            // An empty base means the root supplies the top-level name: compressing /a/logs gives
            // entries such as logs/b.txt, and compressing the file /a/x.txt gives just x.txt.
            String baseDir = "";

            compress(fileToCompress, zipOutputStream, baseDir);

            // Closing here finishes the last entry, writes the archive's central directory and
            // closes the wrapped streams; an exception from it reaches the catch and is rethrown.
            zipOutputStream.close();

        }
        catch (IOException e)
        {
            Log.e(TAG, "compress IOException");
            throw e;
        }
        finally
        {
            // These closes only log a failure and never rethrow it, so they cannot hide an
            // exception already on its way out.
            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "compress IOException");
                }
            }

            if (cos != null)
            {
                try
                {
                    cos.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "compress IOException");
                }
            }

            if (zipOutputStream != null)
            {
                try
                {
                    zipOutputStream.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "compress IOException");
                }
            }
        }

    }

    /**
     * according to the file types, compress
     *
     * @param zipOutput
     * @param baseDir
     */

    private void compress(File file, ZipOutputStream zipOutput, String baseDir)
    {

        // Entry names come only from this recursion: each directory level appends its own name and
        // a slash to baseDir before its children are visited.
        if (file.isDirectory())
        {

            Log.i(TAG, "compress：" + baseDir + file.getName());

            compressDirectory(file, zipOutput, baseDir);

        }
        else
        {

            Log.i(TAG, "compress：" + baseDir + file.getName());

            compressFile(file, zipOutput, baseDir);

        }

    }

    /**
     * compress the directory
     * 
     */

    private void compressDirectory(File dir, ZipOutputStream zipOutput, String baseDir)
    {

        // A path that no longer exists is skipped without logging.
        if (!dir.exists())
        {
            return;
        }

        File[] files = dir.listFiles();

        // listFiles returns null when the directory cannot be read. Such a directory, like an
        // empty one, adds nothing to the archive, because directories are never written as entries
        // of their own.
        if (files == null)
        {
            return;
        }

        for (int i = 0; i < files.length; i++)
        {

            // For a root directory logs under an empty base, its children get the base logs/, and
            // a file inside its subdirectory sub then gets logs/sub/.
            compress(files[i], zipOutput, baseDir + dir.getName() + "/");

        }

    }

    /**
     * compress file
     *
     * @param zipOutput
     * @param baseDir
     */
    private void compressFile(File file, ZipOutputStream zipOutput, String baseDir)
    {
        if (!file.exists())
        {
            return;
        }

        BufferedInputStream bis = null;
        try
        {
            bis = new BufferedInputStream(new FileInputStream(file));
            // putNextEntry also finishes any previous entry, so no closeEntry is needed between
            // files; the last entry is finished by the close in the public compress.
            ZipEntry entry = new ZipEntry(baseDir + file.getName());
            zipOutput.putNextEntry(entry);
            int count;
            byte data[] = new byte[BUFFER];
            // Copies in chunks of at most BUFFER bytes: a 20000-byte file is read as 8192, 8192
            // and 3616 bytes before read returns -1.
            while ((count = bis.read(data, 0, BUFFER)) != -1)
            {
                zipOutput.write(data, 0, count);
            }

        }
        catch (FileNotFoundException e)
        {
            // Errors are logged and swallowed per file, so the walk goes on with the next sibling
            // and the caller sees no exception.
            Log.e(TAG, "compressFile: FileNotFoundException");
        }
        catch (IOException e)
        {
            Log.e(TAG, "compressFile: IOException");
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, "compressFile: IllegalArgumentException");
        }
        finally
        {
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "compress IOException");
                }
            }
        }
    }

    /**
     * Zips each listed file as a top-level entry named by its file name. Returns true when
     * zipFilePath is non-empty and its file exists or could be created. An IOException while
     * copying, including a ZipException when two files share a name, is logged and leaves the
     * result unchanged. A null list throws NullPointerException out of the method.
     */
    public static boolean zipFiles(ArrayList<File> resFileList, String zipFilePath)
    {
        boolean result = false;
        boolean isZipFileCreateSuccess = false;
        if (TextUtils.isEmpty(zipFilePath))
        {
            Log.i(TAG, "zipFiles:zipFilePath is null or empty");
        }
        else
        {
            File zipFile = new File(zipFilePath);
            // The target must exist or be creatable before any writing starts; the
            // FileOutputStream below then truncates it, so existing content is replaced.
            if (false == zipFile.exists())
            {
                try
                {
                    isZipFileCreateSuccess = zipFile.createNewFile();
                }
                catch (IOException e)
                {
                    Log.i(TAG, "zipFiles:zipFile.createNewFile exception");
                }
            }
            else
            {
                isZipFileCreateSuccess = true;
            }
            if (false == isZipFileCreateSuccess)
            {
                Log.i(TAG, "zipFiles:isZipFileCreateSuccess=false");
            }
            else
            {
                int buffer = 1024;
                byte[] buf = new byte[buffer];

                ZipOutputStream out = null;
                FileInputStream fs = null;
                try
                {
                    out = new ZipOutputStream(new FileOutputStream(zipFilePath));
                    int size = resFileList.size();
                    for (int i = 0; i < size; i++)
                    {
                        fs = new FileInputStream(resFileList.get(i));
                        out.putNextEntry(new ZipEntry(resFileList.get(i).getName()));
                        int len = 0;
                        // The 1024-byte buf is reused for every file, and the loop ends when read
                        // returns -1 at end of file.
                        while ((len = fs.read(buf)) > 0)
                        {
                            out.write(buf, 0, len);
                        }
                        out.closeEntry();
                        // Each input is closed inside the loop, and fs holds only the latest
                        // stream, so the finally closes the one still open when an exception
                        // interrupts the copy.
                        fs.close();
                    }
                    Log.i(TAG, "ZipCompressor:zipFiles success");
                }
                catch (IOException e)
                {
                    Log.i(TAG, "ZipCompressor:zipFiles exception");
                }
                finally
                {
                    if (null != out)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (IOException e)
                        {
                            Log.d("zipcompressor", "close failed");
                        }
                    }
                    if (null != fs)
                    {
                        try
                        {
                            fs.close();
                        }
                        catch (IOException e)
                        {
                            Log.d("zipcompressor", "close failed");
                        }
                    }
                }
                result = true;
            }

        }

        return result;
    }

}
