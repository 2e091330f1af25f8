/*
 * Shows a special-topic list by adding a SpecialTopicFragment to fl_contain and forwarding the
 * "special_column_id" and "specialName" intent extras as its arguments. The action bar gets back
 * handling and a share icon on its right button.
 */
package com.huawei.it.xinsheng.app.bbs.specialtopic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import xs.app.impl.ui.module.bbs.topic.SpecialTopicFragment;

public class SpecialTopicListActivity extends AppBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setRightBtnBg(R.drawable.share_special_topic_icon);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment, so adding one here
        // would stack a duplicate on top of it.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new SpecialTopicFragment();
        Bundle bundle = new Bundle();
        // A missing extra goes through as a null argument.
        bundle.putString("special_column_id", getIntent().getStringExtra("special_column_id"));
        bundle.putString("specialName", getIntent().getStringExtra("specialName"));
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_contain, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
