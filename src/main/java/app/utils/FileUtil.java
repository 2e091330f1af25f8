/*
 * Static helpers for local file work on Android: copying, creating, deleting, sizing, searching
 * and reading files, plus picking storage folders and shortening long names. The write path in
 * saveStreamToFile goes through createFileWithParents and shortenFileName, which relies on
 * truncateUtf8, so both calls land on the same shortened name. The only shared state is the cached
 * downloadDir field, which getDownloadDir fills lazily. Most failures come back as false or null;
 * createFileWithParents and saveStreamToFile throw IOException instead.
 */
package app.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

import http.ProgressListener;
import z.td.component.utils.Logger2;

public abstract class FileUtil {
    /**
     * Cached public Downloads path. Null or empty means getDownloadDir has not filled it yet, and
     * any value assigned here is returned as is.
     */
    public static String downloadDir;

    /**
     * 判断挂载的外置存储是否可读。
     *
     * @return true=可读
     */
    public static boolean isExternalStorageMounted() {
        // Read-only mounts count as mounted here, so a true result does not promise that writes
        // will work; getRootPath and getDownloadDir both use this check.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);

    }

    /**
     * 拷贝文件
     *
     * @param source 源文件
     * @param target 目标文件
     * @return 是否拷贝成功
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            // Opening the target empties any existing file, and the source is then copied 1024
            // bytes at a time until read signals end of stream with -1.
            fos = new FileOutputStream(target);
            byte[] buff = new byte[1024];
            int len = -1;
            while ((len = fis.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            return true;
        } catch (IOException e) {
            Logger2.error("FileUtil", "copyFile exception1:" + e.getMessage());
            return false;
        } finally {
            // Each stream is closed in its own try, so an error closing the output still lets the
            // input close; close errors are only logged and do not change the returned value.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Logger2.error("FileUtil", "copyFile exception2:" + e.getMessage());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger2.error("FileUtil", "copyFile exception3:" + e.getMessage());
                }
            }
        }
    }

    /**
     * 拷贝文件（可重命名）
     *
     * @param fromFile 源文件路径
     * @param toFile   目标文件路径
     * @param rewrite  是否覆盖已存在文件
     * @return 是否拷贝成功
     */
    public static boolean copyFileWithOverwrite(String fromFile, String toFile,
                                     boolean rewrite) {

        File fromFileOri = new File(fromFile);
        // A missing source, or one that is a folder, yields false before the target is touched.
        if (!fromFileOri.exists()) {
            return false;
        }

        if (!fromFileOri.isFile()) {
            return false;
        }

        File toFileOri = new File(toFile);

        //文件已经存在的处理
        if(toFileOri.exists()) {
            //重写的处理
            if (rewrite) {
                // With rewrite set, the old target is deleted before copying; with rewrite false,
                // an existing target ends the call with false, so copying a.txt onto an existing
                // b.txt leaves b.txt as it was.
                File toFileCopyFile = new File(toFile);
                toFileCopyFile.delete();
            } else {
                return false;
            }
        }
        //文件不存在的处理
        else{
            // Only a target that does not exist yet gets its parent folders created, and a mkdirs
            // failure returns false.
            if (!toFileOri.getParentFile().exists()){
                if(!toFileOri.getParentFile().mkdirs()){
                    return false;
                }
            }
        }
        return copyFile(fromFileOri, toFileOri);
    }

