/*
 * Keeps one process-wide, mutable list of menu item data behind a lazily created singleton;
 * callers add or remove entries by object or by position and read the same live list back.
 */
package com.huawei.safebrowser.view.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单数据管理类，抽象数据管理
 */
public class MenuItemDataManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile MenuItemDataManager instance;
    private static final Object initLock = new Object();

    private List<MenuItemData> itemDataList;

    public void addItemData(MenuItemData item) {
        itemDataList.add(item);
    }

    public void removeItemData(MenuItemData item) {
        itemDataList.remove(item);
    }

    public void addItemData(int position, MenuItemData item) {
        itemDataList.add(position, item);
    }

    /**
     * Index-based; a position outside 0 to size minus 1 throws IndexOutOfBoundsException.
     */
    public void removeItemData(int position) {
        itemDataList.remove(position);
    }

    private MenuItemDataManager() {
        itemDataList = new ArrayList<MenuItemData>();
    }

    public static MenuItemDataManager getInstance() {
        if (instance == null) {
            synchronized (initLock) {
                if (instance == null) {
                    instance = new MenuItemDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it show up in size().
     */
    public List<MenuItemData> getItemDataList() {
        return itemDataList;
    }

    public int size() {
        return itemDataList.size();
    }

}
