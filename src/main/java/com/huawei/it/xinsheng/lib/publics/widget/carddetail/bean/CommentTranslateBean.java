package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;

import java.io.Serializable;

/**
 * The translation of one comment, shown under it.
 */
public class CommentTranslateBean implements Serializable {
    /**
     * The debate side of the floor, as on the floor's other parts.
     */
    public String pkYesOrNo;

    /**
     * The translated text as the server sent it.
     */
    public String cnContent;

    /**
     * The translated text with its mentions, faces and links laid out.
     */
    public transient Spannable spannable;
}
