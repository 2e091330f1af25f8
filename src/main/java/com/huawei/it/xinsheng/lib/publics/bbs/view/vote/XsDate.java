/*
 * Builds the option lists for a year/month/day/hour/minute picker that never offers a moment
 * before the minute the object was created, and turns the chosen positions back into dates. Each
 * list holds zero-padded strings. A column starts at the current value only when every column
 * before it sits at position 0, because position 0 there means the current period. When an earlier
 * position changes, callers refill the later columns through the init methods, store the final
 * positions with setData, and read the result through toString, toDateString, toMilliseconds or
 * toSeconds.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import z.td.component.utils.TimeFormat;

public class XsDate {

    /**
     * These public lists feed the wheels; the position fields index into them and do not hold
     * calendar values.
     */
    public List<String> years;
    public List<String> months;
    public List<String> days;
    public List<String> hours;
    public List<String> minutes;
    public int yearPos;
    public int monthPos;
    public int dayPos;
    public int hourPos;
    public int minutePos;
    /**
     * The clock is read once, in the constructor; every later comparison is against that moment,
     * not the present.
     */
    private int curYear;
    private int curMonth;
    private int curDay;
    private int curHour;
    private int curMinute;

    /**
     * posCount is the number of years offered, starting at the current one; it must be at least 1,
     * since initDays reads years.get(0).
     */
    public XsDate(int posCount) {
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();
        hours = new ArrayList<>();
        minutes = new ArrayList<>();

        yearPos = 0;
        monthPos = 0;
        dayPos = 0;
        hourPos = 0;
        minutePos = 0;

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        curYear = instance.get(Calendar.YEAR);
        curMonth = instance.get(Calendar.MONTH) + 1;
        curDay = instance.get(Calendar.DAY_OF_MONTH);
        curHour = instance.get(Calendar.HOUR_OF_DAY);
        curMinute = instance.get(Calendar.MINUTE);

        for (int i = 0; i < posCount; i++) {
            years.add(String.valueOf(curYear + i));
        }
        // Every column starts at position 0, so months begin at the current month, days at today,
        // and so on down to minutes.
        initMonths(0);
        initDays(0, 0);
        initHours(0, 0, 0);
        initMinutes(0, 0, 0, 0);
    }

    /**
     * Fills the range inclusively, e.g. start 28 and end 31 give "28", "29", "30", "31".
     */
    private void fillItems(List<String> list, int start, int end) {
        list.clear();
        for (int i = start; i <= end; i++) {
            list.add(String.format("%02d", i));
        }
    }

    private int getDayNumber(int year, int month) {
        if (month == 2) {
            return isLeapYear(year) ? 29 : 28;
        } else {
            return isBigMonth(month) ? 31 : 30;
        }
    }

    private boolean isBigMonth(int month) {
        return (month == 1 || month == 3 || month == 5 || month == 7
                || month == 8 || month == 10 || month == 12);
    }

    private boolean isCurDay(int yearPos, int monthPos, int dayPos) {
        return isCurMonth(yearPos, monthPos) && dayPos == 0;
    }

    private boolean isCurHour(int yearPos, int monthPos, int dayPos, int hourPos) {
        return isCurDay(yearPos, monthPos, dayPos) && hourPos == 0;
    }

    private boolean isCurMonth(int yearPos, int monthPos) {
        return isCurYear(yearPos) && monthPos == 0;
    }

    private boolean isCurYear(int yearPos) {
        return yearPos == 0;
    }

    private boolean isLeapYear(int year) {
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    public void initDays(int yearPos, int monthPos) {
        int year = Integer.parseInt(years.get(yearPos));
        int month = Integer.parseInt(months.get(monthPos));
        int maxDay = getDayNumber(year, month);
        // Example: February 2024 is a leap month, so maxDay is 29; if that is the current month
        // and today is the 15th, the list runs "15" to "29".
        int start = isCurMonth(yearPos, monthPos) ? curDay : 1;
        fillItems(days, start, maxDay);
    }

    public void initHours(int yearPos, int monthPos, int dayPos) {
        int start = isCurDay(yearPos, monthPos, dayPos) ? curHour : 0;
        fillItems(hours, start, 23);
    }

    public void initMinutes(int yearPos, int monthPos, int dayPos, int hourPos) {
        int start = isCurHour(yearPos, monthPos, dayPos, hourPos) ? curMinute : 0;
        fillItems(minutes, start, 59);
    }

    public void initMonths(int yearPos) {
        int start = isCurYear(yearPos) ? curMonth : 1;
        fillItems(months, start, 12);
    }

    /**
     * True when the hour list's shape disagrees with the selection. That happens on the current
     * day with all 24 entries, which needs trimming, or on another day with fewer than 24, which
     * needs refilling.
     */
    public boolean needUpdateHours(int yearPos, int monthPos, int dayPos) {
        return isCurDay(yearPos, monthPos, dayPos) == (hours.size() == 24);
    }

    public boolean needUpdateMinutes(int yearPos, int monthPos, int dayPos, int hourPos) {
        return isCurHour(yearPos, monthPos, dayPos, hourPos) == (minutes.size() == 60);
    }

    /**
     * Positions are stored as given; they must be valid indexes into the lists as currently
     * filled.
     */
    public void setData(int yearPos, int monthPos, int dayPos, int hourPos, int minutePos) {
        this.dayPos = dayPos;
        this.monthPos = monthPos;
        this.yearPos = yearPos;
        this.hourPos = hourPos;
        this.minutePos = minutePos;
    }

    /**
     * Takes epoch seconds and does not depend on the stored positions.
     */
    public String toDate(long seconds) {
        Date date = new Date(seconds * 1000L);
        return TimeFormat.yyyy_MM_dd_HH_mm.toString(date);
    }

    public String toDateString() {
        // The Date constructor counts years from 1900 and months from 0, hence the offsets; it
        // works in the default time zone.
        int year = Integer.parseInt(years.get(yearPos)) - 1900;
        int month = Integer.parseInt(months.get(monthPos)) - 1;
        int day = Integer.parseInt(days.get(dayPos));

        Date date = new Date(year, month, day, 0, 0);
        return TimeFormat.yyyy_MM_dd.toString(date);
    }

    public long toMilliseconds() {
        int year = Integer.parseInt(years.get(yearPos)) - 1900;
        int month = Integer.parseInt(months.get(monthPos)) - 1;
        int day = Integer.parseInt(days.get(dayPos));
        int hour = Integer.parseInt(hours.get(hourPos));
        int minute = Integer.parseInt(minutes.get(minutePos));

        Date date = new Date(year, month, day, hour, minute);
        // Moving to the next minute and taking one millisecond off gives the last instant of the
        // chosen minute, e.g. 10:30 becomes 10:30:59.999.
        date.setMinutes(minute + 1);
        return date.getTime() - 1;
    }

    public long toSeconds() {
        int year = Integer.parseInt(years.get(yearPos)) - 1900;
        int month = Integer.parseInt(months.get(monthPos)) - 1;
        int day = Integer.parseInt(days.get(dayPos));
        int hour = Integer.parseInt(hours.get(hourPos));
        int minute = Integer.parseInt(minutes.get(minutePos));

        Date date = new Date(year, month, day, hour, minute);
        date.setMinutes(minute + 1);
        // Same end-of-minute rule in whole seconds: 10:30 gives the epoch second of 10:30:59.
        return date.getTime() / 1000 - 1;
    }

    @Override
    public String toString() {
        int year = Integer.parseInt(years.get(yearPos)) - 1900;
        int month = Integer.parseInt(months.get(monthPos)) - 1;
        int day = Integer.parseInt(days.get(dayPos));
        int hour = Integer.parseInt(hours.get(hourPos));
        int minute = Integer.parseInt(minutes.get(minutePos));

        Date date = new Date(year, month, day, hour, minute);
        return TimeFormat.yyyy_MM_dd_HH_mm.toString(date);
    }

}
