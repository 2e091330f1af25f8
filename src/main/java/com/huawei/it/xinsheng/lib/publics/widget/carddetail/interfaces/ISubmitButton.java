package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Minimal surface used to restyle a submit button's text colour and background.
 */
public interface ISubmitButton {
    int getTextColor();

    void setBackgroundDrawable(Drawable drawable);

    void setTextColor(int i);
}
