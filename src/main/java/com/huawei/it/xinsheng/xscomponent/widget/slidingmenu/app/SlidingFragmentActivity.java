package com.huawei.it.xinsheng.xscomponent.widget.slidingmenu.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockFragmentActivity;
import com.huawei.it.xinsheng.xscomponent.widget.slidingmenu.SlidingMenu;

/**
 * A fragment activity whose window holds a SlidingMenu: setContentView fills its content, and
 * setBehindContentView its menu.
 */
public abstract class SlidingFragmentActivity extends SherlockFragmentActivity implements SlidingActivityBase {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    @Override
    public void setBehindContentView(View layout, ViewGroup.LayoutParams params) {
        slidingMenu.setMenu(layout);
    }

    @Override
    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    @Override
    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void toggle() {
        slidingMenu.toggle();
    }

    @Override
    public void showContent() {
        slidingMenu.showContent();
    }

    @Override
    public void showMenu() {
        slidingMenu.showMenu();
    }

    @Override
    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }

    @Override
    public void setSlidingActionBarEnabled(boolean b) {
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }
}
