package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleImageBean;

import java.util.List;

/**
 * The expanded content of a reply: its text, its pictures, and whether it is folded.
 */
public interface IReplyExpandleContent {
    Spannable getContent();

    List<ReplyExpandleImageBean> getImageS();

    boolean isCollapsed();

    void setCollapsed(boolean isCollapsed);
}
