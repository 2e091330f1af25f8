/*
 * A PopupWindow that holds grid and text settings, a selected value, a title view and an item
 * container, all at their defaults. Its only behaviour here is dismiss, which notifies a
 * DismissListener with the anchor view before the window closes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 定制的PopupWindow
 */
public class MultiThemePopupWindow extends PopupWindow {
    /**
     * 列的总数量
     */
    private int spanCount = 3;
    /**
     * 列与列之间的间隔
     */
    private int itemSpacing = 8;

    /**
     * 行的显示数量值
     */
    private int rowCount = 5;

    /**
     * 条目的文字尺寸
     */
    private int textSize = 13;
    /**
     * 最上面的选中title的下标位置
     */
    private int selectedIndex = 1;
    /**
     * 锚定的popWindow弹出的view
     */
    private View anchorView = null;
    /**
     * 当前选中的值
     */
    private String selectedValue = "-1";
    /**
     * 关闭PopupWindow后的监听器
     */
    private DismissListener dismissListener = null;

    public MultiThemePopupWindow(Context context) {
        super(context);
    }

    /**
     * The listener is called before super.dismiss(), so it runs while the popup is still showing,
     * and it receives anchorView, which starts as null.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss(anchorView);
        }

        super.dismiss();
    }
    /**
     * 标题栏的视图
     */
    private View titleView = null;

    /**
     * 条目的布局容器
     */
    private LinearLayout itemContainer = null;
}
