/*
 * Gives the current time as text and checks whether a "yyyy-MM-dd HH:mm:ss" stamp, shifted forward
 * by some minutes, is still in the future. getCurrentDateTime writes stamps in exactly the pattern
 * that isInDateTime parses.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 日期转换工具类
 * 
 */
public class DateUtils {
    private static final String TAG = "DateUtils";

	public static String getCurrentDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	public static String getCurrentTime() {
		Date date = new Date();
		// Adds milliseconds after a colon, e.g. "12:30:05:042", and fixes the locale to English.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH);
		return format.format(date);
	}

    /**
     * 判断当前时间是否在date之前date+的分钟范围之内
     * @param date date
     * @param minutes 分钟数
     * @return true：在时间范围内  false：不在范围内或异常
     */
    public static boolean isInDateTime(String date, int minutes){
        try{
            Calendar now = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date expiredDate = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(expiredDate);
            // Calendar is lenient, so minute overflow rolls over: 10:55 plus 13 minutes becomes
            // 11:08.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + minutes);
            // The check is strictly before, so the exact boundary moment already counts as out of
            // range; a null or unparsable date is caught and gives false.
            return now.before(calendar);
        }catch (Exception e){
            MLog.w(TAG,"",e);
        }
        return false;
    }
}
