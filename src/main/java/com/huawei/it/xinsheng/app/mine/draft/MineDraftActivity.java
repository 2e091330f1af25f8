package com.huawei.it.xinsheng.app.mine.draft;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import z.td.component.utils.Logger2;

/**
 * Hosts the forum draft list; the right text in the action bar switches that list between browsing
 * and selection.
 */
public class MineDraftActivity extends AppBaseActivity implements View.OnClickListener {
    public MineForumDraftFragment forumDraftFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.mine_collection_main_layout;
    }

    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        setRightTvWidth();
        setRightText(R.string.edit);
        setTitle(getString(R.string.personal_draft));
        listenBackBtn(null);
        listenRightTv(this);
    }

    @Override
    public void initViewData() {
        FragmentTransaction supportFragmentManager = getSupportFragmentManager().m();
        forumDraftFragment = new MineForumDraftFragment();
        supportFragmentManager
                .q(R.id.fl_contain, forumDraftFragment)
                .u(forumDraftFragment).i();
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        if (v.getId() == R.id.tv_right_text) {
            Logger2.info(TAG, "View onClick: tv_right_text");
            forumDraftFragment.toggleMode();
        }
    }

    /**
     * Mode 1 is selection, so the right text offers to cancel it; any other mode shows the edit
     * label.
     */
    public void updateRightText(int mode) {
        if (mode == 1) {
            setRightText(R.string.btn_cancle);
            setRightTextColor(R.color.common_secondarytext_round);
        } else {
            setRightText(R.string.edit);
            setRightTextColor(R.color.card_post_enable);
        }
    }
}
