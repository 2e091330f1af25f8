/*
 * Formats timestamps and durations for display: time of day, a yesterday label, a weekday or a
 * full date by elapsed time; relative "ago" strings; and mm:ss or HH:mm:ss durations. Patterns
 * come from TimeFormat and labels from string resources via ResourceUtils.
 */
package app.utils;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import z.td.R;
import z.td.component.utils.Logger2;
import z.td.component.utils.TimeFormat;

/**
 * 时间操作库
 */

public abstract class TimeUtils {

  public static final String TAG = "v";

  /**
   * 格式化时间戳
   *
   * @param timestamp 毫秒
   */
  public static String formatTimestamp(long timestamp) {
    Date date = new Date(timestamp);
    return formatSmartDate(date);
  }

  /**
   * 格式化时间戳
   *
   * @param timestamp 毫秒
   */
  public static String formatTimestampWith(long timestamp, TimeFormat format) {
    Date date = new Date(timestamp);
    return format.toString(date);
  }

  public static String formatSmartDate(Date date) {
    Date now = new Date();
    long elapsedMillis = now.getTime() - date.getTime();
    // Thresholds use elapsed seconds, not calendar days: within 24 hours shows HH:mm, up to 48
    // hours the yesterday label, under 7 days the weekday, otherwise the full date. A future date
    // has negative elapsed time and shows HH:mm.
    if (elapsedMillis / 1000L <= 86400L) {
      return TimeFormat.HH_mm.toString(date);
    }
    if (elapsedMillis / 1000L <= 172800L) {
      return ResourceUtils.getString(R.string.yestoday);
    }
    if (elapsedMillis / 1000L < 604800L) {
      return TimeFormat.week.toString(date);
    }
    return TimeFormat.yyyy_MM_dd.toString(date);
  }

  public static String currentDateTime() {
    return TimeFormat.yyyy_MM_dd_HH_mm.toString();
  }

  /**
   * 将毫秒时长格式化为 mm:ss 或 HH:mm:ss
   */
  public static String formatDuration(int duration) {
    return formatDuration((long) duration);
  }

  /**
   * 将毫秒时长格式化为 mm:ss 或 HH:mm:ss, 也用于超过 int 范围的时长
   */
  public static String formatDuration(long duration) {
    // Rounds to the nearest second, half up: 3725600 ms gives 3726 s, split into 1 h, 2 min, 6 s
    // and printed 01:02:06; 59500 ms gives 60 s and prints 01:00.
    long second = duration / 1000;
    if (duration % 1000 >= 500) {
      second += 1;
    }
    long hour = second / 3600;
    long minute = second % 3600 / 60;
    second = second % 60;
    if (hour == 0)
      return new Formatter(Locale.getDefault()).format("%02d:%02d", minute, second).toString();
    return new Formatter(Locale.getDefault()).format("%02d:%02d:%02d", hour, minute, second).toString();
  }


  /**
   * 将用户活动时间转化成相对时间, 超过7天时使用给定格式
   */
  public static String formatRelativeTime(long lastActiveTime, TimeFormat format) {
    Date date = new Date(lastActiveTime);
    Date currentDate = new Date(System.currentTimeMillis());
    long diffTime = currentDate.getTime() - date.getTime();
    // Each unit counts whole units within the remainder of the next larger one: 26 hours gives 1
    // day, 90 minutes gives 1 hour.
    long diffDays = diffTime / (1000 * 60 * 60 * 24);
    long diffHours = diffTime % (1000 * 60 * 60 * 24) / (60 * 60 * 1000);
    long diffMinutes = diffTime % (60 * 60 * 1000) / (60 * 1000);
    if (diffDays >= 7) {
      return format.toString(lastActiveTime, Locale.CHINA);
    }
    // Picks the largest non-zero unit; under one minute, and any future time where no difference
    // is positive, reads as 1 minute.
    return diffDays > 0 ? diffDays + ResourceUtils.getString(R.string.before_day) : diffHours > 0 ? diffHours + ResourceUtils
        .getString(R.string.before_hour) : diffMinutes > 0 ? diffMinutes + ResourceUtils
        .getString(R.string.before_minuts) : "1" + ResourceUtils.getString(R.string.before_minuts);
  }

  /**
   * 将时间戳字符串转化成相对时间, 超过7天时使用yyyy-MM-dd格式
   */
  public static String formatDateString(String time) {
    // Unparsable text becomes 0, the epoch, which is more than seven days old and so formats as a
    // yyyy-MM-dd date.
    return formatRelativeTime(parseLongOrZero(time), TimeFormat.yyyy_MM_dd);
  }

  /**
   * 获取当前日期 月日 时分的string M-dd HH:mm 比如 02-07 20：40
   */
  public static String currentMonthDayTime() {
    return TimeFormat.M_dd_HH_mm.toString(Locale.CHINA);
  }

  /**
   * 解析长整型
   */
  public static long parseLongOrZero(String string) {
    // Null or non-numeric text makes Long.parseLong throw NumberFormatException and yields 0 after
    // logging.
    try {
      return Long.parseLong(string);
    } catch (NumberFormatException e) {
      Logger2.error(TAG, "---parseLong NumberFormatException---" + e.getMessage());
      return 0;
    }
  }

}
