package com.huawei.anyoffice.sdk.doc.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.anyoffice.sdk.doc.api.FileOperAPI.SizeLimit;
import com.huawei.anyoffice.sdk.exception.FileOpenFailedException;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * File names, types and size limits for opening sandbox documents. Office documents, pdf and text
 * are "application/anyoffice-document" (opened by the recommended reader), audio and video
 * "application/anyoffice-multimedia", archives "application/anyoffice-compressed"; other names get
 * their standard MIME type, or the any-type wildcard when none is known.
 */
public class FileOpenUtil {
    public static final String DOCUMENT = "application/anyoffice-document";
    public static final String MULTIMEDIA = "application/anyoffice-multimedia";
    public static final String COMPRESSED = "application/anyoffice-compressed";
    /** Documents above this size are not opened in the SDK's own viewers. */
    public static final long MAX_SIZE = 20L * 1024 * 1024;

    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "dot", "dotx", "xls", "xlsx",
            "xlsm", "xlt", "xltx", "csv", "ppt", "pptx", "pps", "ppsx", "pot", "potx", "pdf", "txt", "wps", "et", "dps");
    private static final List<String> MEDIA = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg", "mp4", "3gp",
            "avi", "mkv", "mov", "wmv", "flv");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar");
    private static final List<String> SIMPLE_IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final String[] SDK_MIME_TYPES = {DOCUMENT, COMPRESSED, "application/rar", "application/zip"};
    private static final Map<String, String> SUFFIXES = new HashMap<>();

    static {
        SUFFIXES.put("application/pdf", ".pdf");
        SUFFIXES.put("application/msword", ".doc");
        SUFFIXES.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx");
        SUFFIXES.put("application/vnd.ms-excel", ".xls");
        SUFFIXES.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", ".xlsx");
        SUFFIXES.put("application/vnd.ms-powerpoint", ".ppt");
        SUFFIXES.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", ".pptx");
        SUFFIXES.put("text/plain", ".txt");
        SUFFIXES.put("application/zip", ".zip");
        SUFFIXES.put("application/rar", ".rar");
        SUFFIXES.put("application/x-rar-compressed", ".rar");
    }

    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return (dot < 0 ? name : name.substring(dot + 1)).toLowerCase(Locale.US);
    }

    public static String getMIMEType(String path) {
        String ext = extension(getFileName(path));
        if (DOCUMENTS.contains(ext)) {
            return DOCUMENT;
        }
        if (MEDIA.contains(ext)) {
            return MULTIMEDIA;
        }
        if (ARCHIVES.contains(ext)) {
            return COMPRESSED;
        }
        String type = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    /**
     * The MIME types that the SDK opens itself (documents and archives).
     */
    public static String[] getSdkMimeMaptable() {
        return SDK_MIME_TYPES.clone();
    }

    /**
     * The file suffix (with its dot) for a MIME type, or "" when none is known.
     */
    public static String getSuffixByMIMEType(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        String suffix = SUFFIXES.get(mimeType.toLowerCase(Locale.US));
        if (suffix == null) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            suffix = ext == null ? "" : "." + ext;
        }
        return suffix;
    }

    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    public static String getFileType(String path) throws FileOpenFailedException {
        if (TextUtils.isEmpty(path)) {
            throw new FileOpenFailedException("no file");
        }
        return getMIMEType(path);
    }

    public static boolean canOpenWithSDK(String type) {
        return Arrays.asList(SDK_MIME_TYPES).contains(type);
    }

    public static SizeLimit getAllowSize(String name, String type, long len) {
        if (len <= 0) {
            return SizeLimit.EMPTY_SIZE;
        }
        return len > MAX_SIZE ? SizeLimit.OVER_SIZE : SizeLimit.ALLAW_SIZE;
    }

    public static boolean isOverSize(SizeLimit size) {
        return size == SizeLimit.OVER_SIZE;
    }

    public static boolean isEmptySize(SizeLimit size) {
        return size == SizeLimit.EMPTY_SIZE;
    }

    /**
     * The size of a sandbox file in bytes (at most Integer.MAX_VALUE), or -1 when it can't be read.
     */
    public static int getFileLength(String name) {
        FileSecurity security = new FileSecurity();
        if (!security.isExist(name)) {
            return -1;
        }
        return (int) Math.min(new File(name).length(), Integer.MAX_VALUE);
    }

    /**
     * Whether a name (or a bare extension) is a plain image that the SDK's previewer shows.
     */
    public static boolean isSimpleImgType(String name) {
        return SIMPLE_IMAGES.contains(extension(name));
    }
}
