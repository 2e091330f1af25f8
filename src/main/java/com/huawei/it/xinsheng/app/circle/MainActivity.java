package com.huawei.it.xinsheng.app.circle;

import android.os.Bundle;

import b.k.a.k_2;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import com.huawei.it.xinsheng.main.fragment.CircleFragment;

public class MainActivity extends AppBaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // A new CircleFragment is placed on every call, even when savedInstanceState is non-null.
        k_2 ft = getSupportFragmentManager().a();
        ft.q(R.id.circle_container, new CircleFragment());
        ft.h();
    }

}
