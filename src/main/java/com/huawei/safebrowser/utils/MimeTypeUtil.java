/*
 * Maps a download's file name or MIME type to a coarse category and to a finer icon type, both
 * returned as the int constants declared here. getFileCategory picks an extension, preferring the
 * file name over the MIME type, and checks it against the image, video, audio and archive lists.
 * Anything that matches none of them counts as a document. getFileIcon reuses that category for
 * media and archives, and inspects the extension further only for documents, to choose a document,
 * code or unknown type.
 */
package com.huawei.safebrowser.utils;

import android.webkit.MimeTypeMap;

import com.huawei.safebrowser.download.DownloadUtil;

import java.util.Arrays;
import java.util.List;

/**
 * MimeTypeUtil
 */
public class MimeTypeUtil {
    /**
     * Unknown file type
     */
    public static final int UNKNOW_FILE_TYPE = 0;
    /**
     * Txt file type
     */
    public static final int TXT_FILE_TYPE = 1;
    /**
     * Word file type
     */
    public static final int WORD_FILE_TYPE = 2;
    /**
     * Excel file type
     */
    public static final int EXCEL_FILE_TYPE = 3;
    /**
     * PPT file type
     */
    public static final int PPT_FILE_TYPE = 4;
    /**
     * Picture  file type
     */
    public static final int IMAGE_FILE_TYPE = 5;
    /**
     * PDF file type
     */
    public static final int PDF_FILE_TYPE = 6;
    /**
     * Zip file type
     */
    public static final int ZIP_FILE_TYPE = 7;
    /**
     * log file type
     */
    public static final int LOG_FILE_TYPE = 8;
    /**
     * APK file type
     */
    public static final int APK_FILE_TYPE = 9;
    /**
     * IPA file type
     */
    public static final int IPA_FILE_TYPE = 10;
    /**
     * DMG file type
     */
    public static final int DMG_FILE_TYPE = 11;
    /**
     * Code file type
     */
    public static final int CODE_FILE_TYPE = 12;
    /**
     * Video file type
     */
    public static final int VIDEO_FILE_TYPE = 13;
    /**
     * Audio file type
     */
    public static final int AUDIO_FILE_TYPE = 14;

    /**
     * image file category
     */
    public static final int IMAGE_FILE_CATEGORY = 1;
    /**
     * video file category
     */
    public static final int VIDEO_FILE_CATEGORY = 2;
    /**
     * audio file category
     */
    public static final int AUDIO_FILE_CATEGORY = 3;
    /**
     * archive file category
     */
    public static final int COMPRESS_FILE_CATEGORY = 4;
    /**
     * document file category
     */
    public static final int DOCUMENT_FILE_CATEGORY = 5;
    private static final String TAG = "MimeTypeUtil";

    /**
     * Extensions are matched with equals against lowercase entries, so a suffix in another case
     * falls through to the document category.
     */
    public static final List<String> simpleImgList =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp");

    public static final List<String> simplecodeList =
            Arrays.asList("xml", "c", "prop", "rc", "conf", "html", "cpp", "h", "java", "log", "c", "sh");

    public static final List<String> simpleVideoList =
            Arrays.asList("3gp", "asf", "avi", "m4v", "m4u", "mov", "mp4", "mpe", "mpeg", "mpg", "mpg4", "mp4");

    public static final List<String> simpleAudioList =
            Arrays.asList("m3u", "m4a", "m4b", "m4p", "mp2", "mp3", "ogg", "rmvb", "wav", "wma", "wmv", "amr");

    public static final List<String> simpleArchiveList =
            Arrays.asList("zip", "rar");

