/*
 * A PopupWindow that holds grid and text settings, a selected value and view fields, all at their
 * defaults. Its only behaviour here is dismiss, which tells a DismissListener about the anchor
 * view before the window closes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 双主题的PopupWindow
 *
 */
public class DoubleThemePopupWindow extends PopupWindow {
    private int spanCount = 3;//列的数量
    private int itemSpacing = 8;//每项间隔
    private int rowCount = 5;//行的数量
    private int textSize = 13;//文本大小
    private int selectedIndex = 1;//选中的索引位置下标
    /**
     * 锚定的popWindow弹出的view
     */
    private View anchorView = null;

    public DoubleThemePopupWindow(Context context) {
        super(context);
    }
    private String selectedValue = "-1";
    private DismissListener dismissListener = null;
    /**
     * The listener runs before super.dismiss(), while the window is still showing. It receives
     * anchorView, which starts as null.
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
     * 内容视图
     */
    private View contentView = null;

    /**
     * 条目的布局容器
     */
    private LinearLayout itemContainer = null;

    private List<Object> items = new ArrayList<>();
}
