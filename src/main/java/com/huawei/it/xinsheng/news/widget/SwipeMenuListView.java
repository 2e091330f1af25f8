package com.huawei.it.xinsheng.news.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * A list whose rows have a menu (items from the SwipeMenuCreator); a chosen item is told to the
 * OnMenuItemClickListener with the row and the item's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }
}
