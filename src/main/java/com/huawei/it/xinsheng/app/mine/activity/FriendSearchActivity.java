package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import b.k.a.k;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.feature.mine.base.ui.page.fragment.FriendSearchFragment;

import app.utils.ResourceUtils;

/**
 * Takes the same TID, allow_invite and type extras as FriendInviteActivity and passes them on to
 * FriendSearchFragment.
 */
public class FriendSearchActivity extends AppBaseActivity {


    public View rootView;
    public String tid;
    public String allowInvite;
    public String type;

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forbid_manage_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        tid = intent.getStringExtra("TID");
        allowInvite = intent.getStringExtra("allow_invite");
        type = intent.getStringExtra("type");

        // Runs after the extras are read, so tid, allowInvite and type are set before any
        // base-class init hook.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        super.setTitle(ResourceUtils.getString(R.string.friend_invite_list));
        setTitleTextColor(R.style.common_title);
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns false, so this screen runs without the action bar that the invite list shows.
     */
    @Override
    public boolean isShowActionBar() {
        return false;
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

        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        k transaction = getSupportFragmentManager().a();

        FriendSearchFragment fragment = FriendSearchFragment.newInstance(tid, allowInvite, type);

        transaction.q(R.id.fl_contain, fragment);
        transaction.t(fragment);
        transaction.h();
    }

}
