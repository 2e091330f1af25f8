package com.huawei.safebrowser.view.menu;

import android.content.Context;

import com.huawei.safebrowser.api.WebPageInfo;

/**
 * What a menu item does when tapped, for the page now shown.
 */
public interface MenuItemClickEvent {
    void onClick(Context context, WebPageInfo webPageInfo);
}
