package com.huawei.it.xinsheng.app.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/**
 * Thread tab of a circle: hosts the post editor that the launching intent's "card_type" names,
 * the vote editor for 1 and the plain post editor otherwise. CircleThreadActivity hands its send
 * and back buttons on to that editor through post and handleBackEvent.
 */
public class CircleThreadFragment extends AppBaseFragment {

    private static final String CARD_TYPE = "card_type";

    public CircleSendPostFragment childFragment;
    public DraftResult draft;

    /**
     * The editor is placed in this frame.
     */
    @Override
    public View initContentView(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(getContext());
        container.setId(R.id.fl_contain);
        return container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int cardType = getActivity().getIntent().getIntExtra(CARD_TYPE, 0);
        childFragment = cardType == 1 ? new CircleVoteFragment() : new CircleSendPostFragment();
        initOnSendOptionListener();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_contain, childFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * A circle post has no forum section or type: the editor keeps its circle (gid) in the draft
     * itself. The send button follows the editor's input.
     */
    private void initOnSendOptionListener() {
        childFragment.setOnSendOptionListener(new BaseBBSSendPostFragment.OnSendOptionListener() {
            @Override
            public void setDraft(DraftResult o) {
                draft = o;
            }

            @Override
            public DraftResult getDraft() {
                return draft;
            }

            @Override
            public void updateSendBtnState() {
                // Requires the hosting activity to be CircleThreadActivity.
                ((CircleThreadActivity) getActivity()).titleBar.setRightEnabled(childFragment.isValid(false));
            }

            @Override
            public void saveSectionTo(DraftResult o) {
            }

            @Override
            public BbsThreadType getThreadType() {
                return childFragment instanceof CircleVoteFragment ? BbsThreadType.POLL : BbsThreadType.NORMAL;
            }

            @Override
            public BbsSectionBean getSection() {
                return null;
            }

            @Override
            public BbsTypeBean getType() {
                return null;
            }
        });
    }

    /**
     * The send button: the editor checks its input and sends the post.
     */
    public void post() {
        childFragment.onConfirm();
    }

    /**
     * The back key and button: the editor offers to keep a draft, then closes the screen.
     */
    public void handleBackEvent() {
        childFragment.onBack();
    }
}
