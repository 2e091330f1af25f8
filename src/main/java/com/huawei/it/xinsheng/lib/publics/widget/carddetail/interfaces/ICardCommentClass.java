package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

/**
 * The header above a card's comments: its label and the order switches.
 */
public interface ICardCommentClass {
    boolean isInvertNorder();

    boolean isShowOrder();

    boolean isShowCardOrder();

    boolean isAllComment();

    String getOrderBy();

    Spannable getTipValue();
}