    /**
     * get file category
     *
     * @param mimeType mimeType
     * @param fileName fileName
     * @return file category
     */
    public static int getFileCategory(String mimeType, String fileName) {
        String extension;
        // A non-null fileName wins even when mimeType is also given; its suffix comes from
        // DownloadUtil.getSuffix.
        if (fileName != null) {
            extension = DownloadUtil.getSuffix(fileName);
        } else if (mimeType != null) {
            // MimeTypeMap returns null for a MIME type it does not know, and List.contains(null)
            // is false for each list here, so that case ends as a document.
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        } else {
            // With neither input there is nothing to match, so the default category is returned.
            return DOCUMENT_FILE_CATEGORY;
        }

        // Lists are tested in the order image, video, audio, archive, and the first list that
        // contains the extension decides.
        if (simpleImgList.contains(extension)) {
            return IMAGE_FILE_CATEGORY;
        } else if (simpleVideoList.contains(extension)) {
            return VIDEO_FILE_CATEGORY;
        } else if (simpleAudioList.contains(extension)) {
            return AUDIO_FILE_CATEGORY;
        } else if (simpleArchiveList.contains(extension)) {
            return COMPRESS_FILE_CATEGORY;
        } else {
            return DOCUMENT_FILE_CATEGORY;
        }
    }

    /**
     * get file icon
     *
     * @param mimeType mimeType
     * @param fileName fileName
     * @return file type
     */
    public static int getFileIcon(String mimeType, String fileName) {
        String extension;
        // Category and type constants are separate numbering schemes; the switch translates the
        // four media and archive categories and lets the document category fall through to the
        // finer checks below.
        int fileCategory = getFileCategory(mimeType, fileName);
        switch (fileCategory) {
            case IMAGE_FILE_CATEGORY:
                return IMAGE_FILE_TYPE;
            case VIDEO_FILE_CATEGORY:
                return VIDEO_FILE_TYPE;
            case AUDIO_FILE_CATEGORY:
                return AUDIO_FILE_TYPE;
            case COMPRESS_FILE_CATEGORY:
                return ZIP_FILE_TYPE;
            default:
                break;
        }
        // The extension is worked out again the same way as in getFileCategory, because the
        // category alone does not say which kind of document it is.
        if (fileName != null) {
            extension = DownloadUtil.getSuffix(fileName);
        } else if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        } else {
            return UNKNOW_FILE_TYPE;
        }
        // unknown mime types have no extension
        if (extension == null) {
            return UNKNOW_FILE_TYPE;
        }

        // These checks use endsWith and run in order. For example, "pptx" is in no category list,
        // reaches the switch default, fails the txt, Word and Excel tests and returns
        // PPT_FILE_TYPE.
        if (extension.endsWith("txt")) {
            return TXT_FILE_TYPE;
        } else if (extension.endsWith("doc")
                || extension.endsWith("docx")
                || extension.endsWith("dotx")
                || extension.endsWith("dot")) {
            return WORD_FILE_TYPE;
        } else if (extension.endsWith("xls")
                || extension.endsWith("xlsx")
                || extension.endsWith("xlsm")
                || extension.endsWith("csv")
                || extension.endsWith("xltx")
                || extension.endsWith("xlt")) {
            return EXCEL_FILE_TYPE;
        } else if (extension.endsWith("ppt")
                || extension.endsWith("pptx")
                || extension.endsWith("pps")
                || extension.endsWith("ppsx")
                || extension.endsWith("pot")
                || extension.endsWith("potx")) {
            return PPT_FILE_TYPE;
        } else if (extension.endsWith("pdf")) {
            return PDF_FILE_TYPE;
        } else if (extension.endsWith("log")) {
            return LOG_FILE_TYPE;
        } else if (extension.endsWith("apk")) {
            return APK_FILE_TYPE;
        } else if (extension.endsWith("ipa")) {
            return IPA_FILE_TYPE;
        } else if (extension.endsWith("dmg")) {
            return DMG_FILE_TYPE;
        } else if (simplecodeList.contains(extension)) {
            return CODE_FILE_TYPE;
        } else {
            return UNKNOW_FILE_TYPE;
        }
    }
}
