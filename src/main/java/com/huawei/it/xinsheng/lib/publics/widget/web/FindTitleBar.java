/*
 * Title bar variant that shows only the title and the right button, styled with a white
 * background, a gray search icon on the right button and dark title text. It never shows the
 * progress bar.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * 发现页面头部
 */
public class FindTitleBar extends BaseTitleBar {
    public FindTitleBar(Context context) {
        super(context);
    }

    public FindTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        mBtnLeft.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRightTwo.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        setBackgroundResource(R.color.white);
        mBtnRight.setBackgroundResource(R.drawable.icon_common_search_132x132_gray);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void showProgressBar() {
        //不用显示
    }
}
