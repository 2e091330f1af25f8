package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;

/**
 * One entry of a card menu: its icon, its name, and who handles a tap on it (may be null).
 */
public interface ICardMenuItem {
    int getIcon();

    String getName();

    CardMenuItem.OnItemClickListener getItemClickListener();
}
