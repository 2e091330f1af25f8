/*
 * Hosts the online attachment screen: it reads the "bundle" extra from the intent, uses its
 * fileName as the title, and adds the attachment fragment with that same bundle into the
 * fl_contain container.
 */
package com.huawei.it.xinsheng.app.more.attachment.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.app.more.attachment.fragment.OnlineAccessoriesFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

public class OnlineAccessoriesActivity extends AppBaseActivity {
    public Bundle bundle;
    public String fileName;

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(fileName);
        listenBackBtn(null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.online_accessories_activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so bundle and fileName are set if the base class setup calls
        // initActionBarView or initContentView from there; a missing "bundle" extra makes the next
        // line fail.
        bundle = getIntent().getBundleExtra("bundle");
        fileName = bundle.getString("fileName");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        // The fragment receives the whole bundle, so every argument it reads has to be put in the
        // same extra.
        OnlineAccessoriesFragment mainFragment = OnlineAccessoriesFragment.newInstance(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_contain, mainFragment, "Online_Accessories_Fragment");
        transaction.commit();
    }
}
