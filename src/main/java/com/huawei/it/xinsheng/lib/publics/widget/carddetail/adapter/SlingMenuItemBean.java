package com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter;

/**
 * One chapter of the card's chapter drawer: its title and the pid of the floor it starts at.
 */
public class SlingMenuItemBean {
    public String menuName;
    public String menuId;

    public SlingMenuItemBean(String menuName, String menuId) {
        this.menuName = menuName;
        this.menuId = menuId;
    }
}
