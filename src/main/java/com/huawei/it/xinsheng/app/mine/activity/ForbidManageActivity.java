package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;
import android.view.View;

import b.k.a.k;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.feature.mine.base.ui.page.fragment.ForbidManageFragment;

import app.utils.ResourceUtils;

/**
 * Hosts ForbidManageFragment in the shared activity_forbid_manage_content layout. Unlike the
 * detail and record screens, it reads no intent extras.
 */
public class ForbidManageActivity extends AppBaseActivity {

    public View rootView;
    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forbid_manage_content;
    }

    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        // The title is a fixed string resource, not taken from passed data.
        super.setTitle(ResourceUtils.getString(R.string.forbid_speech_manage));
        setTitleTextColor(isDayMode);
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root_view);

    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void initDayOrNight(boolean isDayMode) {
        super.initDayOrNight(isDayMode);

        // Always white, whatever isDayMode is.
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        k transaction = getSupportFragmentManager().a();

        // newInstance takes no arguments, so every launch shows the same list.
        ForbidManageFragment fragment = ForbidManageFragment.newInstance();

        transaction.q(R.id.fl_contain, fragment);
        transaction.t(fragment);
        transaction.h();
    }

}
