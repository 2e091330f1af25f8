/*
 * A settings row that inflates browser_simple_switch_item and pairs a title with a SlidButton
 * switch. As in the plain row, the constructor stores the title attributes and onFinishInflate
 * applies them to the title view. onFinishInflate also keeps the switch reference that setChecked
 * and setSwitchStatusChanged use, so those must be called after inflation. Switch changes reach
 * callers through OnSwitchChangedListener, which adapts SlidButton's own callback.
 */
package com.huawei.safebrowser.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.safebrowser.R;

public class SimpleSwitchItem extends RelativeLayout{

    private Context mContext;
    private TextView mTitleView;
    private String mTitleStr;
    private float mTitleTextSize;
    private ColorStateList mTitleTextColor;

    private SlidButton mSwitchView;
    public SimpleSwitchItem(Context context) {
       this(context, null);
    }

    public SimpleSwitchItem(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public SimpleSwitchItem(Context context, AttributeSet attrs, int defStyleAttr) {
       this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Reads the same title attributes as the plain row, with no icon attribute, and inflates
     * before recycling the TypedArray.
     */
    public SimpleSwitchItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
       super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.BrowserSimpleItem,defStyleAttr,0);
        if (typedArr != null) {
            this.mTitleStr = typedArr.getString(R.styleable.BrowserSimpleItem_BrowserBrTitleText);
            this.mTitleTextSize = typedArr.getFloat(R.styleable.BrowserSimpleItem_BrowserBrTitleTextSize, 0);
            this.mTitleTextColor = typedArr.getColorStateList(R.styleable.BrowserSimpleItem_BrowserBrTitleTextColor);

            LayoutInflater.from(context).inflate(R.layout.browser_simple_switch_item, this, true);
            typedArr.recycle();
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initTitle();
        // Stored for setChecked and setSwitchStatusChanged, which dereference it without a check.
        mSwitchView = (SlidButton)findViewById(R.id.item_switch);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        mTitleView = (TextView) findViewById(R.id.item_title);
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleView.setText(mTitleStr);
            mTitleView.setVisibility(View.VISIBLE);
        }
        // Zero means unset; otherwise the value is taken as sp, while setTitleTextSize uses
        // pixels.
        if (mTitleTextSize != 0) {
            mTitleView.setTextSize(mTitleTextSize);
        }

        if (mTitleTextColor != null) {
            mTitleView.setTextColor(mTitleTextColor);
        }
    }


    /**
     * 设置标题栏的内容
     */
    public void setTitleStr(String title) {
        if(!TextUtils.isEmpty(title)){
            mTitleStr = title;
            mTitleView.setText(title);
        }
    }

    /**
     * 设置标题栏字号
     */
    public void setTitleTextSize(float textSize){
        mTitleTextSize = textSize;
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    /**
     * A null listener is ignored and leaves any earlier one in place. A non-null one replaces the
     * earlier listener, wrapped so the switch's new state is passed straight through.
     */
    public void setSwitchStatusChanged(final OnSwitchChangedListener onSwitchChangedListener){
        if(onSwitchChangedListener != null){
            mSwitchView.setOnChangedListener(new SlidButton.OnChangedListener() {
                @Override
                public void onChanged(boolean checkState) {
                    onSwitchChangedListener.onChangeListener(checkState);
                }
            });
        }
    }

    /**
     * 设置初始值
     */
    public void setChecked(boolean checked){
        // Changes the shown state without notifying the listener, because SlidButton.setState only
        // stores the value and redraws.
        mSwitchView.setState(checked);
    }

    /**
     * Receives the new switch state, true meaning on, after a user touch.
     */
    public interface OnSwitchChangedListener{
        void onChangeListener(boolean switchState);
    }





}
