/*
 * Key/value row that opens a date dialog when tapped and shows the chosen date as its value. One
 * XsDate is shared with the dialog. The dialog is built on the first tap. On confirmation the row
 * reads the date back from that XsDate for its text, marks itself selected and forwards the event
 * to an optional listener. getTime converts the same XsDate to seconds.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.XsDate;

import java.util.Calendar;

import z.td.component.utils.Logger2;

/**
 * 时间选项，点击后弹出日期选择对话框
 */
public class SelectTimeView extends KeyValueView {
    private final String TAG = getClass().getSimpleName();
    private DateSelectDialog dateSelectDialog;
    private XsDate xsDate = new XsDate(Calendar.DATE);
    private OnSelectedListener mOnSelectedListener;
    /**
     * Becomes true after the first confirmed selection and is never reset in this class;
     * isSelected reports it.
     */
    private boolean isSelectTime = false;

    public SelectTimeView(Context context) {
        super(context);
        initTimeListener();
    }

    public SelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimeListener();
    }

    public SelectTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimeListener();
    }

    private void initTimeListener() {
        setKey(R.string.holder_cardweekdesc_time);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: initTimeListener");
                showDateSelectDialog();
            }
        });
    }

    private void showDateSelectDialog() {
        // Created lazily and reused, so the dialog and its listeners are set up only once per
        // view.
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog(getContext(), R.style.MyBackDialog, xsDate);
            dateSelectDialog.setListener(new DateSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected() {
                    setValue(xsDate.toString());
                    isSelectTime = true;
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onSelected();
                    }
                }
            });
            dateSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling leaves the shown value, the selected flag and the listener
                    // untouched.
                    dateSelectDialog.dismiss();
                }
            });
        }
        dateSelectDialog.show();
    }

    /**
     * Reads xsDate whether or not a date has been confirmed; isSelected tells which.
     */
    public long getTime() {
        return xsDate.toSeconds();
    }

    /**
     * Overrides View.isSelected to report a confirmed date rather than the view's selected state.
     */
    @Override
    public boolean isSelected() {
        return this.isSelectTime;
    }

    public void setOnSelectedListener(OnSelectedListener l) {
        this.mOnSelectedListener = l;
    }

    public interface OnSelectedListener {
        void onSelected();
    }
}
