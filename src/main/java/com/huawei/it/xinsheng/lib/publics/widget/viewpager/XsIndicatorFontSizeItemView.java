package com.huawei.it.xinsheng.lib.publics.widget.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.viewpager.interfaces.IIndicatorItemView;

/**
 * A channel title that grows and darkens as its page comes into view.
 */
public class XsIndicatorFontSizeItemView extends TextView implements IIndicatorItemView {
    private static final float BASE_SIZE = 15f;
    private static final float SELECTED_INCREMENT = 3f;

    private int mNormalColor = Color.parseColor("#999999");
    private int mSelectedColor = Color.parseColor("#333333");

    public XsIndicatorFontSizeItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_SIZE);
        setTextColor(mNormalColor);
    }

    @Override
    public void setItemText(String text) {
        setText(text);
    }

    @Override
    public void setIsDay(boolean isDay) {
        mNormalColor = isDay ? Color.parseColor("#999999") : Color.parseColor("#666666");
        mSelectedColor = isDay ? Color.parseColor("#333333") : Color.parseColor("#DDDDDD");
        setTextColor(mNormalColor);
    }

    @Override
    public void onScrollOffset(float offset) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_SIZE + SELECTED_INCREMENT * offset);
        setTextColor(blend(mNormalColor, mSelectedColor, offset));
    }

    @Override
    public void onScrollFinish(boolean isSelected) {
        onScrollOffset(isSelected ? 1f : 0f);
    }

    @Override
    public int getItemViewLeft() {
        return getLeft();
    }

    @Override
    public int getItemViewWidth() {
        return getWidth();
    }

    private static int blend(int from, int to, float ratio) {
        float r = Math.max(0f, Math.min(1f, ratio));
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * r),
            (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * r),
            (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * r));
    }
}
