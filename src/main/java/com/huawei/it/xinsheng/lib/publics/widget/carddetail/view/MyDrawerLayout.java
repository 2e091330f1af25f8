/*
 * Runs a registered PreOpenDrawerListener callback right before each openDrawer(int) call opens a
 * drawer, so callers can prepare drawer content first.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class MyDrawerLayout extends DrawerLayout {

    private PreOpenDrawerListener mPreOpenDrawerListener;
    public MyDrawerLayout(Context context) {
        super(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void openDrawer(int gravity) {
        // The callback runs before super, so anything it sets is in place when the drawer starts
        // opening; a listener must be set before a drawer is opened this way.
        mPreOpenDrawerListener.onPreOpenDrawer();
        super.openDrawer(gravity);
    }

    public interface PreOpenDrawerListener{
        void onPreOpenDrawer();
    }
    public void setPreOpenDrawerListener(PreOpenDrawerListener preOpenDrawerListener) {
        mPreOpenDrawerListener = preOpenDrawerListener;
    }
}
