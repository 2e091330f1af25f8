/*
 * Shows the forum browsing history by placing one ForumHistoryFragment in the fl_contain container
 * and using the action bar's right text as an edit toggle. A tap on that text is passed to the
 * fragment's toggleMode. setEditState, setMode and setRightTvVisible are public so other code can
 * relabel the button, record the current mode and show or hide the button.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.fragment.ForumHistoryFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import z.td.component.utils.Logger2;

public class HistoryActivity extends AppBaseActivity implements View.OnClickListener {
    public ForumHistoryFragment forumFragment;
    /**
     * Starts at 0; within this class only setMode changes it, and setEditState leaves it
     * untouched.
     */
    public int mode = 0;
    
    @Override
    public int getContentLayoutId() {
        return R.layout.mine_collection_main_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setRightText(R.string.edit);
        setRightTvBgTransparent();
        setRightTvWidth();
        setTitle(R.string.scan_history);
        listenBackBtn(null);
        listenRightTv(this);
    }

    @Override
    public void initViewData() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        forumFragment = new ForumHistoryFragment();
        // Replaces whatever is in fl_contain with a new fragment. commitAllowingStateLoss lets the
        // commit go ahead even after the activity state has been saved, though the change may then
        // be lost on restore.
        ft.replace(R.id.fl_contain, forumFragment).show(forumFragment).commitAllowingStateLoss();
    }
    
    // mode 为 1 时处于编辑状态，右侧按钮显示“取消”
    public void setEditState(int mode){
        if(mode == 1){
            setRightText(R.string.btn_cancle);
            setRightTextColor(R.color.common_secondarytext_round);
        }else {
            setRightTextColor(R.color.card_post_enable);
            setRightText(R.string.edit);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    
    @Override
    public void onClick(View view) {
        UemTracker.trackEvent(view);
        if (view.getId() == R.id.tv_right_text) {
            Logger2.debug(TAG, "View onClick: " + "tv_right_text");
            forumFragment.toggleMode();
        }

    }

    public void setRightTvVisible(boolean isVisible){
        showRightTv(isVisible);
    }

}
