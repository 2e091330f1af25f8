package com.huawei.it.xinsheng.app.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/**
 * Thread tab of a circle: hosts the post editor that the launching intent's "card_type" names,
 * the vote editor for 1 and the plain post editor otherwise. CircleThreadActivity hands its send
 * and back buttons on to that editor through post and handleBackEvent.
 */
public class CircleThreadFragment extends AppBaseFragment {

    private static final String CARD_TYPE = "card_type";

    public CircleSendPostFragment childFragment;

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
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_contain, childFragment);
        transaction.commitAllowingStateLoss();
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
