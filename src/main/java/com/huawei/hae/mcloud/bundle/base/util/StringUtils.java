package com.huawei.hae.mcloud.bundle.base.util;

import java.util.Locale;

/**
 * String checks and formatting shared by the bundle base classes.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when any of the strings is null or empty (no strings at all counts as empty).
     */
    public static boolean isEmpty(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every one of the strings is neither null nor empty.
     */
    public static boolean isNotEmpty(String... values) {
        return !isEmpty(values);
    }

    /**
     * null becomes "", anything else is returned as it is.
     */
    public static String null2String(String value) {
        return value == null ? "" : value;
    }

    /**
     * True when the value is empty or reads as the number 0 (e.g. a length of "0").
     */
    public static boolean isEmptyOrZero(String value) {
        return isEmpty(value) || "0".equals(value.trim());
    }

    public static boolean isNotEmptyNorZero(String value) {
        return !isEmptyOrZero(value);
    }

    /**
     * String.format in the default locale.
     */
    public static String formatWithDefault(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Throws IllegalArgumentException with the given message.
     */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
