/*
 * Bottom dialog that lets the user pick a vote duration on three non-cyclic wheels, for days 0–6,
 * hours 0–23 and minutes 0–59, and reports it through OnSelectedListener. The constructor fills
 * the wheel labels, and onCreate inflates the layout, binds the wheels with the given TimeDuration
 * as their starting positions and hooks up the two buttons. Each label list starts at 0, so a
 * wheel's item index equals the value it shows, and durations move into and out of the wheels with
 * no conversion. TimeDuration converts between the day/hour/minute split and a count of seconds.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import toast.ToastUtils;
import z.td.component.utils.Logger2;

/**
 * <p>
 * 投票时长选择的弹出框；
 * </p>
 *
 */
public class VoteSelectTimeDialog extends BottomDialog implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private WheelView day_wheel, hour_wheel, min_wheel;

    private Button btn_cancel, btn_confirm;

    private List<String> dayItems = new ArrayList<>();
    private List<String> hourItems = new ArrayList<>();
    private List<String> minItems = new ArrayList<>();

    private OnSelectedListener onSelectedListener;
    /**
     * Starting duration; its fields are used directly as wheel indices in initViewData.
     */
    private TimeDuration duration;

    public interface OnSelectedListener {
        void onSelected(TimeDuration duration);
    }

    public VoteSelectTimeDialog(Context context, int theme, TimeDuration duration, OnSelectedListener onSelectedListener) {
        super(context, theme);
        this.onSelectedListener = onSelectedListener;
        this.duration = duration;
        initData();
    }

    private void initViewData() {
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        day_wheel = (WheelView) findViewById(R.id.day_wheel);
        day_wheel.setAdapter(new HRServiceWheelAdapter(dayItems));
        day_wheel.setVisibleItems(5);
        day_wheel.setCyclic(false);
        // Index equals value because dayItems starts at "0"; the same holds for the hour and
        // minute wheels.
        day_wheel.setCurrentItem(duration.day);
        hour_wheel = (WheelView) findViewById(R.id.hour_wheel);
        hour_wheel.setAdapter(new HRServiceWheelAdapter(hourItems));
        hour_wheel.setVisibleItems(5);
        hour_wheel.setCyclic(false);
        hour_wheel.setCurrentItem(duration.hour);
        min_wheel = (WheelView) findViewById(R.id.min_wheel);
        min_wheel.setAdapter(new HRServiceWheelAdapter(minItems));
        min_wheel.setVisibleItems(5);
        min_wheel.setCyclic(false);
        min_wheel.setCurrentItem(duration.min);
    }

    private void registerListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Runs from the constructor, before onCreate, so the adapters built in initViewData get filled
     * lists.
     */
    public void initData() {
        for (int i = 0; i < 7; i++) {
            dayItems.add(String.valueOf(i));
        }
        for (int i = 0; i < 24; i++) {
            hourItems.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minItems.add(String.valueOf(i));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            Logger2.info(TAG, "View onClick: btn_cancel");
            dismiss();
        } else if (id == R.id.btn_confirm) {
            Logger2.info(TAG, "View onClick: btn_confirm");
            int day = day_wheel.getCurrentItem();
            int hour = hour_wheel.getCurrentItem();
            int min = min_wheel.getCurrentItem();

            // An all-zero pick keeps the dialog open with a warning and notifies no one.
            if (day == 0 && hour == 0 && min == 0) {
                ToastUtils.showToast(R.string.poll_length_cannot_be_zero);
                return;
            }


            // The wheel indices are the chosen values, so they go straight into the result.
            onSelectedListener.onSelected(new TimeDuration(day, hour, min));
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_select_time);
        initViewData();
        registerListener();
    }

    /**
     * Immutable day/hour/minute split of a duration.
     */
    public static class TimeDuration {
        public final int day;
        private final int hour;
        private final int min;

        public TimeDuration(int day, int hour, int min) {
            this.day = day;
            this.hour = hour;
            this.min = min;
        }

        public int toSecond() {
            // Example: 1 day 2 h 3 min gives ((24 + 2) * 60 + 3) * 60 = 93780 seconds.
            return ((day * 24 + hour) * 60 + min) * 60;
        }

        /**
         * Truncates leftover seconds and carries whole minutes into hours and days. For example,
         * 93780 gives 1563 min, then 26 h and 1 day, leaving 3 min and 2 h. 90 seconds gives 1
         * min.
         */
        public static TimeDuration valueOf(long second) {
            int min = (int) (second / 60);
            int hour = min / 60;
            int day = hour / 24;
            min = min % 60;
            hour = hour % 24;
            return new TimeDuration(day, hour, min);
        }

        @Override
        public String toString() {
            // Lists only the non-zero parts, each followed by a space, so an all-zero duration
            // yields "".
            StringBuilder sb = new StringBuilder();
            if (day != 0) {
                sb.append(day).append(ResourceUtils.getString(R.string.days)).append(" ");
            }
            if (hour != 0) {
                sb.append(hour).append(ResourceUtils.getString(R.string.hr)).append(" ");
            }
            if (min != 0) {
                sb.append(min).append(ResourceUtils.getString(R.string.min)).append(" ");
            }
            return sb.toString();
        }
    }

}
