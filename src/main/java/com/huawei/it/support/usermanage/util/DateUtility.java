/*
 * Converts between dates, calendars and text in several fixed layouts, and reads the current
 * clock. An instance wraps one mutable GregorianCalendar that getInstance or setDate sets, adjust
 * shifts and the getters read back, and each instance has its own calendar. The static helpers
 * build a fresh SimpleDateFormat or Calendar on every call, so they share no state between calls.
 * getFormatDateTime, getSortDate and getSortTime build the zero-padded layouts such as
 * yyyyMMddHHmmss and yyyy-MM-dd HH:mm:ss, and the Normal and Tight variants are derived from
 * getFormatDateTime. stringToDate, stringToTime and stringToDatetime parse through a
 * ParsePosition, so text that does not parse yields null instead of an exception.
 */
package com.huawei.it.support.usermanage.util;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtility {
	/**
	 * Field selectors for adjust, numbered 0 to 5. They differ from the Calendar field constants
	 * that getDateByD expects as its type argument.
	 */
	public final static int YEAR = 0;
	public final static int MONTH = 1;
	public final static int DAY = 2;
	public final static int HOUR = 3;
	public final static int MINUTE = 4;
	public final static int SECOND = 5;
	/**
	 * Starts at the moment the instance is created, is replaced by setDate and is shifted in place
	 * by adjust.
	 */
	public GregorianCalendar cal = new GregorianCalendar();
	/**
	 * Milliseconds in a day (86,400,000) and in an hour (3,600,000), used by hourDays; both int
	 * products fit without overflow.
	 */
	public final static long DAYS=1000*60*60*24;
	public final static long HOURS=1000*60*60;

	/**
	 * Each call returns a new instance whose calendar holds the time of construction.
	 */
	public static DateUtility getInstance() {
		DateUtility util = new DateUtility();
		return util;
	}

	public static DateUtility getInstance(Date date) {
		DateUtility util = new DateUtility();
		util.setDate(date);
		return util;
	}

	public void setDate(Date date) {
		cal.setTime(date);
	}

	/**
	 * Maps this class's selector onto the matching Calendar field and adds amount, which may be
	 * negative; an unknown selector leaves the calendar unchanged. Calendar.add carries into
	 * larger fields, so adding 1 to MONTH on 31 January lands on the last day of February.
	 */
	public void adjust(int field, int amount) {
		switch (field) {
			case YEAR :
				cal.add(Calendar.YEAR, amount);
				break;
			case MONTH :
				cal.add(Calendar.MONTH, amount);
				break;
			case DAY :
				cal.add(Calendar.DATE, amount);
				break;
			case HOUR :
				cal.add(Calendar.HOUR, amount);
				break;
			case MINUTE :
				cal.add(Calendar.MINUTE, amount);
				break;
			case SECOND :
				cal.add(Calendar.SECOND, amount);
				break;
		}
	}

	/**
	 * Values below 10 get a leading zero, so 7 gives "07" while 12 gives "12".
	 */
	public String formatMonthDay(int value) {
		StringBuffer buffer;
		if (value >= 10) {
			buffer = new StringBuffer(String.valueOf(value));
			buffer.append("");
		} else {
			buffer = new StringBuffer("0");
			buffer.append(value);
		}
		return buffer.toString();
	}

	public int getYear() {
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Calendar months are zero-based, so one is added and January reads as 1.
	 */
	public int getMonth() {
		return cal.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return cal.get(Calendar.DATE);
	}

	/**
	 * The returned java.sql.Date keeps the full instant, time of day included; only its toString
	 * shows the date alone.
	 */
	public java.sql.Date getDate() {
		return new java.sql.Date((cal.getTime()).getTime());
	}

	/**
	 * Gives the yyyy-mm-dd form produced by java.sql.Date.toString.
	 */
	public String getDateAsString() {
		String result = (new java.sql.Date((cal.getTime()).getTime())).toString();
		return result;
	}

	public String getDateAsTsString() {
		String result = (new Timestamp((cal.getTime()).getTime())).toString();
		// Timestamp.toString ends with a fraction, so keeping the first 19 characters turns
		// "2003-05-12 13:00:30.0" into "2003-05-12 13:00:30".
		result = result.substring(0, 19);
		return result;
	}

	public static String formatDate(String format, Calendar calendar) {
		// A pattern that SimpleDateFormat rejects throws IllegalArgumentException here.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(calendar.getTime());
	}

	public static String formatDate(String format, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return formatDate(format, calendar);
	}

	public static String dateToString(java.util.Date value) {
		if (value != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(value);
		} else {
			return null;
		}
	}

	public static java.util.Date stringToDate(String value) {
		if (value != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			ParsePosition pos = new ParsePosition(0);
			// Text after a complete date is ignored. The default lenient formatter rolls
			// out-of-range parts over, so "2003-13-01" reads as 1 January 2004.
			return sdf.parse(value, pos);
		} else {
			return null;
		}
	}

	public static java.util.Date stringToDate(String format, String value) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		ParsePosition pos = new ParsePosition(0);
		return sdf.parse(value, pos);
	}

	public static String datetimeToString(java.util.Date date) {
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(date);
		} else {
			return null;
		}
	}

	public static String timeToString(java.util.Date time) {
		if (time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			return sdf.format(time);
		} else {
			return null;
		}
	}

	/**
	 * Unlike stringToDate, valueOf throws IllegalArgumentException when the text does not fit the
	 * layout below; the same holds for timestampValue.
	 */
	public static java.sql.Date dateValue(String date) {
		//yyyy-[m]m-[d]d
		return java.sql.Date.valueOf(date);
	}

	public static java.sql.Timestamp timestampValue(String datetime) {
		//yyyy-[m]m-[d]d hh:mm:ss[.f...]
		return java.sql.Timestamp.valueOf(datetime);
	}

	public static java.util.Date stringToTime(String value) {
		if (value != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			ParsePosition pos = new ParsePosition(0);
			return sdf.parse(value, pos);
		} else {
			return null;
		}
	}

	public static java.util.Date stringToDatetime(String date, String time) {
		if (date != null && time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ParsePosition pos = new ParsePosition(0);
			// The two parts are joined with one space to fit the pattern, so "2003-05-12" and
			// "13:00:30" parse as 2003-05-12 13:00:30; a null in either part gives null.
			return sdf.parse(date + " " + time, pos);
		} else {
			return null;
		}
	}

	public static java.util.Date stringToDatetime(String value) {
		if (value != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ParsePosition pos = new ParsePosition(0);
			return sdf.parse(value, pos);
		} else {
			return null;
		}
	}

	public static java.sql.Date getCurrentDate() {
		return new java.sql.Date((new java.util.Date()).getTime());
	}

	public static String getCurrentDateString() {
		return getCurrentDate().toString();
	}

	public static String getStringOfCurrentDate() {
		// Gives the same yyyy-MM-dd text as getCurrentDateString, produced through
		// SimpleDateFormat instead of java.sql.Date.toString.
		return dateToString(getCurrentDatetime());
	}

	public static String getStringOfCurrentDatetime() {
		return datetimeToString(getCurrentDatetime());
	}

	public static java.sql.Time getCurrentTime() {
		return new java.sql.Time((new java.util.Date()).getTime());
	}

	public static java.sql.Timestamp getCurrentTimestamp() {
		return new java.sql.Timestamp((new java.util.Date()).getTime());
	}

	public static String getCurrentTsString() {
		return getCurrentTimestamp().toString();
	}

	public static java.util.Date getCurrentDatetime() {
		return new java.util.Date();
	}

	/** 获取当前时间 */
	public static String getCurrentDateTime() {
		Timestamp dateTime = new Timestamp((new java.util.Date()).getTime());
		// Drops the fractional seconds of Timestamp.toString, leaving yyyy-mm-dd hh:mm:ss.
		String timeStr = dateTime.toString().substring(0, 19);

		return timeStr;
	}

	/** 将日期按指定字段偏移后格式化
	 @param pattern 日期格式
	 @param destinationDate 目标日期
	 @param type 偏移字段
	 @param n 偏移量
	 **/
	public static String getDateByD(String pattern, Date destinationDate, int type, int n) {
		Calendar destinationCal = Calendar.getInstance();

		destinationCal.setTime(destinationDate);

		// type is a Calendar field constant. With pattern yyyy-MM-dd, date 2003-01-30,
		// Calendar.MONTH and 1, the result is 2003-02-28, because add clamps the day to the end of
		// the month.
		destinationCal.add(type, n);

		return formatDate(pattern, destinationCal);

	}

	/**
	 * Prints sample output: the tight form split into its eight-character date part and its
	 * six-character time part, and replace turning "aa,bb,cc" into "aa|bb|cc".
	 */
	public static void main(String[] args) {
		System.out.println(DateUtility.getTightDateTime(new Date()));
		System.out.println(DateUtility.getNormalDateTime(new Date()));
		String tightdatetime = DateUtility.getTightDateTime(new Date());
		String s2 = tightdatetime.substring(0, 8);
		String s3 = tightdatetime.substring(8);

		System.out.println("the s2 is :" + s2);
		System.out.println("s3 " + s3);
		System.out.println("the last :" + replace("aa,bb,cc", ",", "|"));
		System.out.println("the indexOf " + 2);
	}

	/**
	 * 获得当前时间偏移n天后的时间
	 */
	public static String getSortDateTimeDiffDays(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, n);
		// Date part followed by time part gives yyyyMMddHHmmss; with n = -1 at 2003-03-12 01:38:12
		// the result is 20030311013812.
		String sortTime = getSortDate(cal) + getSortTime(cal);
		return sortTime;
	}

	/**获得时间以 yyyyMMddHHmmss 形式返回，例如当前时间表示为
	 * 20030312013812
	 * @return String
	**/
	public static String getSortDateTime() {
		Calendar cal = Calendar.getInstance();
		String sortTime = getSortDate(cal) + getSortTime(cal);

		return sortTime;
	}
	
	/**
	 * Reads the fields on a 24-hour clock and pads every part but the year to two digits.
	 * dateSplit goes between the date parts, splitBetween between date and time, and timeSplit
	 * between the time parts; a null date gives an empty string. With "-", " " and ":" the result
	 * reads 2003-05-12 13:00:30.
	 */
	public static String getFormatDateTime(Date date, String dateSplit, String splitBetween, String timeSplit){
		GregorianCalendar gc = getGregorianCalendar(date);
		if (gc == null)
			return "";
		int year = gc.get(Calendar.YEAR);
		int mon = 1 + gc.get(Calendar.MONTH);
		int day = gc.get(Calendar.DAY_OF_MONTH);
		
		int h = gc.get(Calendar.HOUR_OF_DAY);
		int m = gc.get(Calendar.MINUTE);
		int s = gc.get(Calendar.SECOND);

		StringBuffer datetime = new StringBuffer();
		datetime.append(year).append(dateSplit);
		StringBuffer monBuffer = mon < 10 ? new StringBuffer("0") : new StringBuffer("");
		monBuffer.append(mon);
		datetime.append(monBuffer.toString()).append(dateSplit);

		StringBuffer dayBuffer = day < 10 ? new StringBuffer("0") : new StringBuffer("");
		dayBuffer.append(day);
		datetime.append(dayBuffer.toString()).append(splitBetween);

		StringBuffer hBuffer = h < 10 ? new StringBuffer("0") : new StringBuffer("");
		hBuffer.append(h);
		datetime.append(hBuffer.toString()).append(timeSplit);

		StringBuffer minuteBuffer = m < 10 ? new StringBuffer("0") : new StringBuffer("");
		minuteBuffer.append(m);
		datetime.append(minuteBuffer.toString()).append(timeSplit);

		StringBuffer secondBuffer = s < 10 ? new StringBuffer("0") : new StringBuffer("");
		secondBuffer.append(s);
		datetime.append(secondBuffer.toString());
		
		return datetime.toString();
	}

	/**
	 * Builds HHmmss on a 24-hour clock with each part padded, so 1:38:12 gives 013812.
	 */
	public static String getSortTime(Calendar cal) {
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);

		StringBuffer buffer = new StringBuffer();
		StringBuffer hBuffer = h < 10 ? new StringBuffer("0").append(h) : new StringBuffer("").append(h);
		buffer.append(hBuffer.toString());

		StringBuffer mBuffer = m < 10 ? new StringBuffer("0").append(m) : new StringBuffer("").append(m);
		buffer.append(mBuffer.toString());

		StringBuffer sBuffer = s < 10 ? new StringBuffer("0").append(s) : new StringBuffer("").append(s);
		buffer.append(sBuffer.toString());
		return buffer.toString();
	}

	/**
	 * Builds yyyyMMdd with month and day padded, so 12 March 2003 gives 20030312.
	 */
	public static String getSortDate(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);

		StringBuffer buffer = new StringBuffer();
		buffer.append(new StringBuffer("").append(year));
		StringBuffer monthBuffer = month < 10 ? new StringBuffer("0").append(month) : new StringBuffer("").append(month);
		buffer.append(monthBuffer);
		StringBuffer dayBuffer = day < 10 ? new StringBuffer("0").append(day) : new StringBuffer("").append(day);
		buffer.append(dayBuffer);

		return buffer.toString();
	}

	/** 获得时间以 YYYYMMDDhhmmss 形式返回，例如当前时间表示为
	 * 20050312013812
	 * @return String
	**/
	public static String getTightDateTime(java.util.Date date) {
		// Empty separators give the fourteen-digit form, and a null date gives an empty string.
		return getFormatDateTime(date,"","","");
	}

	/**将时间以 YYYY-MM-DD hh:mm:ss 形式返回，例如当前时间表示为
	 * 2003-05-12 13:00:30
	 * @return String
	**/
	public static String getNormalDateTime(java.util.Date date) {
		return getFormatDateTime(date,"-"," ",":");
	}

	/** 将时间以HH:MM:SS 形式返回，例如当前时间表示为
	 * 13:08:38
	 * 14:23:23
	 * @return String
	**/
	public static String getNormalTime(java.util.Date date) {
		String normalDate = getNormalDateTime(date);

		// A full normal string has 19 characters, so characters 11 to 18 are the hh:mm:ss part.
		// The empty string from a null date is returned as is.
		if (normalDate.length() > 18)
			return normalDate.substring(11, 19);
		return normalDate;
	}

	/** 将时间以YYYY-MM-DD 形式返回，例如当前时间表示为
	 * 2003-05-12
	 * 2003-01-09
	 * @return String
	**/
	public static String getNormalDate(java.util.Date date) {
		String normalDate = getNormalDateTime(date);

		// The first ten characters are the date, and the empty string from a null date is returned
		// unchanged.
		if (normalDate.length() > 10)
			return normalDate.substring(0, 10);
		return normalDate;
	}

	public static GregorianCalendar getGregorianCalendar(Date date) {
		GregorianCalendar gc = new GregorianCalendar();

		// A null date yields null, which getFormatDateTime turns into an empty string.
		if (date == null)
			return null;
		gc.setTime(date);
		return gc;
	}

	public static String toNormalDateTime(String lessForm) throws Exception {

		try {
			if (lessForm == null || lessForm.equals(""))
				return "";
			// Parses the fourteen-digit form and reformats it, so 20030312013812 gives 2003-03-12
			// 01:38:12. Text that does not parse raises ParseException, which is printed and
			// rethrown.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			Date date = sdf.parse(lessForm);

			return getNormalDateTime(date);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 时间差换算成天与小时显示
	 */

	public static String hourDays(long time){
		// time is in milliseconds. Whole days are taken first and the remainder gives whole hours,
		// with minutes dropped. 90,000,000 ms is one day plus one hour, so both a day part and an
		// hour part appear, while exactly two days gives only a day part. When both counts are
		// below one, negative input included, the under-one-hour text replaces the result.
		long days=time/DAYS;
		long hours=(time-DAYS*days)/HOURS;
		String timedes="";
		if (days> 0 )
			timedes=timedes+days+"天";
		if(hours>0)
			timedes=timedes+hours+"小时";
		if (days<1&&hours<1)
			timedes="不足1小时";
				
		return timedes;
	}
	
	public static String replace(String source_str, String search_text, String replace_text) {
		// Replaces every occurrence from left to right. The text before the first match is kept
		// and the replacement is added, then a recursive call handles the rest, so inserted text
		// is never searched again; recursion depth grows with the number of matches.
		int i = source_str.indexOf(search_text);
		if (i == -1) {
			return source_str;
		}

		int searchLength = search_text.length();
		int sourceLength = source_str.length();

		source_str = source_str.substring(0, i) + replace_text + replace(source_str.substring(i + searchLength, sourceLength), search_text, replace_text);
		return source_str;

	}
	/**
	 * 返回指定日期当天结束时刻，形如 yyyy-MM-dd 24:00:00
	 * @param date yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss 格式的日期
	 * @return String
	 * @throws Exception 日期格式不对时抛出
	 */
	public static String getStringOfDayend(String date) throws Exception {
		// Only the length is checked and the content is not validated. A 10-character value is
		// taken as a date, and a 19-character value as a date-time whose first ten characters are
		// the date. Null returns null, blank input returns the trimmed empty string, and any other
		// length throws.
		String datetime=null; 
		if (date==null) 
			return datetime;
		datetime=date.trim();
		if (datetime.length()==0)
			return datetime;
		if (datetime.length()==10)
			return new StringBuffer(datetime).append(" 24:00:00").toString();
		else { 
		    if (datetime.length()==19) 
		    	return new StringBuffer(datetime.substring(0,10)).append(" 24:00:00").toString();
		    else 
		    	throw new Exception("日期格式不对");

		}
	}
}
