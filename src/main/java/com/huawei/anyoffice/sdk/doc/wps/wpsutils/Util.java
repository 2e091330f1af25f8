package com.huawei.anyoffice.sdk.doc.wps.wpsutils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class Util {
    /**
     * The standard MIME type of a file name, or the any-type wildcard.
     */
    public static String getMIMEType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) {
            return "*/*";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileName.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }
}
