package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock;

import android.app.ActionBar;
import android.app.Activity;

/**
 * ActionBarSherlock's entry as the older screens use it: an activity's action bar, which is the
 * platform's own here (as for the Sherlock activity bases).
 */
public final class ActionBarSherlock {
    private final Activity activity;

    private ActionBarSherlock(Activity activity) {
        this.activity = activity;
    }

    /** The action bar of activity; flags are the library's wrap options, which the platform bar needs none of. */
    public static ActionBarSherlock wrap(Activity activity, int flags) {
        return new ActionBarSherlock(activity);
    }

    public ActionBar getActionBar() {
        return activity.getActionBar();
    }
}
