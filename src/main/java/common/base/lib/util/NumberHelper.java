package common.base.lib.util;

import app.utils.StringUtils2;

/** Counts as shown on screen: from ten thousand on in units of ten thousand ("1.2万"). */
public abstract class NumberHelper {

    public static String formatCount(String count) {
        return StringUtils2.formatNumber2Wan(count);
    }

    public static String formatCount(long count) {
        return formatCount(String.valueOf(count));
    }
}
