package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;

import b.k.a.k;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import module.mine.center.ui.page.list.fragment.MedalCenterFragment;

/**
 * Hosts one MedalCenterFragment in fl_medal_center, with a back button and the medal-center title.
 */
public class MedalCenterActivity extends AppBaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_medal_center;
    }

    @Override
    public void initActionBarView(boolean isShowActionBar) {
        super.initActionBarView(isShowActionBar);
        listenBackBtn(null);
        setTitle(getString(R.string.str_medal_center));
    }

    @Override
    public void initContentView(Bundle saveInstanceState) {
        // A new fragment instance is made each time initContentView runs.
        k transaction = getSupportFragmentManager().a();
        MedalCenterFragment fragment = new MedalCenterFragment();
        transaction.q(R.id.fl_medal_center, fragment);
        transaction.t(fragment);
        transaction.g();
    }
}
