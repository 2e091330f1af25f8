package com.huawei.it.xinsheng.xscomponent.widget.slidingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen with content above and a menu behind it (and an optional secondary menu): showing a
 * menu brings it to the front in place of the content, showing the content hides the menus.
 */
public class SlidingMenu extends FrameLayout {
    private View content;

    private View menu;

    private View secondaryMenu;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View view) {
        content = replace(content, view);
        showContent();
    }

    public View getContent() {
        return content;
    }

    public void setMenu(View view) {
        menu = replace(menu, view);
        showContent();
    }

    public View getMenu() {
        return menu;
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = replace(secondaryMenu, view);
        showContent();
    }

    public View getSecondaryMenu() {
        return secondaryMenu;
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public boolean isMenuShowing() {
        return isShown(menu) || isShown(secondaryMenu);
    }

    public boolean isSecondaryMenuShowing() {
        return isShown(secondaryMenu);
    }

    private static boolean isShown(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    public void showContent() {
        show(content);
    }

    public void showMenu() {
        show(menu);
    }

    public void showSecondaryMenu() {
        show(secondaryMenu);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void show(View shown) {
        for (View view : new View[] {content, menu, secondaryMenu}) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }
}
