/*
 * Opens the subject hall by placing a SubjectHallFragment into fl_contain of an empty frame
 * layout, with no action bar shown.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectHallFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

public class SubjectHallActivity extends AppBaseActivity {
    public static void skipThis(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so this call needs an activity context.
        Intent intent = new Intent(context, SubjectHallActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // After recreation the restored fragment is already in fl_contain, and returning here
        // keeps a second one from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contain) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SubjectHallFragment fragment = SubjectHallFragment.newInstance();
        transaction.add(R.id.fl_contain, fragment);
        transaction.show(fragment);
        transaction.commit();
    }
}
