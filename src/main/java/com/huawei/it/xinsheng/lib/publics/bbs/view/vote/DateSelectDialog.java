/*
 * Bottom dialog with five wheels for year, month, day, hour and minute, whose lists and starting
 * positions come from a shared XsDate object. onCreate inflates the layout and fills each wheel.
 * Scrolling the year, month, day or hour wheel reaches onChanged, which rebuilds the lists of the
 * wheels below it in that order and resets them to index 0. Confirm writes the five current
 * indexes back into the XsDate and then notifies the listener from setListener, so setListener
 * must be called before the user can confirm.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;

import com.huawei.it.xinsheng.interfaces.OnWheelChangedListener;

import java.util.List;

import z.td.component.utils.Logger2;

/**
 * 通用日期选择弹窗
 */
public class DateSelectDialog extends BottomDialog implements View.OnClickListener, OnWheelChangedListener {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Number of rows shown at once, applied to all five wheels in setWheelData.
     */
    private static final int VISIBLE_NUMBER = 5;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private OnSelectedListener mOnSelectedListener;
    /**
     * Shared date model: it supplies the item lists and initial positions, rebuilds lists on
     * demand and receives the confirmed indexes. The wheels hold indexes into its lists, not date
     * values.
     */
    private XsDate xsDate;

    /**
     * The XsDate must already hold its lists and positions, because onCreate reads them directly
     * to fill the wheels.
     */
    public DateSelectDialog(Context context, int theme, XsDate xsDate) {
        super(context, theme);
        this.xsDate = xsDate;
    }

    /**
     * 日期变化后，按需刷新小时和分钟滚轮
     */
    private void changeDayWheel(int year, int month, int day) {
        // Hours and minutes are rebuilt only when xsDate reports that they depend on the new day.
        // Minutes are computed for the hour the hour wheel shows, which is index 0 after a rebuild.
        if (xsDate.needUpdateHours(year, month, day)) {
            xsDate.initHours(year, month, day);
            setWheelData(hourWheel, xsDate.hours, 0, true);
        }
        int hour = hourWheel.getCurrentItem();
        if (xsDate.needUpdateMinutes(year, month, day, hour)) {
            xsDate.initMinutes(year, month, day, hour);
            setWheelData(minuteWheel, xsDate.minutes, 0, false);
        }
    }

    /**
     * Called when the hour wheel moves. Only the minute list can depend on the hour, so the other
     * wheels are left as they are.
     */
    private void changeMinuteWheel(int year, int month, int day, int hour) {
        if (xsDate.needUpdateMinutes(year, month, day, hour)) {
            xsDate.initMinutes(year, month, day, hour);
            setWheelData(minuteWheel, xsDate.minutes, 0, false);
        }
    }

    /**
     * A month change always rebuilds the day list and resets it to index 0. Hours and minutes are
     * then checked against day 0, where the reset day wheel now sits, and against the hour shown.
     */
    private void changeMonthWheel(int year, int month) {
        xsDate.initDays(year, month);
        setWheelData(dayWheel, xsDate.days, 0, true);
        if (xsDate.needUpdateHours(year, month, 0)) {
            xsDate.initHours(year, month, 0);
            setWheelData(hourWheel, xsDate.hours, 0, true);
        }
        int hour = hourWheel.getCurrentItem();
        if (xsDate.needUpdateMinutes(year, month, 0, hour)) {
            xsDate.initMinutes(year, month, 0, hour);
            setWheelData(minuteWheel, xsDate.minutes, 0, false);
        }

    }

    /**
     * A year change always rebuilds months and days and resets both to index 0, then checks hours
     * against month 0 and day 0, and minutes against hour index 0. Example: moving the year wheel
     * to index 1 passes year 1, and every later check uses index 0.
     */
    private void changeYearWheel(int year) {
        xsDate.initMonths(year);
        setWheelData(monthWheel, xsDate.months, 0, true);
        xsDate.initDays(year, 0);
        setWheelData(dayWheel, xsDate.days, 0, true);
        if (xsDate.needUpdateHours(year, 0, 0)) {
            xsDate.initHours(year, 0, 0);
            setWheelData(hourWheel, xsDate.hours, 0, true);
        }
        if (xsDate.needUpdateMinutes(year, 0, 0, 0)) {
            xsDate.initMinutes(year, 0, 0, 0);
            setWheelData(minuteWheel, xsDate.minutes, 0, false);
        }
    }

    /**
     * Must run after setContentView, since it looks the wheels up in the inflated layout; each
     * wheel starts at the position XsDate stores for it.
     */
    private void initContentView() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        yearWheel = (WheelView) findViewById(R.id.year_wheel);
        monthWheel = (WheelView) findViewById(R.id.month_wheel);
        dayWheel = (WheelView) findViewById(R.id.day_wheel);
        hourWheel = (WheelView) findViewById(R.id.hour_wheel);
        minuteWheel = (WheelView) findViewById(R.id.min_wheel);

        setWheelData(yearWheel, xsDate.years, xsDate.yearPos, true);
        setWheelData(monthWheel, xsDate.months, xsDate.monthPos, true);
        setWheelData(dayWheel, xsDate.days, xsDate.dayPos, true);
        setWheelData(hourWheel, xsDate.hours, xsDate.hourPos, true);
        setWheelData(minuteWheel, xsDate.minutes, xsDate.minutePos, false);
    }

    /**
     * Installs a new adapter over the given list, so a rebuilt list shows at once; pos is an index
     * into that list. The listener is attached only on request, so the minute wheel never reaches
     * onChanged.
     */
    private void setWheelData(WheelView wheel, List<String> list, int pos, boolean needAddListener) {
        wheel.setAdapter(new HRServiceWheelAdapter(list));
        wheel.setVisibleItems(VISIBLE_NUMBER);
        wheel.setCyclic(false);
        if (needAddListener) {
            wheel.addChangingListener(this);
        }

        wheel.setCurrentItem(pos);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // All indexes are read before dispatching, so each handler gets the positions as they
        // stood when the scroll ended, not after the resets that follow.
        int year = yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem();
        int hour = hourWheel.getCurrentItem();
        if (wheel == yearWheel) {
            changeYearWheel(year);
        } else if (wheel == monthWheel) {
            changeMonthWheel(year, month);
        } else if (wheel == dayWheel) {
            changeDayWheel(year, month, day);
        } else if (wheel == hourWheel) {
            changeMinuteWheel(year, month, day, hour);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes without touching XsDate, so the shared date keeps its previous selection.
        if (id == R.id.btn_cancel) {
            cancel();
            Logger2.debug(TAG, "View onClick: btn_cancel");
        } else if (id == R.id.btn_confirm) {
            // Indexes, not displayed strings, are stored in the shared XsDate. onSelected takes no
            // arguments, so the selection is in place before it runs.
            xsDate.setData(yearWheel.getCurrentItem(),
                    monthWheel.getCurrentItem(),
                    dayWheel.getCurrentItem(),
                    hourWheel.getCurrentItem(),
                    minuteWheel.getCurrentItem());
            mOnSelectedListener.onSelected();
            dismiss();
            Logger2.debug(TAG, "View onClick: btn_confirm");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_date);
        initContentView();
    }

    public void setListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;

    }

    /**
     * Fired once per confirm, after XsDate is updated and before the dialog is dismissed.
     */
    public interface OnSelectedListener {
        void onSelected();
    }
}
