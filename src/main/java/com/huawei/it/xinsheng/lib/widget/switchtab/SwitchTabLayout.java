/*
 * A two-tab switch: a horizontal LinearLayout holding a left and a right TextView, one of which is
 * shown as selected. Clicks update the state field, restyle both tabs through updateTabStyles, and
 * notify the listener only when the selection actually changes. The text size comes from the
 * iTextSize XML dimension, or is 12 sp when no attributes are given. A size of 0 is replaced in
 * onMeasure by a third of the measured height. The constructor must finish sizing before
 * initViews, since createTab reads iTextSize.
 */
package com.huawei.it.xinsheng.lib.widget.switchtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.R;

/**
 * 双标签切换控件
 *
 */
@SuppressLint("NewApi")
public class SwitchTabLayout extends LinearLayout implements View.OnClickListener {

    public TextView leftTab; // 左侧标签
    public TextView rightTab; // 右侧标签
    public SwitchTabState state; // 当前选择状态
    public OnSwitchTabClickListener listener; // 切换事件监听
    /**
     * Text size in pixels, shared by both tabs. A value of 0 means it is derived from the layout
     * height at measure time.
     */
    public int iTextSize;
    /**
     * Color selector for whichever tab is not selected; the selected tab uses a fixed color
     * instead.
     */
    public ColorStateList textColors;

    public SwitchTabLayout(Context context) {
        this(context, null);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        state = SwitchTabState.LEFT;
        iTextSize = 12;
        setGravity(Gravity.CENTER);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        textColors = getResources().getColorStateList(R.color.switch_tab_text_selctor);
        // With no attributes, 12 sp is converted to pixels by the display's font scale, e.g. 24 px
        // when the scaled density is 2.
        iTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, iTextSize, metrics);

        // The XML attribute replaces the sp-derived size. When the attribute is absent from the XML,
        // 12 is used as raw pixels.
        if (attrs != null) {
            TypedArray xmlAttr = getResources()
                    .obtainAttributes(attrs, R.styleable.SwitchTabLabel);
            iTextSize = (int) xmlAttr.getDimension(R.styleable.SwitchTabLabel_iTextSize, 12);
            xmlAttr.recycle();
        }

        // Views are created only after iTextSize is final, and listeners are bound only after both
        // tabs exist.
        initViews(context);
        bindListeners();
    }

    /**********************************************[[初始化阶段]]*******************************************/

    // 创建标签
    public final TextView createTab(Context context) {
        TextView tab = new TextView(context);
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tab.setGravity(Gravity.CENTER);
        // Placeholder label; callers set the real text on leftTab and rightTab.
        tab.setText("text");
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, iTextSize);
        return tab;
    }

    // 添加视图
    public final void initViews(Context context) {
        setBackgroundResource(R.drawable.switch_tab_bg);

        leftTab = createTab(context);
        // This styling matches the LEFT branch of updateTabStyles because the constructor starts
        // in the LEFT state.
        leftTab.setBackgroundResource(R.drawable.switch_tab_left_selected);
        leftTab.setTextColor(getResources().getColor(R.color.switch_tab_text_selected_color));
        addView(leftTab);

        rightTab = createTab(context);
        rightTab.setBackgroundResource(R.drawable.switch_tab_right_btn_selctor);
        rightTab.setTextColor(textColors);
        addView(rightTab);
    }

    /**********************************************[[初始化完成]]*******************************************/

    // 绑定监听
    public final void bindListeners() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    // 更新控件风格
    public final void updateTabStyles() {
        // Backgrounds and colors are set for both tabs on every call, so calling again with the
        // same state gives the same result.
        if (state == SwitchTabState.LEFT) {
            leftTab.setBackgroundResource(R.drawable.switch_tab_left_selected);
            rightTab.setBackgroundResource(R.drawable.switch_tab_right_btn_selctor);

            leftTab.setTextColor(getResources().getColor(R.color.switch_tab_text_selected_color));
            rightTab.setTextColor(textColors);
        } else {
            leftTab.setBackgroundResource(R.drawable.switch_tab_left_btn_selctor);
            rightTab.setBackgroundResource(R.drawable.switch_tab_right_selected);

            leftTab.setTextColor(textColors);
            rightTab.setTextColor(getResources().getColor(R.color.switch_tab_text_selected_color));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftTab) {
            // 左侧切换
            if (state != SwitchTabState.LEFT) {
                state = SwitchTabState.LEFT;
                updateTabStyles();

                if (listener != null) {
                    listener.onTabSelected(leftTab, state);
                }
            }
        } else if (v == rightTab) {
            // 右侧切换
            if (state != SwitchTabState.RIGHT) {
                state = SwitchTabState.RIGHT;
                updateTabStyles();

                if (listener != null) {
                    listener.onTabSelected(rightTab, state);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only when iTextSize is 0, which happens when XML sets the dimension to 0. A 60 px
        // height gives about 20 px text, after which the size stays fixed. A height under 3 px
        // leaves it at 0, so the next pass tries again.
        if (iTextSize == 0) {
            iTextSize = (int) (getMeasuredHeight() * 0.33333333f);
            leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, iTextSize);
            rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, iTextSize);
        }
    }

    // 手动设置当前选择
    public void setLabelState(SwitchTabState state) {
        // Unlike a click, this restyles without notifying the listener and without checking
        // whether the state changed. Passing null takes the RIGHT styling branch.
        this.state = state;
        updateTabStyles();
    }

    // 设置点击事件监听器
    public void setSwitchTabOnClickListener(OnSwitchTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked tab view and the newly selected state.
     */
    public interface OnSwitchTabClickListener {
        void onTabSelected(View view, SwitchTabState state);
    }

    public enum SwitchTabState {
        LEFT,
        RIGHT
    }
}
