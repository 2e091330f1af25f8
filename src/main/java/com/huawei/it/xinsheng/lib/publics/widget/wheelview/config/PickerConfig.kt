/*
 * Holds the settings of a wheel picker as mutable properties that start from DefaultConfig values:
 * result callbacks, type, button and title texts, unit labels, text size, cyclic scrolling,
 * calendar bounds and colors. The four color properties have no storage of their own and read and
 * write fields of a private Inner instance. The minimum and maximum calendars both start at
 * WheelCalendar(0), and the current calendar starts at the time the config is created.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview.config

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.WheelCalendar
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDateSetListener
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener

class PickerConfig {
    var mCallBack: OnDateSetListener? = null
    var mCallBack2: OnDataSetListener? = null
    var mType: Type = DefaultConfig.TYPE
    var mCancelString: String = DefaultConfig.CANCEL
    var mSureString: String = DefaultConfig.SURE
    var mTitleString: String = DefaultConfig.TITLE
    /**
     * Backing store for the color properties below; it is not exposed directly, so colors change
     * only through those accessors.
     */
    private val inner: Inner = Inner()
    var mWheelTVSize: Int = DefaultConfig.TV_SIZE
    var cyclic: Boolean = DefaultConfig.CYCLIC
    var mYear: String = DefaultConfig.YEAR
    var mMonth: String = DefaultConfig.MONTH
    var mDay: String = DefaultConfig.DAY
    var mHour: String = DefaultConfig.HOUR
    var mMinute: String = DefaultConfig.MINUTE
    var mMinCalendar: WheelCalendar = WheelCalendar(0)
    var mMaxCalendar: WheelCalendar = WheelCalendar(0)
    /**
     * Captured once when the config is constructed and not refreshed afterwards.
     */
    var mCurrentCalendar: WheelCalendar = WheelCalendar(System.currentTimeMillis())
    /**
     * Five listener slots, each null until assigned.
     */
    var mWheelChangedListeners: Array<OnUpdateChangeListener?> = Array<OnUpdateChangeListener?>(5) { null }

    // 工具栏字体颜色
    var toolBarTVColor: Int
        get() = inner.mToolBarTVColor
        set(value) {
            inner.mToolBarTVColor = value
        }

    // 选中字体颜色
    var wheelTVSelectorColor: Int
        get() = inner.mWheelTVSelectorColor
        set(value) {
            inner.mWheelTVSelectorColor = value
        }

    // 正常字体颜色
    var wheelTVNormalColor: Int
        get() = inner.mWheelTVNormalColor
        set(value) {
            inner.mWheelTVNormalColor = value
        }
    /**
     * Stored in Inner.mThemeColor, the same way as the other colors.
     */
    var themeColor: Int
        get() = inner.mThemeColor
        set(value) {
            inner.mThemeColor = value
        }

    inner class Inner {
        var mToolBarTVColor: Int = DefaultConfig.TOOLBAR_TV_COLOR

        var mThemeColor: Int = DefaultConfig.COLOR

        // 正常字体颜色
        var mWheelTVNormalColor: Int = DefaultConfig.TV_NORMAL_COLOR

        // 选中字体颜色
        var mWheelTVSelectorColor: Int = DefaultConfig.TV_SELECTOR_COLOR
    }
}
