/*
 * Static file helpers for the sandbox backup: a recursive directory copy with an optional filter,
 * a byte copy of one file, recursive file deletion, and writing or reading a whole file as a
 * string. copyDir, copyFile, saveFile and getFileContent throw IOException for null paths, while
 * deleteDir returns quietly on an empty or missing path. Copies and saves replace an existing
 * target by deleting it and creating it again. Reads go through a 1024-byte buffer, and text is
 * encoded and decoded with the platform's default charset.
 */
package com.huawei.byod.sdk.sandbox;

import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    
    public static final String TAG = "SandboxManager";

    public FileUtil() {
    }

    public static void copyDir(String srcPath, String desPath, FileFilter fileFilter) throws IOException
    {
        Log.d(TAG, "Copy dir: " + srcPath + " --> " + desPath);
        if ((srcPath == null) || (desPath == null))
        {
            throw new IOException("Dir path is null");
        }

        //判断目标文件夹是否存在，不存在则创建
        File file = new File(desPath);
        // The destination is created even when the source is missing, so a copy from a missing
        // source can leave an empty destination folder.
        if (!file.exists())
        {
            file.mkdirs();
        }

        File srcDirFile = new File(srcPath);
        File[] fileList;
        if (fileFilter != null)
        {
            // The same filter is applied at every level, because the recursive call below passes
            // it on.
            fileList = srcDirFile.listFiles(fileFilter);
        }
        else
        {
            fileList = srcDirFile.listFiles();
        }

        // listFiles returns null when srcPath is not a readable directory, such as a sandbox that
        // was never created; this is logged and treated as nothing to copy, not as an error.
        if (fileList == null)
        {
            Log.e(TAG, "there is no files need to be copied.");
            return;
        }

        for (File srcFile : fileList)
        {
            String srcFileName = srcFile.getAbsolutePath();
            // The destination keeps the source's last name segment, so /a/src/x.txt copied to
            // desPath /b becomes /b/x.txt.
            String fileName = srcFileName.substring(srcFileName.lastIndexOf(File.separator) + 1, srcFileName.length());
            String desFileName = desPath + File.separator + fileName;
            if (srcFile.isDirectory())
            {
                copyDir(srcFileName, desFileName, fileFilter);
            }
            else
            {
                copyFile(srcFileName, desFileName);
            }
        }
    }
    /**
     * 
     * @Description: 文件拷贝
     * @param srcPath
     * @param desPath
     * @throws IOException
     * @Return: void
     */
    public static void copyFile(String srcPath, String desPath) throws IOException
    {
        if ((srcPath == null) || (desPath == null))
        {
            throw new IOException("File path is null");
        }
        File srcFile = new File(srcPath);        
        
        File desFile = new File(desPath);

        // The existing target is deleted and created again, so the copy overwrites it instead of
        // appending to it.
        if (desFile.exists())
        {
            desFile.delete();
        }
        desFile.createNewFile();

        FileInputStream fis = new FileInputStream(srcFile);
        FileOutputStream fos = new FileOutputStream(desFile);
        byte[] bufferBytes = new byte[1024];
        while (true)
        {
            // read returns -1 at end of file, and only byteCount bytes of each chunk are written,
            // so a 2500-byte file is written as 1024, 1024 and 452 bytes.
            int byteCount = fis.read(bufferBytes);
            if (byteCount == -1)
            {
                break;
            }
            fos.write(bufferBytes, 0, byteCount);
        }
        fos.flush();

        fis.close();
        fos.close();
    }

    public static void deleteDir(String dir)
    {
        // Empty and missing paths are no-ops, so clearing a backup that was never made does
        // nothing.
        if (TextUtils.isEmpty(dir))
        {
            return;
        }

        File file = new File(dir);
        if (!file.exists())
        {
            return;
        }

        File[] childFiles = file.listFiles();
        // Files are deleted at every depth, while the directories themselves, dir included, are
        // left in place.
        for (int i = 0; i < childFiles.length; i++)
        {
            if (childFiles[i].isDirectory())
            {
                deleteDir(childFiles[i].getAbsolutePath());
            }
            else
            {
                Log.d(TAG, "Delete file:" + childFiles[i].getAbsolutePath());
                childFiles[i].delete();
            }
        }
        Log.d(TAG, "Delete dir:" + dir + " finish.");
    }
    
    /**
     * 
     * @Description: 文件存储
     * @param path
     * @param content
     * @throws IOException
     * @Return: void
     */
    public static void saveFile(String path, String content) throws IOException{
        if ((path == null) || (content == null)) {
            throw new IOException("File path or content is null");
        }
        File file = new File(path);
        // Missing parent folders are created first, so a .ver file can be written even before its
        // folder exists.
        File parentDir = file.getParentFile();

        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        // Any existing file is replaced, never appended to, so each .ver file holds only the
        // latest timestamp.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        FileOutputStream fos = new FileOutputStream(file);
        fos.write(content.getBytes());
        fos.flush();
        fos.close();
    }
    
    /**
     * 
     * @Description: 获取文件内容
     * @param path
     * @return
     * @throws IOException
     * @Return: String
     */
    public static String getFileContent(String path) throws IOException{
        if (path == null) {
            throw new IOException("File path is null");
        }
        File file = new File(path);

        // A missing file throws FileNotFoundException, which is an IOException, and checkVersion
        // counts that as a version mismatch.
        FileInputStream fis = new FileInputStream(file);
        StringBuilder sb = new StringBuilder();
        byte[] bufferBytes = new byte[1024];

        while (true) {
            int byteCount = fis.read(bufferBytes);
            if (byteCount == -1) {
                break;
            }
            // Each chunk is decoded with the default charset and appended in order.
            sb.append(new String(bufferBytes, 0, byteCount));
        }
        fis.close();
        return sb.toString();
    }

}
