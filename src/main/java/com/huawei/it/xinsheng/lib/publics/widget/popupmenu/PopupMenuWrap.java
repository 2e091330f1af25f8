/*
 * Wraps an androidx PopupMenu, built from a menu resource around an anchor view. It shows the menu
 * through the inner MenuPopupHelper, which is read by reflection at construction, because that
 * helper accepts a horizontal offset. show shifts the popup left when needed so it stays inside
 * the right screen edge. The click listener is forwarded to the PopupMenu unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupmenu;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.lang.reflect.Field;

import z.td.component.utils.Logger2;

public class PopupMenuWrap {

    private MenuPopupHelper mMenuPopupHelper;

    private PopupMenu mPopupMenu;
    private final Activity mActivity;
    private View mAnchor;

    /**
     * 初始化
     *
     * @param activity
     * @param anchor
     * @param menuRes
     */
    public PopupMenuWrap(Activity activity, View anchor, int menuRes) {
        this.mActivity = activity;
        this.mAnchor = anchor;
        //初始化一个PopupMenu对象
        mPopupMenu = new PopupMenu(activity, anchor);
        // 填充menu菜单
        mPopupMenu.inflate(menuRes);
        //反射POPUP helper
        refectPopupHelper();
    }

    /**
     * Reads PopupMenu's helper field "mPopup" by reflection. On any failure only a log line is written and
     * mMenuPopupHelper stays null.
     */
    private void refectPopupHelper() {
        try {
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            mMenuPopupHelper = (MenuPopupHelper) field.get(mPopupMenu);
        } catch (Exception e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }
    }

    /**
     * 设置点击事件
     *
     * @param onMenuItemClickListener
     */
    public void setOnMenuItemClickListener(final PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The wrapped listener's return value is passed straight through.
                return onMenuItemClickListener.onMenuItemClick(menuItem);
            }
        });
    }

    /**
     * 显示
     */
    public void show() {
        int[] viewLocation = new int[2];
        mAnchor.getLocationInWindow(viewLocation);
        // Room in pixels between the anchor's left edge in its window and the right edge of the
        // screen.
        int diffWidth = ScreenManager.getWidth(mActivity) - viewLocation[0];

        // The popup width is taken as 198 dp. For example, with screen width 1080, density 3 and
        // anchor x 600, the room is 480 and the popup is 594, so left becomes -114 and the popup
        // moves 114 px to the left.
        final float dp = ScreenManager.getDensity(mActivity) * 198;
        int contentWidth = (int) dp;
        int left = 0;//默认left为锚点的left ，即以锚点为左边界弹出
        if (diffWidth < contentWidth) {
            //如果 锚点的距离右边屏幕边框的宽度 小于 弹出框的宽度，则需要更改起left 为负数，使左边框向左边偏移
            left = diffWidth - contentWidth;
        }
        mMenuPopupHelper.show(left, 0);
    }

    /**
     * 强制显示图标，当前为空实现
     *
     * @param forceShowIcon
     */
    public void setForceShowIcon(boolean forceShowIcon) {
    }
}
