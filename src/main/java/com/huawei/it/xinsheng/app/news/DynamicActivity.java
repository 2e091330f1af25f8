/*
 * Hosts a single DynamicFragment in the shared empty frame layout, under an action bar titled with
 * the "my attention" module name. The fragment is created and attached in initContentView. The
 * back key and the left title button both end in onBackPressed, which reports RESULT_OK to the
 * caller before closing. The right title button opens the friend list, but only when a network
 * connection is available.
 */
package com.huawei.it.xinsheng.app.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import app.feature.module.business.content.news.fragment.DynamicFragment;

import app.utils.ResourceUtils;
import app.utils.NetworkUtils;
import toast.ToastUtils;

/**
 * The activity itself is the click listener for the title bar, registered through
 * listenBackBtn(this), so onClick receives the title button clicks.
 */
public class DynamicActivity extends AppBaseActivity implements View.OnClickListener {


    public DynamicFragment contentFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(ResourceUtils.getString(R.string.str_common_modulename_my_attention));
        listenBackBtn(this);

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        contentFragment = new DynamicFragment();
        // replace removes any fragment already in fl_contain before adding the new one, so the
        // container never holds two of them.
        fragmentTransaction.replace(R.id.fl_contain, contentFragment);
        fragmentTransaction.show(contentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        setRightBtn2Bg(R.drawable.title_button_writecard_selector);
        setRightBtnBg(R.drawable.skin13_xinsheng_icon_friend_n);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.btn_right) {
            // Without a connection a toast is shown and the activity stays on screen; nothing is
            // launched.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }
            ActivitySkipUtils.friendListSkip(this, 1);
        }

    }


}
