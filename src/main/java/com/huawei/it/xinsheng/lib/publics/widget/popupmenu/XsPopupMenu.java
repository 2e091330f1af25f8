/*
 * Shows the items of a menu resource as a custom popup: a vertical list with dividers, one
 * inflated row per MenuItem title. The constructor inflates the resource into a MenuBuilder before
 * building the rows, because each row reads its item by index. A row tap passes its MenuItem to
 * the registered listener and then dismisses the popup. showAsDropDownAndAlignRight places the
 * popup under an anchor so their right edges line up.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

@SuppressLint("RestrictedApi")
public final class XsPopupMenu extends BasePopupWindow {
    private final String TAG = XsPopupMenu.class.getSimpleName();

    private MenuBuilder mMenu;

    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener;

    public XsPopupMenu(Activity activity, int menuRes) {
        super(activity);
        mMenu = new MenuBuilder(activity);
        // The menu must be filled before initContentView, since the row count comes from
        // mMenu.size().
        activity.getMenuInflater().inflate(menuRes, mMenu);
        initContentView(activity);
    }

    private LinearLayout createVerticalLayout(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundResource(R.drawable.bg_popup);
        ll.setDividerDrawable(
                context.getResources().getDrawable(R.drawable.line_gray));
        // Dividers go only between rows, not above the first or below the last.
        ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        return ll;
    }

    private void initContentView(Context context) {
        LinearLayout ll = createVerticalLayout(context);
        for (int i = 0; i < mMenu.size(); i++) {
            // The row is inflated without being attached so that it is added once, with
            // wrap-content params, by addView below.
            View itemView = ResourceUtils.inflate(
                    context, R.layout.custom_popup_menu_item_layout, ll, false);
            initItemView(itemView, i);
            ll.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(ll);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initItemView(View root, int position) {
        final MenuItem item = mMenu.getItem(position);
        TextView title = root.findViewById(R.id.title);
        title.setText(item.getTitle());
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: root");
                // With no listener set, a tap neither reports the item nor closes the popup; the
                // listener's boolean result is ignored.
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(item);
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        });
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener
                                                   onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void showAsDropDownAndAlignRight(View anchor) {
        showAsDropDownAndAlignRight(anchor, 0, 0);
    }

    public void showAsDropDownAndAlignRight(View anchor, int offsetX, int offsetY) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();
        int screenWidth = ScreenManager.getWidth(anchor.getContext());
        int rightMargin = screenWidth - x - anchorWidth;
        View contentView = getContentView();
        // Measuring with 0, 0 (UNSPECIFIED) gives the content's natural width before the popup has
        // been shown.
        contentView.measure(0, 0);
        int contentWidth = contentView.getMeasuredWidth();
        // Example: screen 1080, anchor x 900 and width 100 give rightMargin 80; content 300 gives
        // x 700, so the popup spans 700–1000, ending where the anchor ends.
        int alignRightX = screenWidth - contentWidth - rightMargin;
        // With START|TOP gravity, x and y place the popup's top-left corner, here directly under
        // the anchor's bottom edge.
        showAtLocation(anchor, Gravity.START | Gravity.TOP,
                alignRightX + offsetX, y + anchorHeight + offsetY);
    }
}
