/*
 * Titles the action bar for the medal center, enables its back button, and places a new
 * MedalCenterFragment into fl_medal_center when the content view is set up.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import module.mine.center.ui.page.list.fragment.MedalCenterFragment;

public class MedalCenterActivity extends AppBaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_medal_center;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setTitle(getString(R.string.str_medal_center));
    }

    @Override
    public void initContentView(Bundle saveInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MedalCenterFragment fragment = new MedalCenterFragment();
        // A new fragment is created on each call, and replace swaps out any earlier one in the
        // container.
        transaction.replace(R.id.fl_medal_center, fragment);
        transaction.show(fragment);
        transaction.commit();
    }
}
