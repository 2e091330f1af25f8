/*
 * Expiry chooser with three RadioButtons: one week, one month, or a custom date picked in a
 * dialog. expire_type records the confirmed choice and curCheckId the button that goes with it.
 * Tapping the custom button checks it at once and opens the dialog. If the user confirms, both
 * fields switch to the custom choice and the date appears on that button. If the dialog is
 * cancelled, the previous check is restored from curCheckId. The custom date lives in one XsDate
 * shared with the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.XsDate;

import java.util.Calendar;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class SelectTimeWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Values returned by getExpireType; EXPIRE_DEFINE means the custom date applies.
     */
    public static final int EXPIRE_DEFINE = 0;
    public static final int EXPIRE_WEEK = 7;
    public static final int EXPIRE_MONTH = 30;
    private final String TAG = getClass().getSimpleName();

    private DateSelectDialog dateSelectDialog;
    private RadioButton rbWeek;
    private RadioButton rbMonth;
    private RadioButton rbDefine;
    /**
     * Last confirmed button; used to roll the check back when the date dialog is cancelled.
     */
    private int curCheckId = R.id.rb_week;
    private XsDate xsDate = new XsDate(Calendar.DATE);
    private int expire_type = EXPIRE_WEEK;

    public SelectTimeWidget(Context context) {
        super(context);
        initView(context);
    }

    public SelectTimeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectTimeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Does not call setChecked, so which button appears checked at first is left to the inflated
     * layout, while the fields start at the week choice.
     */
    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.select_time, this);
        rbWeek = (RadioButton) findViewById(R.id.rb_week);
        rbWeek.setOnClickListener(this);
        rbMonth = (RadioButton) findViewById(R.id.rb_month);
        rbMonth.setOnClickListener(this);
        rbDefine = (RadioButton) findViewById(R.id.rb_define);
        rbDefine.setOnClickListener(this);
    }

    private void setChecked(int id) {
        rbWeek.setChecked(false);
        rbMonth.setChecked(false);
        rbDefine.setChecked(false);
        RadioButton rb = (RadioButton) findViewById(id);
        rb.setChecked(true);
    }

    private void showDateSelectDialog() {
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog(getContext(), R.style.MyBackDialog, xsDate);
            dateSelectDialog.setListener(new DateSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected() {
                    curCheckId = R.id.rb_define;
                    expire_type = EXPIRE_DEFINE;
                    rbDefine.setText(xsDate.toString());
                }
            });
            dateSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Example: week was chosen, then the user taps custom and cancels; curCheckId
                    // is still rb_week, so the week button is checked again and expire_type stays
                    // EXPIRE_WEEK.
                    dateSelectDialog.dismiss();
                    setChecked(curCheckId);
                }
            });
        }

        dateSelectDialog.show();
    }

    /**
     * Returns seconds from xsDate whatever the chosen type; isSelfDefined tells whether the custom
     * date is the confirmed choice.
     */
    public long getExpireTime() {
        return xsDate.toSeconds();
    }

    public long getExpireTimeMilliseconds() {
        return xsDate.toMilliseconds();
    }

    public int getExpireType() {
        return expire_type;
    }

    public boolean isSelfDefined() {
        return expire_type == EXPIRE_DEFINE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_week) {
            curCheckId = v.getId();
            setChecked(curCheckId);
            expire_type = EXPIRE_WEEK;
            Logger2.debug(TAG, "View onClick: rb_week");
        } else if (v.getId() == R.id.rb_month) {
            curCheckId = v.getId();
            setChecked(curCheckId);
            expire_type = EXPIRE_MONTH;
            Logger2.debug(TAG, "View onClick: rb_month");
        } else if (v.getId() == R.id.rb_define) {
            // Only the check changes here; curCheckId and expire_type wait for the dialog's
            // confirmation.
            setChecked(R.id.rb_define);
            showDateSelectDialog();
            Logger2.debug(TAG, "View onClick: rb_define");
        }
    }

    /**
     * Only relabels the custom button with the converted time; expire_type, curCheckId and the
     * check are not changed.
     */
    public void setExpireTime(long expire_time) {
        rbDefine.setText(xsDate.toDate(expire_time));
    }

    /**
     * Expects a non-null string: 7_DAY selects week, 1_MONTH selects month, and anything else
     * falls back to week.
     */
    public void setExpireType(String expire_type) {
        if (expire_type.equals("7_DAY")) {
            curCheckId = R.id.rb_week;
            setChecked(curCheckId);
            this.expire_type = EXPIRE_WEEK;
        } else if (expire_type.equals("1_MONTH")) {
            curCheckId = R.id.rb_month;
            setChecked(curCheckId);
            this.expire_type = EXPIRE_MONTH;
        } else {
            curCheckId = R.id.rb_week;
            setChecked(curCheckId);
            this.expire_type = EXPIRE_WEEK;
        }
    }

}
