package com.huawei.anyoffice.sdk.doc.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
