package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.MenuInflater;

/** A fragment activity with the action bar: on this platform the system's own action bar. */
public abstract class SherlockFragmentActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public MenuInflater getSupportMenuInflater() {
        return getMenuInflater();
    }
}
