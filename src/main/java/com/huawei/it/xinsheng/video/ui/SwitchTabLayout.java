/*
 * A two-button switch that shows either the left or the right tab as selected. The constructors
 * build both TextViews, size their text and start in the left state. A tap on the other tab, or a
 * call to setState, moves the shared state field, and refreshTabStyles swaps backgrounds and text
 * colors to match. Only taps report the change to the OnSwitchListener.
 */
package com.huawei.it.xinsheng.video.ui;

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

import com.huawei.it.xinsheng.R;

@SuppressLint("NewApi")
public class SwitchTabLayout extends LinearLayout implements View.OnClickListener {

    /**
     * void setState(SwitchTabState state):初始化两个tab的状态，tab有两个状态，选中选中Left和选中Right状态，对应enum SwitchTabState中的LEFT和RIGHT
     * void setTabTexts(String text1, String text2): 设置两个tab上的文字
     * void setOnSwitchListener(OnSwitchListener listener):设置监听tab被点击或状态改变的监听器，监听器中可以获取用户选中的是哪个tab
     * enum SwitchTabState: tab的状态值
     */

    public static enum SwitchTabState {
        LEFT, RIGHT
    };

    private TextView leftTab, rightTab;
    /**
     * Fraction of the measured height used as the text size when textSize is zero; e.g. a 90 px
     * layout gets 30 px text.
     */
    private final float heightRatio = 0.33333334f;
    private SwitchTabState state = SwitchTabState.LEFT;
    private OnSwitchListener listener;

    /**
     * Starts as 12 sp and is turned into pixels in the constructor; every later use treats it as
     * pixels.
     */
    private int textSize = 12;
    private ColorStateList textColors;

    public SwitchTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        textColors = getResources().getColorStateList(R.color.switch_tab_text_selctor);
        // applyDimension scales 12 sp by the screen's font density, e.g. to 24 px at a scale of 2.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics);
        if (attrs != null) {
            TypedArray obtainAttributes = getResources().obtainAttributes(attrs, R.styleable.SwitchTabLabel);
            // Attribute index 0 of SwitchTabLabel gives the size in pixels. When it is missing from
            // the XML, 12f is itself taken as pixels.
            textSize = (int) obtainAttributes.getDimension(0, 12f);
            obtainAttributes.recycle();
        }
        // initViews must run before bindClickListeners, which needs both tabs to exist.
        initViews(context);
        bindClickListeners();
    }

    public SwitchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTabLayout(Context context) {
        this(context, null);
    }

    private void bindClickListeners() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    private void initViews(Context context) {
        setBackgroundResource(R.drawable.switch_tab_bg);
        leftTab = createTab(context);
        leftTab.setBackgroundResource(R.drawable.switch_tab_left_selected);
        // These styles match the LEFT branch of refreshTabStyles, which is the state field's start
        // value.
        leftTab.setTextColor(getResources().getColor(R.color.switch_tab_text_selected_color));
        addView(leftTab);
        rightTab = createTab(context);
        rightTab.setBackgroundResource(R.drawable.switch_tab_right_btn_selctor);
        // The unselected tab takes the color state list from resources; the selected tab takes a
        // single color.
        rightTab.setTextColor(textColors);
        addView(rightTab);
    }

    private TextView createTab(Context context) {
        TextView tab = new TextView(context);
        tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tab.setGravity(Gravity.CENTER);
        // Placeholder text shown until setTabTexts is called.
        tab.setText("text");
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return tab;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a zero size, such as one set by an attribute of 0, is derived from the height here;
        // any other size stays as set.
        if (textSize == 0) {
            textSize = (int) (getMeasuredHeight() * heightRatio);
            leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab that is already selected changes nothing and does not call the
        // listener.
        if (v == leftTab) {
            if (state != SwitchTabState.LEFT) {
                state = SwitchTabState.LEFT;
                refreshTabStyles();
                if (listener != null) {
                    listener.onSwitched(leftTab, state);
                }
            }
        } else if (v == rightTab) {
            if (state != SwitchTabState.RIGHT) {
                state = SwitchTabState.RIGHT;
                refreshTabStyles();
                if (listener != null) {
                    listener.onSwitched(rightTab, state);
                }
            }
        }
    }

    private void refreshTabStyles() {
        if (state == SwitchTabState.LEFT) {
            leftTab.setBackgroundResource(R.drawable.switch_tab_left_selected);
            rightTab.setBackgroundResource(R.drawable.switch_tab_right_btn_selctor);
            leftTab.setTextColor(getResources().getColor(R.color.switch_tab_text_selected_color));
            rightTab.setTextColor(textColors);
        } else {
            // In the RIGHT state the two tabs swap roles: the right tab gets the selected
            // background and color, the left tab the selector drawable and color list.
            leftTab.setBackgroundResource(R.drawable.switch_tab_left_btn_selctor);
            rightTab.setBackgroundResource(R.drawable.switch_tab_right_selected);
            leftTab.setTextColor(textColors);
            rightTab.setTextColor(getResources().getColor(R.color.switch_tab_text_selected_color));
        }
    }

    public void setTabTexts(String text1, String text2) {
        leftTab.setText(text1);
        rightTab.setText(text2);
    }

    /**
     * Sets the state without calling the listener, even when the state changes.
     */
    public void setState(SwitchTabState state) {
        this.state = state;
        refreshTabStyles();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public static interface OnSwitchListener {
        public void onSwitched(View v, SwitchTabState state);
    }

}
