/*
 * Anonymous-identity field that shows the poster's current mask nick in a SendByView. create looks
 * up the mask nick through the fragment. A tap opens the fragment's nick list only when the
 * section's userNamePolicy is 0. getContent returns the mask id held by the view, and setContent
 * looks a nick up by id and shows it. hasInput always returns true, so this field never blocks
 * sending.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import z.td.component.utils.Logger2;

/**
 * Desc :匿名用户
 */
public class MaskView extends BasePostView {
    private final String TAG = getClass().getSimpleName();
    private SendByView mSendByView;

    public MaskView(PostFragment postFragment, PostTypeBean.FieldsDTO filed) {
        super(postFragment, filed);
    }

    @Override
    public View create() {
        mSendByView = new SendByView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSendByView.setLayoutParams(params);
        Nick nick = mPostFragment.queryBy(NickInfo.getMaskId());
        // A nick whose avatar status is not AVAILABLE has its avatar URL set to empty on the Nick
        // object returned by queryBy before it is shown.
        if (nick != null && !"AVAILABLE".equals(nick.getAvatarStatus())) {
            nick.setAvatarUrl("");
        }
        mSendByView.setValue(nick);
        mSendByView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: mSendByView");
                // Under any other policy the tap only logs, and the identity cannot be changed.
                if (mPostFragment.mSectionBean.getUserNamePolicy() == 0) {
                    mPostFragment.openMyNickList(mSendByView.getMaskId(), true, 2, mPostFragment.mSectionBean.getId() + "");
                    mPostFragment.hideFaceView();
                }
            }
        });
        return mSendByView;
    }

    @Override
    public String getContent() {
        return mSendByView.getMaskId();
    }

    @Override
    public View getView() {
        return mSendByView;
    }

    @Override
    public boolean hasInput(boolean alert) {
        return true;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String content) {
        Nick nick = mPostFragment.queryBy(content);
        // An id that finds no nick leaves the currently shown one in place.
        if (nick != null) {
            mSendByView.setValue(nick);
        }
    }
}
