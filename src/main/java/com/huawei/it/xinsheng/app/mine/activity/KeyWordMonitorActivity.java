/*
 * Hosts KeyWordMonitorFragment under an action bar with a keyword-monitor title and a working back
 * button; the fragment is placed into fl_keyword_monitor when the content view is set up.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.utils.ResourceUtils;

import module.mine.center.ui.page.list.fragment.KeyWordMonitorFragment;

public class KeyWordMonitorActivity extends AppBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_keyword_monitor;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setTitle(ResourceUtils.getString(R.string.admin_keyword_monitor));
    }

    @Override
    public void initContentView(Bundle saveInstanceState) {
        super.initContentView(saveInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        KeyWordMonitorFragment fragment = new KeyWordMonitorFragment();
        // replace removes any fragment already in the container, so running this again still
        // leaves only one fragment.
        transaction.replace(R.id.fl_keyword_monitor, fragment);
        transaction.show(fragment);
        transaction.commit();
    }
}
