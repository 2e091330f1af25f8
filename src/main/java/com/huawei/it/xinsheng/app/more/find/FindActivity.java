package com.huawei.it.xinsheng.app.more.find;

import androidx.fragment.app.Fragment;

import b.j.a.g_2;
import b.j.a.k_2;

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
        // The fragment is created and added only when none exists under the "FindFragment" tag;
        // the tag used here and below must match.
        g_2 fm = this.getSupportFragmentManager();
        k_2 ft = fm.a();
        Fragment mainListFragment = fm.e("FindFragment");
        if (mainListFragment == null) {
            mainListFragment = new FindFragment();
            ft.c(R.id.ll_contain, mainListFragment, "FindFragment");
        }
        ft.v(mainListFragment);
        ft.g();
    }

}
