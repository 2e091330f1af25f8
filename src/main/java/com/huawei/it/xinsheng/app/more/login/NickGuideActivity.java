/*
 * Shows the nickname guide screen with no action bar by placing one NickGuideFragment, under the
 * tag "NickGuideFragment", into the ll_contain container.
 */
package com.huawei.it.xinsheng.app.more.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.module.more.ui.login.nick.guide.fragment.NickGuideFragment;

public class NickGuideActivity extends AppBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.nick_guide_activity;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setIsFinishLeft(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment manager restores added fragments when the activity is recreated, so looking
        // the fragment up by tag first keeps a second copy from being stacked in the container.
        Fragment nickGuideFragment = fm.findFragmentByTag("NickGuideFragment");
        if (nickGuideFragment == null) {
            nickGuideFragment = new NickGuideFragment();
            ft.add(R.id.ll_contain, nickGuideFragment,
                "NickGuideFragment");
        }
        ft.show(nickGuideFragment);
        ft.commit();
    }
}
