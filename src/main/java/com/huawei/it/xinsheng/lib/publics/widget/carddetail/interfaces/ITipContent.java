package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

/**
 * A tip row of a Q&A card: the question or an answer, with its tip line.
 */
public interface ITipContent {
    boolean isHost();

    Spannable getTip();

    Spannable getContent();
}
