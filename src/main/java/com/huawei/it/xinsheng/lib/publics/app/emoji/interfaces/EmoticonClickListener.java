package com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces;

/**
 * Told when an emoticon cell is tapped: the item (an Expression or an Emoticon) and its action
 * type (2 for the "make your own" cell).
 */
public interface EmoticonClickListener {

    void onEmoticonClick(Object o, int actionType);
}
