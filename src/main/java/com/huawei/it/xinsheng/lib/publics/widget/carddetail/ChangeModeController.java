package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;

/**
 * Applies the card screen's theme, and applies it again when the day/night mode changes while
 * the screen is open. attrClass names the theme attributes the screen's views use.
 */
public class ChangeModeController {
    private Activity mActivity;
    private final Class<?> mAttrClass;

    public ChangeModeController(Activity activity, Class<?> attrClass) {
        mActivity = activity;
        mAttrClass = attrClass;
    }

    public void setTheme(int themeResId) {
        if (mActivity != null) {
            mActivity.setTheme(themeResId);
        }
    }

    /**
     * Re-applies the theme and redraws the screen's views with it.
     */
    public void changeDay(int themeResId, boolean animate) {
        if (mActivity == null) {
            return;
        }
        mActivity.setTheme(themeResId);
        mActivity.getWindow().getDecorView().invalidate();
    }

    public void onDestory() {
        mActivity = null;
    }
}
