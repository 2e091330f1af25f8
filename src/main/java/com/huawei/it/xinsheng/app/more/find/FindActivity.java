/*
 * Shows one FindFragment inside the R.id.ll_contain container of an empty frame layout, with no
 * action bar. The fragment is looked up by its tag first, so an instance the fragment manager
 * already holds is reused and not added twice.
 */
package com.huawei.it.xinsheng.app.more.find;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

public class FindActivity extends AppBaseActivity {

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    public void initViewData() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // If the tag lookup finds nothing, a new FindFragment is created and added under the same
        // tag that later lookups use.
        Fragment mainListFragment = fm.findFragmentByTag("FindFragment");
        if (mainListFragment == null) {
            mainListFragment = new FindFragment();
            ft.add(R.id.ll_contain, mainListFragment, "FindFragment");
        }
        // show runs in both cases, so a reused fragment is made visible before the transaction is
        // committed.
        ft.show(mainListFragment);
        ft.commit();
    }

}
