package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints a view's drawable with the colour of its current state.
 */
public class DrawableColorChange {
    private final Context mContext;
    private Drawable mDrawable;
    private int mColor;

    public DrawableColorChange(Context context) {
        mContext = context;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /**
     * Applies the colour set last; a view without a drawable is left as it is.
     */
    public void changeColor() {
        if (mDrawable != null) {
            mDrawable.mutate().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
