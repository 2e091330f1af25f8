package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.graphics.drawable.Drawable;

/**
 * The vote submit button's state: its label, whether a vote can be sent, and its colours.
 */
public interface ISubmitButton {
    int getTextColor();

    void setBackgroundDrawable(Drawable drawable);

    void setTextColor(int i);

    boolean isCanVote();

    void setCanVote(boolean canVote);

    String getBtnValue();

    Drawable getBackgroundDrawable();
}
