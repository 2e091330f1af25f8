package com.huawei.it.xinsheng.app.bbs;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import xs.app.impl.ui.module.bbs.special.SpecialListFragment;

/**
 * Hosts one SpecialListFragment for the node passed in the "nodeId" extra, with no action bar and
 * no status bar change.
 */
public class NormalSpecialListActivity extends AppBaseActivity {
    public String nodeId;

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // getStringExtra returns null when the caller gave no "nodeId", and that null is then
        // handed to SpecialListFragment.newInstance.
        nodeId = getIntent().getStringExtra("nodeId");
    }

    @Override
    public void initViewData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SpecialListFragment specialListFragment = SpecialListFragment.newInstance(nodeId);
        fragmentTransaction.q(R.id.fl_contain, specialListFragment);
        fragmentTransaction.t(specialListFragment);
        fragmentTransaction.h();
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return false;
    }
}
