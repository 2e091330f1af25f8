/*
 * Menu entry for a card detail view. The constructors fix the icon id, the name and an optional
 * click listener, and the ICardMenuItem getters only return them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem

class CardMenuItem : ICardMenuItem {

    private var iconId = 0

    private var name: String? = null

    private var itemClickListener: OnItemClickListener? = null

    /**
     * The listener stays null, so getItemClickListener returns null for this item.
     */
    constructor(iconId: Int, name: String) {
        this.iconId = iconId
        this.name = name
    }

    constructor(iconId: Int, name: String, itemClickListener: OnItemClickListener?) {
        this.iconId = iconId
        this.name = name
        this.itemClickListener = itemClickListener
    }

    override fun getIcon(): Int {
        return iconId
    }

    override fun getName(): String? {
        return name
    }

    override fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    /**
     * Callback that takes the item's name. The class only stores it, so the caller must invoke it.
     */
    interface OnItemClickListener {
        fun onItemClick(name: String)
    }
}
