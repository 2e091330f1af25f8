/*
 * Static helpers for files kept in the IDesk secure file system. They classify files by lowercase
 * suffix against fixed lists, check existence, and copy an encrypted file out through an
 * IDeskService input stream into a plain file. The copy goes to a media cache file, to a temp file
 * in the app's rms directory, or next to the source. Suffix checks use exact list matches, so
 * callers should pass the lowercase result of getFileSuffix. "mp4" is in both the supported and
 * the unsupported media lists, so which check runs first decides how it is handled.
 */
package com.huawei.mobile.idesk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.byod.util.IdeskSDKLog;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.it.rms.CydaVoUtils;
import com.huawei.mobile.idesk.SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MDMFileUtil {
    public static final String TAG = "MDMFileUtil";

    private static final List<String> UNSUPPORT_MEDIA_SUFFIXS = new ArrayList<String>(
            Arrays.asList("3gp", "avi", "m4u", "mp4", "mpe", "mpeg", "mpg", "mpg4", "m3u", "m4a", "m4b", "m4p", "mp2",
                    "ogg", "rmvb", "wav", "wma", "wmv", "amr"));
    private static final List<String> SUPPORT_MEDIA_SUFFIXS = new ArrayList<String>(
            Arrays.asList("mp4", "flv", "m3u8", "mov", "ts", "mp3", "rm", "asf", "m4v"));
    private static final List<String> WPS_SUFFIXS = new ArrayList<String>(
            Arrays.asList("doc", "docx", "dot", "dotx", "docm", "dotm", "odt", "ppt", "pptx", "pptm", "potx", "potm",
                    "pot", "thmx", "ppsx", "pps", "ppsm", "ppam", "ppa", "odp", "xlt", "xltm", "xltx", "xlsm", "xlsb",
                    "ods", "csv", "xlam", "xls", "xlsx", "wps", "pdf", "txt"));

    private static final List<String> RAR_SUFFIXS = new ArrayList<String>(Arrays.asList("rar", "zip"));

    public static final String[] safeLimitedFiles = new String[] { "c", "cpp", "java", "v", "sv", "cs", "brd", "edf",
            "vqm", "vm", "smd", "prt", "drw", "lay", "gph", "msg", "nsf", "pst", "wav", "mp3", "m4a", "amr", "mp4",
            "avi", "3gp" };

    /**
     * An app whose package name starts with any entry here counts as not needing WPS.
     */
    private static final List<String> NO_NEED_WPS_PKG_STARTWITH = new ArrayList<String>(
            Arrays.asList("com.huawei.econference"));

    /**
     * Every call reuses the single file filesDir/mediacache/temp and deletes its earlier content,
     * so the previous result must not be in use. Returns null when the source does not exist or
     * an IOException occurs.
     */
    public static String getDecriptedPath(String path) {
        IFileInputStream in = null;
        FileOutputStream out = null;
        String mediacachePath = null;
        try {
            String cacheDir = SDK.getApplicationContext().getFilesDir().getCanonicalPath();
            // Every call uses this same cache file under the canonical files directory.
            mediacachePath = cacheDir + "/mediacache/temp";
        } catch (IOException e) {
            IdeskSDKLog.e(TAG, e.getMessage());
        }
        try {
            File file = new File(mediacachePath);
            // The old cache file is deleted before the source is checked, so even a call for a
            // missing source clears the previous content.
            if (file.exists()) {
                file.delete();
            }

            // 解密文件前先检查文件是否存在,文件不存在直接返回
            IFile mydeskFile = IDeskService.iDeskFile(path);
            if (!mydeskFile.exists()) {
                return null;
            }
            // 解密文件
            File decrptFile = new File(mediacachePath);
            File destDir = new File(decrptFile.getParent());
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // For an empty source or a null stream nothing is written, but the cache path is still
            // returned even though the file was deleted above.
            if (mydeskFile.length() > 0) {
                in = IDeskService.iDeskInputStream(mydeskFile);
                if (null != in) {
                    out = new FileOutputStream(decrptFile);
                    // A 3 MiB buffer is allocated on every call.
                    byte[] buffer = new byte[3 * 1024 * 1024];
                    int len = 0;
                    while ((len = in.read(buffer)) > -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                }
            }
        } catch (IOException e) {
            IdeskSDKLog.e(TAG, e.getMessage());
            mediacachePath = null;
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mediacachePath;
    }

    public static String getFileSuffix(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // Examples: "a.MP4" gives "mp4", ".bashrc" gives "bashrc", "name." gives an empty
            // string, and "name" gives null.
            int dotIndex = fileName.lastIndexOf(".");
            String suffixName = null;
            if (dotIndex > -1 && dotIndex < fileName.length()) {
                suffixName = fileName.substring(dotIndex + 1).toLowerCase();
            }
            return suffixName;
        } else {
            return null;
        }
    }

    public static String getPathInDataDir(String path) {
        // The directory and any missing parents are created under the app's data directory; the
        // path is returned even if mkdirs fails.
        String dataDir = SDK.getApplicationContext().getApplicationInfo().dataDir;
        String dirPath = dataDir + File.separator + path;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 获取RMS名称
     *
     * @param originalName 原始名称
     * @return RMS名称
     */
    private static String getRMSFileName(String originalName) {
        String rmsFileName;

        if (TextUtils.isEmpty(originalName)) {
            IdeskSDKLog.e("MDMFileUtil", "[method:getRMSFileName] originalName is null.");
            return null;
        }

        // Examples: "report" gives "report_RMS", "a.docx" gives "a_RMS.docx", and ".docx", where
        // the dot is at index 0, gives "_RMS.docx".
        if (false == originalName.contains(".")) {
            rmsFileName = originalName + "_RMS";
        } else {
            int index = originalName.lastIndexOf(".");
            String partof1 = "_RMS";

            if (index > 0) {
                // 文件名
                partof1 = originalName.substring(0, index) + "_RMS";
            }

            // 文件后缀名
            if (originalName.length() > index) {
                partof1 += originalName.substring(index, originalName.length());
            }
            rmsFileName = partof1;
        }
        return rmsFileName;
    }

    public static boolean isFileExists(String path) {
        IFile iFile = IDeskService.iDeskFile(path);
        if (iFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * A null context also counts as not needing WPS.
     */
    public static boolean isNoNeedWPSPkg(Context context) {
        if (context == null) {
            return true;
        }
        String currentPkgName = context.getPackageName();
        for (String pkgName : NO_NEED_WPS_PKG_STARTWITH) {
            if (currentPkgName.startsWith(pkgName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRARZIPFile(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        if (RAR_SUFFIXS.contains(suffix)) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from CydaVoUtils is logged and reported as false, and so is an empty path.
     */
    public static boolean isRMSFile(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                return CydaVoUtils.isRMSOffice(filePath, true);
            }
        } catch (Exception e) {
            IdeskSDKLog.e(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSupportMediaFile(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        if (SUPPORT_MEDIA_SUFFIXS.contains(suffix)) {
            return true;
        }
        return false;
    }

    public static boolean isUnSupportMediaFile(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        if (UNSUPPORT_MEDIA_SUFFIXS.contains(suffix)) {
            return true;
        }
        return false;
    }

    public static boolean isWPSFile(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        if (WPS_SUFFIXS.contains(suffix)) {
            return true;
        }
        return false;
    }

    /***
     * 解密RMS文件到data或IDESK
     *
     * @param path 需要解密的文件全路径
     * @param inData true表示文件保存到data,false则保存到IDESK中
     * @return 生成解密后的文件路径
     */
    public static String rmsDecryptToinData(String path, boolean inData) {
        IFileInputStream in = null;
        FileOutputStream out = null;
        // Starts as the input path, so any failure returns the original path unchanged.
        String newMyDeskPath = path;
        try {
            IFile mydeskFile = IDeskService.iDeskFile(path);
            String fileName = getRMSFileName(mydeskFile.getName());
            String savePath = getPathInDataDir("rms");
            // For inData the output is the shared file rms/temp.<suffix>, so "a.docx" becomes
            // temp.docx, and a name without a dot gives temp.null because getFileSuffix returns
            // null.
            File newFile = new File(savePath, "temp." + getFileSuffix(fileName));
            if (!inData) {
                // Otherwise the plain copy goes next to the source as name_RMS.ext.
                String parent = mydeskFile.getParent();
                newFile = new File(parent, fileName);
            }
            // An existing target is deleted and created again, so the copy always starts from an
            // empty file.
            if (newFile.exists()) {
                IdeskSDKLog.d("MDMFileUtil", "[method:decrypt] file is exists,but will delete!");
                newFile.delete();
            } else {
                IdeskSDKLog.d("MDMFileUtil", "[method:decrypt] file is not exists!");
            }

            newFile.createNewFile();
            long fileLength = mydeskFile.length();
            IdeskSDKLog.d("MDMFileUtil", "[method:decrypt] newfile fileName=" + mydeskFile.getName() + ":" + fileLength
                    + "B");

            in = IDeskService.iDeskInputStream(mydeskFile);
            out = new FileOutputStream(newFile);
            byte[] buffer = new byte[12 * 1024];
            int len = 0;
            while ((len = in.read(buffer)) > -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // On success the canonical path of the new plain copy is returned.
            newMyDeskPath = newFile.getCanonicalPath();
            return newMyDeskPath;
        } catch (Exception e) {
            IdeskSDKLog.e(TAG, "[method:decrypt] fileName decrypt failed!" + e.getMessage());
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    IdeskSDKLog.e(e.getMessage());
                }
            }
            if (null != in) {
                in.close();
            }
        }
        return newMyDeskPath;
    }
}
