/*
 * Splits an epoch-millisecond timestamp into year, one-based month, day, hour and minute using a
 * default Calendar; a timestamp of zero instead sets isNoRange and leaves every field at zero.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview.data

import java.util.Calendar

/**
 * 日期类
 */
class WheelCalendar(millseconds: Long) {
    /**
     * 年份
     */
    var year = 0

    /**
     * 月份
     */
    var month = 0

    /**
     * 日期
     */
    var day = 0

    /**
     * 小时
     */
    var hour = 0

    /**
     * 分钟
     */
    var minute = 0

    /**
     * 是否为空
     */
    var isNoRange = false
        private set

    init {
        initData(millseconds)
    }

    /**
     * 初始化时间
     */
    private fun initData(millseconds: Long) {
        // 时间初始为零，代表永久日期，无时间区间
        if (millseconds == 0L) {
            isNoRange = true
            return
        }

        Calendar.getInstance().let {
            it.clear()
            it.timeInMillis = millseconds
            year = it.get(Calendar.YEAR)
            // Calendar.MONTH counts from zero, so March (2) is stored as 3.
            month = it.get(Calendar.MONTH) + 1
            day = it.get(Calendar.DATE)
            hour = it.get(Calendar.HOUR_OF_DAY)
            minute = it.get(Calendar.MINUTE)
        }
    }
}
