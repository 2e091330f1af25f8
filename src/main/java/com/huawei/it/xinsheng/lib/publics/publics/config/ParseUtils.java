package com.huawei.it.xinsheng.lib.publics.publics.config;

/**
 * Numbers from the text that the server sends: blank, null or malformed text gives the default
 * (0 unless one is given) instead of an exception.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static int parseInt(Object value) {
        return parseInt(value, 0);
    }

    public static int parseInt(Object value, int def) {
        String s = text(value);
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long parseLong(Object value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(Object value, long def) {
        String s = text(value);
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static double parseDouble(Object value) {
        return parseDouble(value, 0.0);
    }

    public static double parseDouble(Object value, double def) {
        String s = text(value);
        if (s == null) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value).trim();
        return s.isEmpty() ? null : s;
    }
}
