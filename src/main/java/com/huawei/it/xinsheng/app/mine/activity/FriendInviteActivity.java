/*
 * Hosts the friend invite list for the TID extra and reports back how many invitations succeeded.
 * A receiver registered in onCreate and removed in onDestroy counts each INVITE_FRIEND_SUCCESS
 * broadcast, and onBackPressed returns that count as the activity result. The title-bar back
 * button also goes through onBackPressed rather than finish, so the result is set on that path
 * too.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.fragment.FriendInviteListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import z.td.component.constant.Broadcast;

public class FriendInviteActivity extends AppBaseActivity {

    public View rootView;
    /**
     * Incremented once per success broadcast and read only when the screen is left through
     * onBackPressed.
     */
    public int inviteCount = 0;
    public String tid;
    public String allowInvite;
    public String type;

    public BroadcastReceiver inviteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            inviteCount++;
        }
    };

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

        // Registered here and unregistered in onDestroy, so counting covers the whole life of the
        // activity.
        Broadcast.INVITE_FRIEND_SUCCESS.registerReceiver(inviteReceiver);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        setTitle(R.string.friend_invite_list);
        setTitleTextColor(R.color.common_title);
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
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
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The three intent extras are passed on unchanged; any of them may be null if the caller
        // left it out.
        FriendInviteListFragment fragment = FriendInviteListFragment.newInstance(tid, allowInvite, type);

        transaction.replace(R.id.fl_contain, fragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // With no successful invites no result is set, so the caller gets the default cancelled
        // result; after three broadcasts it gets RESULT_OK with invited_count 3.
        if (inviteCount > 0) {
            Intent intent = new Intent();
            intent.putExtra("invited_count", inviteCount);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcast.unregisterReceiver(inviteReceiver);
    }
}
