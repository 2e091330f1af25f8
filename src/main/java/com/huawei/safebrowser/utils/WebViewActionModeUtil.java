/*
 * Both public resolvers pass the ActionMode to resolveActionMode with a type code, 3 for web views
 * and 4 for edit texts. handleMenu then rebuilds the mode's menu in place, and the same ActionMode
 * is returned. Items are kept by matching their titles against fixed Chinese titles and
 * case-insensitive English ones; edit texts also keep share. The methods are static synchronized,
 * so calls on different threads run one at a time.
 */
package com.huawei.safebrowser.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reduces the action mode menus of web views and edit texts to the allowed items.
 */
public class WebViewActionModeUtil {
    public static ActionMode resolveEditTextActionMode(ActionMode actionMode) {
        return resolveActionMode(actionMode, 4);
    }

    public static ActionMode resolveWebViewActionMode(ActionMode actionMode) {
        return resolveActionMode(actionMode, 3);
    }

    private static synchronized ActionMode resolveActionMode(ActionMode actionMode, int type) {
        if (null != actionMode) {
            Menu menu = actionMode.getMenu();
            // Any type other than 3 is treated as an edit text.
            if (type == 3) {
                handleMenu(menu, true);
            } else {
                handleMenu(menu, false);
            }
        }
        return actionMode;
    }

    public static synchronized void handleMenu(Menu menu, boolean isWebView) {
        int size = menu.size();
        List<MenuItem> itemList = new ArrayList<MenuItem>();
        for (int i = 0; i < size; ++i) {
            MenuItem item = menu.getItem(i);
            String title = item.getTitle().toString();

            if ("复制".equals(title) || "粘贴".equals(title) || "全选".equals(title) || "选择".equals(title)
                    || "copy".equalsIgnoreCase(title) || "paste".equalsIgnoreCase(title)
                    || "select all".equalsIgnoreCase(title) || "select".equalsIgnoreCase(title)) {
                itemList.add(item);
            } else {
                if (isWebView == false) {
                    // Add for share.
                    if ("分享".equals(title) || "share".equalsIgnoreCase(title)) {
                        itemList.add(item);
                    }
                }
            }
        }

        // Kept items are collected before the menu is cleared, so no item is read after clear.
        // Only group, id and title are copied to the new items, and the loop index as order
        // preserves their original sequence.
        menu.clear();
        for (int i = 0; i < itemList.size(); i++) {
            MenuItem item = itemList.get(i);
            menu.add(item.getGroupId(), item.getItemId(), i, item.getTitle());
        }
    }
}
