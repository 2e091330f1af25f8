package com.huawei.it.xinsheng.xscomponent.utility;

import java.util.regex.Pattern;

/** String checks of the older component library. */
public final class StringUtils {
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"]");

    private StringUtils() {
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** Whether the text holds a character that a title may not have. */
    public static boolean hasSpacialString(String s) {
        return s != null && SPECIAL.matcher(s).find();
    }
}
