/*
 * Title bar variant with a fixed light style, a back background on the left button and a detail
 * background on the right button.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * 普通页面头部布局
 */
public class NormalTitleBar extends BaseTitleBar {
    public NormalTitleBar(Context context) {
        super(context);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        if (!showOnlyTitle) {
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRightTwo.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        setBackgroundResource(R.color.white);
        mBtnLeft.setBackgroundResource(R.drawable.title_button_back_selector);
        mBtnRight.setBackgroundResource(R.drawable.my_news_detail_day_selector);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
    }
}
