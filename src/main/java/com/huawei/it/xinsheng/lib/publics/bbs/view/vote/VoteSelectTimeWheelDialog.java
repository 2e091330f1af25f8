/*
 * Bottom dialog with three linked wheels for picking a year, month and day, opening on today's
 * month and day. initData, run from the constructor, builds the string lists; onCreate then sets
 * the layout, binds each wheel to its list and wires the buttons. Changing the month, or the year
 * while February is shown, rebuilds the day list and clamps the day wheel. Confirm hands the
 * joined text to the listener.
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
import java.util.Calendar;
import java.util.List;

public class VoteSelectTimeWheelDialog extends BottomDialog implements android.view.View.OnClickListener, WheelView.OnWheelChangedListener {
    private Button btn_cancel;
    private Button btn_confirm;
    private int dPosition;
    private VoteSelectTimeWheelDialog.VoteSelectTimeWheelListener listener;
    private int mPosition;
    private WheelView date_wheel;
    private WheelView month_wheel;
    /**
     * Never assigned, so it stays 0 and the year wheel opens on the first item, the current year.
     */
    private int yPosition;
    private WheelView year_wheel;
    private List<String> yearItems = null;
    private List<String> monthItems = null;
    private List<String> dateItems = null;

    public VoteSelectTimeWheelDialog(Context context, int theme,
                                     VoteSelectTimeWheelDialog.VoteSelectTimeWheelListener listener) {
        super(context, theme);
        this.listener = listener;
        // The lists must exist before onCreate, because initViewData hands them to the wheel
        // adapters.
        initData();
    }

    private void initContentView() {
        setContentView(R.layout.vote_select_time_layout_dialog);
    }

    /**
     * February gets maxNum - 1 zero-padded entries: with maxNum 30 in a leap year the loop yields
     * "01" to "29", otherwise "01" to "28". A year is leap when divisible by 4 but not by 100, or
     * divisible by 400.
     */
    private void initDateData(int y, int m) {
        this.dateItems.clear();
        if (m == 2) {
            boolean isLeapYear = y % 4 == 0 && y % 100 != 0 || y % 400 == 0;
            int maxNum = 29;

            if (isLeapYear){
                maxNum = 30;
            }

            for (int i = 1; i < maxNum; ++i) {
                this.dateItems.add(String.format("%02d", new Object[]{Integer.valueOf(i)}));
            }
        } else if (m != 1 && m != 3 && m != 5 && m != 7 && m != 8 && m != 10 && m != 12) {
            for (int i = 1; i < 31; ++i) {
                this.dateItems.add("" + i);
            }
        } else {
            for (int i = 1; i < 32; ++i) {
                this.dateItems.add("" + i);
            }
        }
    }

    private void initViewData() {
        this.btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        this.btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
        this.year_wheel = (WheelView) this.findViewById(R.id.year_wheel);
        this.year_wheel.setAdapter(new HRServiceWheelAdapter(this.yearItems));
        this.year_wheel.setVisibleItems(5);
        this.year_wheel.setCyclic(false);
        this.year_wheel.addChangingListener(this);
        this.year_wheel.setCurrentItem(this.yPosition);
        this.month_wheel = (WheelView) this.findViewById(R.id.month_wheel);
        this.month_wheel.setAdapter(new HRServiceWheelAdapter(this.monthItems));
        this.month_wheel.setVisibleItems(5);
        this.month_wheel.setCyclic(false);
        this.month_wheel.addChangingListener(this);
        this.month_wheel.setCurrentItem(this.mPosition);
        this.date_wheel = (WheelView) this.findViewById(R.id.date_wheel);
        this.date_wheel.setAdapter(new HRServiceWheelAdapter(this.dateItems));
        this.date_wheel.setVisibleItems(5);
        this.date_wheel.setCyclic(false);
        this.date_wheel.addChangingListener(this);
        this.date_wheel.setCurrentItem(this.dPosition);
    }

    private void registerListener() {
        this.btn_confirm.setOnClickListener(this);
        this.btn_cancel.setOnClickListener(this);
    }

    /**
     * The adapter is replaced so the wheel shows the new list; if the old day index no longer
     * fits, it moves to the last day, e.g. index 30 ("31") becomes index 29 ("30") after a switch
     * to a 30-day month. The null check covers calls made before the wheel is built.
     */
    private void updateDateData(int y, int m) {
        this.initDateData(y, m);
        if (this.date_wheel != null) {
            this.date_wheel.setAdapter(new HRServiceWheelAdapter(this.dateItems));
            if (this.date_wheel.getCurrentItem() >= this.dateItems.size()) {
                this.date_wheel.setCurrentItem(this.dateItems.size() - 1);
            }
        }

    }

    public void initData() {
        this.yearItems = new ArrayList();
        this.monthItems = new ArrayList();
        this.dateItems = new ArrayList();
        int maxYearPosition = 5;
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(System.currentTimeMillis());
        int currentYear = maxDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 matches the "1" to "12" month strings and the
        // month numbers initDateData expects.
        int currentMonth = maxDate.get(Calendar.MONTH) + 1;
        int currentDay = maxDate.get(Calendar.DATE);
        this.dPosition = currentDay - 1;

        int yearNum;
        for (yearNum = 0; yearNum < maxYearPosition; ++yearNum) {
            this.yearItems.add(String.valueOf(currentYear + yearNum));
        }

        for (yearNum = 0; yearNum < 12; ++yearNum) {
            this.monthItems.add(String.valueOf(yearNum + 1));
            if (yearNum + 1 == currentMonth) {
                this.mPosition = yearNum;
            }
        }

        this.initDateData(currentYear, currentMonth);
    }

    /**
     * Only February's length depends on the year, so a year change rebuilds the days only then.
     * Both branches read the wheels' current items rather than newValue.
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == this.year_wheel) {
            if (this.monthItems.get(this.month_wheel.getCurrentItem()).equals("2")) {
                this.updateDateData(Integer.parseInt(this.yearItems.get(this.year_wheel.getCurrentItem())), Integer.parseInt(this.monthItems.get(this.month_wheel.getCurrentItem())));
            }
        } else if (wheel == this.month_wheel) {
            this.updateDateData(Integer.parseInt(this.yearItems.get(this.year_wheel.getCurrentItem())), Integer.parseInt(this.monthItems.get(this.month_wheel.getCurrentItem())));
        }

    }

    /**
     * Confirm joins the selected strings with hyphens, e.g. month "4" and day "7" give the year
     * followed by "-4-7", while a February day keeps its padding, as in "-2-07". Cancel closes
     * without notifying the listener.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            this.dismiss();
        } else if (id == R.id.btn_confirm) {
            int yearPosition = this.year_wheel.getCurrentItem();
            String year = this.yearItems.get(yearPosition);
            int monthPosition = this.month_wheel.getCurrentItem();
            String month = this.monthItems.get(monthPosition);
            int derPosition = this.date_wheel.getCurrentItem();
            String der = this.dateItems.get(derPosition);
            this.listener.updateLayoutUI(year + "-" + month + "-" + der);
            this.listener.cancleLayoutWheelDialog();
            this.dismiss();
        }

    }

    /**
     * The content view must be set before initViewData looks up the wheels and buttons, and those
     * buttons must exist before registerListener.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initContentView();
        this.initViewData();
        this.registerListener();
    }

    public interface VoteSelectTimeWheelListener {
        void updateLayoutUI(String date);

        void cancleLayoutWheelDialog();
    }
}
