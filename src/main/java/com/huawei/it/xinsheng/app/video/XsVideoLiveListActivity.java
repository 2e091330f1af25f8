package com.huawei.it.xinsheng.app.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.k.a.g_2;
import b.k.a.k_2;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import xsapp.module.video.core.ui.fragment.XsVideoLiveListFragment;
import app.utils.ResourceUtils;

/**
 * Screen that shows the live video list inside R.id.ll_contain.
 */
public class XsVideoLiveListActivity extends AppBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.video_live_list_activity;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setTitle(ResourceUtils.getString(R.string.live_tittle));
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        g_2 fm = getSupportFragmentManager();
        k_2 transaction = fm.a();

        // This tag must match the one passed to c(...) below. A fragment already found under it is
        // reused, so only one list fragment is ever created.
        Fragment liveFragment = fm.e("XsVideoLiveListFragment");
        if (liveFragment == null) {
            liveFragment = new XsVideoLiveListFragment();
            transaction.c(R.id.ll_contain, liveFragment, "XsVideoLiveListFragment");
        }
        transaction.t(liveFragment);

        transaction.g();
    }
}
