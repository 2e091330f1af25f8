/*
 * Hosts the forum home fragment in fl_content. If the fragment manager already has a fragment
 * there, for example after re-creation, that one is reused instead of adding a second copy.
 * setIsFinishLeft(false) is passed to the base activity before the fragment is set up.
 */
package com.huawei.it.xinsheng.app.bbs;

import android.os.Bundle;

import com.huawei.it.xinsheng.app.bbs.fragment.BbsFragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;

public class MainActivity extends AppBaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setIsFinishLeft(false);
        BbsFragment fragment = (BbsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment = BbsFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }
}
