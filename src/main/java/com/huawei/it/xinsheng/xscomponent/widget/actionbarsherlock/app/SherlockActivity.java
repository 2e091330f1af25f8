package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuInflater;

/** An activity with the action bar: on this platform the system's own action bar. */
public abstract class SherlockActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public MenuInflater getSupportMenuInflater() {
        return getMenuInflater();
    }
}
