/*
 * An enum of SimpleDateFormat patterns in which each constant holds its pattern string and
 * provides parse and format helpers built on it. Each call creates a new SimpleDateFormat through
 * newFormat (default locale) or newLocalizedFormat (given locale), so no formatter is shared
 * between calls. Parsing turns a String into a Date through toData, and toLong takes its
 * millisecond time. Formatting turns a Date, a millisecond time or the current moment into a
 * String. toString(String, TimeFormat) chains the two to move text from another pattern into this
 * one.
 */
package z.td.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time时间格式化参数
 */
public enum TimeFormat {
    yy_MM_dd("yy-MM-dd"),
    yyyy_MM_dd("yyyy-MM-dd"),
    yyyy_MM_dd2("yyyy/MM/dd"),
    yyyy_MM_dd_HH_mm("yyyy-MM-dd HH:mm"),
    yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
    yyyy_MM_dd_HH_mm_ss_SSS("yyyy-MM-dd HH:mm:ss:SSS"),
    dd_MM_yyyy("dd/MM/yyyy"),
    dd_MM_yyyy_HH_mm("dd/MM/yyyy HH:mm"),
    //时间格式化：月、日 、时、分
    MMM_d_HH_mm("MMM d, HH:mm"),
    //时间格式化：月、日 、时、分
    M_dd_HH_mm("M月dd日 HH:mm"),
    //时间格式化：时、分
    HH_mm("HH:mm"),
    //时间格式化：时、分、秒
    HH_mm_ss("HH:mm:ss"),
    mm_ss("mm:ss"),
    //星期，本地化
    week("EEEE"),
    ;

    TimeFormat(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns a new array on each call, holding every constant in declaration order.
     */
    public static TimeFormat[] all() {
        return new TimeFormat[]{
                yy_MM_dd,
                yyyy_MM_dd,
                yyyy_MM_dd2,
                yyyy_MM_dd_HH_mm,
                yyyy_MM_dd_HH_mm_ss,
                yyyy_MM_dd_HH_mm_ss_SSS,
                dd_MM_yyyy,
                dd_MM_yyyy_HH_mm,
                MMM_d_HH_mm,
                M_dd_HH_mm,
                HH_mm,
                HH_mm_ss,
                mm_ss,
                week,
        };
    }

    public String pattern;

    /**
     * 格式化 String To Date，解析失败时返回当前时间
     */
    public Date toData(String value) {
        return toData(value, Locale.getDefault());
    }

    //格式化 String To Data
    public Date toData(String value, Locale locale) {
        Date res;
        try {
            SimpleDateFormat sdf = newLocalizedFormat(locale);
            res = sdf.parse(value);
        } catch (ParseException e) {
            // Only ParseException is caught, and it yields the current time, so a caller cannot
            // tell a failed parse from a real "now".
            res = new Date();
        }
        return res;
    }

    /**
     * 格式化 String To long
     */
    public long toLong(String value) {
        return toData(value).getTime();
    }

    /**
     * 格式化 String To long
     */
    public long toLong(String value, Locale locale) {
        return toData(value, locale).getTime();
    }

    // 日期格式化 DateNow To String
    @Override
    public String toString() {
        Date date = new Date();
        SimpleDateFormat sdf = newFormat();
        return sdf.format(date);
    }

    // 日期格式化 DateNow To String
    public String toString(Locale locale) {
        Date date = new Date();
        SimpleDateFormat sdf = newLocalizedFormat(locale);
        return sdf.format(date);
    }

    //获取格式化 Date->String
    public String toString(Date date) {
        SimpleDateFormat sdf = newFormat();
        return sdf.format(date);
    }

    //获取格式化 long->String
    public String toString(long date) {
        Date object = new Date(date);
        SimpleDateFormat sdf = newFormat();
        return sdf.format(object);
    }

    //获取格式化 long->String
    public String toString(long date, Locale locale) {
        Date object = new Date(date);
        SimpleDateFormat sdf = newLocalizedFormat(locale);
        return sdf.format(object);
    }

    //日期从一种格式转化到另一种格式
    public String toString(String value, TimeFormat format) {
        // The text is parsed with format's pattern and rendered with this constant's pattern, both
        // in the default locale; a failed parse renders the current time.
        return toString(format.toLong(value));
    }

    //日期从一种格式转化到另一种格式
    public String toString(String value, TimeFormat format, Locale locale) {
        // The locale applies only to parsing, because the output goes through toString(long),
        // which uses the default locale.
        return toString(format.toLong(value, locale));
    }

    //毫秒转成时分秒
    public static String formatMillis(long time) {
        // Integer division drops fractional seconds: 3725000 ms becomes 3725 s, giving h=1, m=2,
        // s=5 and "01:02:05", while 65000 ms gives "01:05".
        time = time / 1000;
        long h, m, s;
        h = time / 3600;
        m = time % 3600 / 60;
        s = time % 60;
        // The hours field appears only for at least one whole hour, and it is not wrapped at 24.
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }

    /**
     * A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    public final SimpleDateFormat newFormat() {
        return new SimpleDateFormat(this.pattern);
    }

    public final SimpleDateFormat newLocalizedFormat(Locale locale) {
        return new SimpleDateFormat(this.pattern, locale);
    }

}
