package com.huawei.it.xinsheng.app.circle.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import xs.app.impl.ui.module.circle.fragment.CircleHallFragment;

/**
 * @ClassName CircleActivity
 * @Description 信圈
 */
public class CircleActivity extends AppBaseActivity {

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // A new fragment is built on every call, with no lookup by tag as in
        // CircleContentActivity.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new CircleHallFragment();
        Bundle bundle = new Bundle();
        // Defaults to 0 when the intent has no "index" extra.
        bundle.putInt("index", getIntent().getIntExtra("index", 0));
        fragment.setArguments(bundle);
        fragmentTransaction.q(R.id.fl_circle_container, fragment);
        fragmentTransaction.h();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_circle;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }
}
