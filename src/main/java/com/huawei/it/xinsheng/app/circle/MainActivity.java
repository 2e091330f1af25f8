/*
 * An activity that uses activity_main as its layout and, when its content is set up, places a
 * CircleHallFragment in circle_container.
 */
package com.huawei.it.xinsheng.app.circle;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import xs.app.impl.ui.module.circle.fragment.CircleHallFragment;

public class MainActivity extends AppBaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.circle_container, new CircleHallFragment());
        // The transaction commits even after the activity's state was saved, in which case this
        // change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

}