    /**
     * 将文件从源路径复制到目标目录，保留原文件名
     *
     * @param sourcePath 源文件完整路径
     * @param targetDir  目标目录路径
     * @return 返回复制后的目标文件对象；若失败则返回 null
     */
    public static File copyFileToDir(String sourcePath, String targetDir) {
        File sourceFile = new File(sourcePath);
        File targetFolder = new File(targetDir);

        // 检查源文件是否存在
        if (!sourceFile.exists()) {
            XLog.e("FileUtil", "源文件不存在：" + sourcePath);
            return null;
        }

        // 确保目标目录存在，否则创建
        if (!targetFolder.exists()) {
            if (!targetFolder.mkdirs()) {
                XLog.e("FileUtil", "创建目标目录失败：" + targetDir);
                return null;
            }
        }

        // 构造目标文件对象（保留原文件名）
        File targetFile = new File(targetFolder, sourceFile.getName());

        // The target keeps the source's name inside targetDir and replaces any file of that name.
        // A source that is a folder fails on open and returns null, and try-with-resources closes
        // both streams on every exit.
        try (
                FileInputStream in = new FileInputStream(sourceFile);
                FileOutputStream out = new FileOutputStream(targetFile)
        ) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            XLog.v("FileUtil", "文件拷贝成功：" + sourcePath + " -> " + targetDir);
            return targetFile; // 返回目标文件对象

        } catch (IOException e) {
            XLog.e("FileUtil", "文件拷贝失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * 创建文件（必要时创建父目录，已存在则重新创建）
     *
     * @param file 要创建的文件
     */
    public static void createFileWithParents(File file) throws IOException {
        // Parents come from the original path, and shortenFileName keeps that same folder, so it
        // is ready for the shortened file too.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        File realFile = shortenFileName(file);
        if (!realFile.exists()) {
            realFile.createNewFile();
        } else {
            // An existing file is deleted and recreated, so the caller starts from an empty file.
            realFile.delete();
            realFile.createNewFile();
        }
    }

    /**
     * 删除文件夹
     *
     * @param path 文件夹路径
     * @return 是否删除成功
     */
    public static boolean deleteDirectory(String path) {
        boolean deleted = false;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            return false;
        }
        File[] fileArray = dirFile.listFiles();
        // listFiles gives null when the path is a plain file or cannot be read, so such a path
        // returns false here.
        if (fileArray == null) {
            return false;
        }
        // An empty folder takes the short path: one delete and a true result.
        if (fileArray.length == 0) {
            dirFile.delete();
            return true;
        }
        for (int i = 0; i < fileArray.length; i++) {
            //删除子文件
            if (fileArray[i].isFile()) {
                // deleted holds the result of the latest child. The loop stops at the first child
                // that reports failure.
                deleted = deleteFile(fileArray[i].getAbsolutePath());
            }
            //删除子目录
            else if (fileArray[i].isDirectory()) {
                // Subfolders are emptied depth-first by recursion before their own delete.
                deleted = deleteDirectory(fileArray[i].getAbsolutePath());
            }
            if (!deleted)
                break;
        }
        // The folder itself is removed only when every child went; a folder holding one
        // undeletable file keeps both and returns false.
        if (deleted) {
            deleted = dirFile.delete();
        }
        return deleted;
    }

    /**
     * 删除文件夹下的单个文件
     *
     * @param strFilePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String strFilePath) {
        if (!TextUtils.isEmpty(strFilePath)) {
            // normalize folds . and .. segments first, so /a/b/../c.txt becomes /a/c.txt.
            strFilePath = FilenameUtils.normalize(strFilePath);
            File file = new File(strFilePath);
            if (!file.exists()) {
                return false;
            }
            try {
                // Any exception from delete, such as a security refusal, becomes false instead of
                // escaping.
                return file.delete();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sums lengths recursively: a plain file gives its own length and a folder the total of its
     * tree. Null, or a folder that cannot be listed, adds 0 for that branch, and folder entries
     * themselves add nothing.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file != null) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        size += getFolderSize(f);
                    }
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * 搜索指定后缀的文件
     *
     * @param path   要查找的路径
     * @param suffix 要查找的后缀
     * @return 返回搜索结果
     */
    public static ArrayList findFilesBySuffix(String path, String suffix) {
        ArrayList<String> result = new ArrayList<String>();
        File rootDir = new File(path);
        // 路径不存在
        if (!rootDir.exists()) {
            return result;
        }
        File[] files = rootDir.listFiles();
        // A path that exists but cannot be listed, including a plain file, returns null, unlike
        // the empty list for a missing path. Recursive calls skip such null subtrees.
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                ArrayList<String> subResult = findFilesBySuffix(file.getAbsolutePath(), suffix);
                if (subResult != null) {
                    result.addAll(subResult);
                }
            } else {
                // The match is a case-sensitive endsWith on the name, so suffix "txt" also matches
                // "notetxt", and an empty suffix matches every file.
                if (file.getName().endsWith(suffix)) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * 根据下载地址截取文件名称并进行转换
     *
     * @param imgUrl 下载地址
     * @return 转换后的文件名
     */
    public static String getHashedFileName(String imgUrl) {
        // Keeps the text after the last slash, or the whole string when there is none, since
        // lastIndexOf gives -1 and the cut starts at 0; a/b/img.png yields img.png before
        // encodeUrl.
        return StringUtils2.encodeUrl(imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
    }

    public static String getRootPath(final Context context) {
        // The shared storage root when it is mounted, else the app's own files folder.
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getDownloadDir(final Context context) {
        // Computed only once per process; later calls return the cached value even if the storage
        // state changes.
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            if (isExternalStorageMounted()) {
                File downloadFolder = new File(downloadDir);
                if (downloadFolder.exists()) {
                    downloadDir = downloadFolder.getAbsolutePath();
                }
            }
        }
        return downloadDir;
    }

    /**
     * 根据UTF-8格式截取字符串
     * @param input  截取字符串
     * @param max_bytes 根据UTF-8进行截取的最大字节数
     * @return 截取后的字符串
     */
    public static String truncateUtf8(String input, int max_bytes){
        // Holds the cut result, and stays empty if the encoding lookup throws.
        String truncatedUtf8 = "";

        // Null becomes an empty string, and input that already fits in max_bytes is returned
        // unchanged.
        if(input == null || input.getBytes(StandardCharsets.UTF_8).length <= max_bytes) {
            return input == null ? "" : input;
        }
        int bytes_count = 0;
        int index = 0;
        try {
            for (int i = 0; i < input.length(); i++) {
                index = i;
                // Bytes are summed one char at a time. The cut falls before the first char that
                // pushes the count past max_bytes, and three dots are appended, so the result can
                // be up to three bytes over max_bytes. For "aé" with max 2: a counts 1, é brings
                // it to 3, giving "a...".
                bytes_count += input.substring(i, i + 1).getBytes("UTF-8").length;
                if (bytes_count > max_bytes) {
                    truncatedUtf8 = input.substring(0, index) + "...";
                    break;
                }
            }
        }catch (UnsupportedEncodingException e){
            // 不支持UTF-8
        }
        return  truncatedUtf8;
    }

    /**
     * 文件名称不要超过255个字节，超出情况下设置为支持的文件名称，避免IO异常
     * @param file  需要检查文件名称是否合法的文件对象
     * @return 符合要求的文件对象
     */
    public static File shortenFileName(File file) {
        String fileName = "";
        int FILENAME_MAX_BYTES = 255;
        int SHORTENED_FILANAME_MAX_BYTES = 200;
        // Names over 255 bytes are cut to at most 200 bytes plus dots, and the last dot-separated
        // part is added back as the extension. A 300-byte name ending in .mp4 becomes its leading
        // bytes, then ..., then .mp4; a name with no dot gets no extension, and the folder stays
        // the same.
        if ((file.getName().getBytes()).length > FILENAME_MAX_BYTES) {
            String[] file_type_splited = file.getName().split("\\.");
            String file_type = file_type_splited.length > 1 ? "." + file_type_splited[file_type_splited.length-1] : "";
            fileName = FileUtil.truncateUtf8(file.getName(), SHORTENED_FILANAME_MAX_BYTES);
            return new File(file.getParent().concat("/" + fileName + file_type));
        } else {
            return file;
        }
    }

    public static File getOrCreateFile(String rootPath)
    {
        // Only the parent folders are created, not the file itself, so exists() can still be false
        // on return.
        rootPath = FilenameUtils.normalize(rootPath);
        File file = new File(rootPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * 读取文件数据
     * @param file 文件抽象对象
     * @return 读取到的数据
     */
    public static byte[] readFileBytes(final File file) {
        try {
            // Reads the whole file into memory; an IOException is logged and returned as null.
            return Files.readAllBytes(file.toPath());
        } catch (final IOException e) {
            XLog.e("FileUtil", "读取文件失败: " + file, e);
            return null;
        }
    }

    /**
     * 读取文件字符串
     * @param file 文件抽象对象
     * @return 读取到的字符串
     */
    public static String readFileString(final File file) {
        final byte[] data = readFileBytes(file);
        // Decodes as UTF-8 and passes on null from a failed read.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Saves the file from the stream to the file specified.
     * @param inputStream The InputStream that provides the input data.
     * @param contentLength The total length reported to the progress callback.
     * @param file The target file.
     * @param responseProgress callback for progress
     * @throws IOException If an I/O error occurs.
     */
    public static void saveStreamToFile(InputStream inputStream, long contentLength, File file, ProgressListener responseProgress)
            throws IOException {
        long offset = 0;
        final byte[] buffer = new byte[8192];
        int size;
        OutputStream outStream = null;
        try {
            // The target is emptied or created first, and the stream then opens the same shortened
            // path, so a long name writes to the file that createFileWithParents made.
            createFileWithParents(file);
            //通过指定buffer获取流中的byte数组
            outStream = new FileOutputStream(shortenFileName(file));
            // Progress starts at 0, then reports the running byte total after each chunk.
            // contentLength is only passed along, so a value of -1 or 0 reaches the listener
            // unchanged.
            responseProgress.onRequestProgress(0, contentLength);
            while ((size = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, size);
                offset += size;
                responseProgress.onRequestProgress(offset, contentLength);
            }
            outStream.flush();
        } finally {
            try {
                // The caller's input stream is closed here on success and on error alike; a read
                // or write error still propagates after both closes.
                IOUtils.close(inputStream);
            } catch (Exception e) {
                Logger2.error("FileUtil", "savaFile2Local exception1:" + e.getMessage());
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    Logger2.error("FileUtil", "savaFile2Local exception2:" + e.getMessage());
                }
            }
        }
    }
}
