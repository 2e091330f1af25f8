/*
 * Title bar view that inflates a shared layout with a title, a left button, two right buttons and
 * a progress bar, and sends button clicks to one replaceable OnBtnClickListener. Subclasses style
 * the bar through initDayOrNight and may override showProgressBar. showOnlyTitle is a one-way mode
 * in this class: afterwards the buttons and progress bar stay hidden, and showProgressBar no
 * longer reveals the progress bar.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.Logger2;

/**
 * 基本的标头栏布局
 */
public class BaseTitleBar extends FrameLayout {
    /**
     * getClass returns the runtime subclass, so log lines name the actual bar type.
     */
    private final String TAG = getClass().getSimpleName();
    protected TextView mTvTitle;
    protected Button mBtnLeft, mBtnRight, mBtnRightTwo;
    protected ProgressBar mProgressBar;
    private OnBtnClickListener mListener;
    /**
     * Set only by showOnlyTitle here; subclasses read it to avoid re-showing hidden views.
     */
    protected boolean showOnlyTitle;

    public BaseTitleBar(Context context) {
        super(context);
        init(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(GONE);
    }

    /**
     * Called from every constructor; mOnClickListener's initializer has already run by then, so
     * the buttons get a non-null listener. Inflating with a null parent means addView supplies the
     * frame's default layout params for the root.
     */
    public void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_web_title_bar, null, false);
        addView(root);
        mTvTitle = root.findViewById(R.id.tv_title);
        mBtnLeft = root.findViewById(R.id.btn_left);
        mBtnRight = root.findViewById(R.id.btn_right);
        mBtnRightTwo = root.findViewById(R.id.btn_right_two);
        mProgressBar = root.findViewById(R.id.pb_progress);

        mBtnLeft.setOnClickListener(mOnClickListener);
        mBtnRight.setOnClickListener(mOnClickListener);
        mBtnRightTwo.setOnClickListener(mOnClickListener);
    }

    /**
     * Empty hook; subclasses apply their own visibility and colors here.
     */
    public void initDayOrNight(boolean isDay) {
        //子类实现
    }

    /**
     * Passing null makes button clicks do nothing.
     */
    public void initViewListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showOnlyTitle() {
        showOnlyTitle = true;
        mTvTitle.setVisibility(VISIBLE);
        // The title size is set in sp, so it follows the user's font scale.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mBtnLeft.setVisibility(GONE);
        mBtnRight.setVisibility(GONE);
        mBtnRightTwo.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    public void showProgressBar() {
        // Keeps title-only mode from being undone by a later progress update.
        if (!showOnlyTitle) {
            mProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * One listener serves all three buttons and tells them apart by object identity.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                if (v == mBtnLeft) {
                    Logger2.info(TAG, "View onClick: mBtnLeft");
                    mListener.onLeftBtnClick();
                } else if (v == mBtnRight) {
                    Logger2.info(TAG, "View onClick: mBtnRight");
                    mListener.onRightBtnClick();
                } else if (v == mBtnRightTwo) {
                    Logger2.info(TAG, "View onClick: mBtnRightTwo");
                    mListener.onRightBtn2Click();
                }
            }
        }
    };

    /**
     * A class with empty methods rather than an interface, so callers override only the clicks
     * they care about.
     */
    public static class OnBtnClickListener {
        public void onLeftBtnClick() {

        }

        public void onRightBtnClick() {

        }

        public void onRightBtn2Click() {

        }
    }
}
