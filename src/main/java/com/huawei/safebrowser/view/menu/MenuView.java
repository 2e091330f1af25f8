package com.huawei.safebrowser.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.WebPageInfo;

import java.util.List;

/**
 * The browser's bottom menu (a popup): a grid of icon items, four to a row, over a cancel button. A tap runs
 * the item's event for the page now shown and closes the menu.
 */
public class MenuView {
    private static final int COLUMNS = 4;
    private final Context context;
    private final PopupWindow popupWindow;

    public MenuView(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.browser_sheet_background)));
        popupWindow.setAnimationStyle(R.style.Browser_PopAnim);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void createWindow(List<MenuItemData> items) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int cell = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (final MenuItemData item : items) {
            MenuItemView view = new MenuItemView(context);
            view.setIcon(context.getResources().getDrawable(item.getImageID()));
            view.setText(context.getString(item.getTextID()));
            view.setTextColor(context.getResources().getColor(R.color.browser_menu_item_text_color));
            view.setSpacing(4);
            view.setOnClickListener(v -> {
                dismiss();
                if (item.getEvent() != null) {
                    item.getEvent().onClick(context, WebPageInfo.getInstance());
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cell;
            params.height = cell;
            grid.addView(view, params);
        }
        root.addView(grid);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.browser_cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(context.getResources().getColor(R.color.browser_menu_cancle_text_color));
        cancel.setBackgroundColor(Color.TRANSPARENT);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow.setContentView(root);
    }
}
