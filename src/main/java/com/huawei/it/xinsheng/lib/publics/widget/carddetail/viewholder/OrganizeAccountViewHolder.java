/*
 * Shows an organisation account card with an avatar, a name, a follower count and a follow button,
 * and keeps the follow state in the bound IHeader. Clicking the button sends an unfollow request
 * when getFollowed() is "1" and a follow request otherwise. On success, changeBtnState writes the
 * new state and count back into the data and restyles the button. prepare wires the clicks and
 * registers a receiver for Broadcast.ORGANIZE_ACCOUNT_FOLLOW that updates the button when the
 * maskId matches, and unBind removes that receiver. Tapping the avatar opens the account's space
 * by maskId.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.OrganizeAccoutPartDefinition;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

public class OrganizeAccountViewHolder extends BaseCardViewHolder<OrganizeAccoutPartDefinition> {

    /**
     * One receiver per holder, and its onReceive reads this holder's mData. This holder's unBind
     * unregisters it and clears the field.
     */
    private BroadcastReceiver sFollowOrganizeReceiver;
    /**
     * Set in onBind. The click handlers and the receiver all read it, so onBind must run before
     * any of them fires.
     */
    private IHeader mData;

    public OrganizeAccountViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.organize_account_holder_layout);
    }

    @Override
    public void prepare() {
        super.prepare();
        // "1" means already followed, so a click unfollows; any other value follows.
        setOnClickListener(R.id.tv_follow_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(mData.getFollowed())) {
                    requestUnfollow();
                } else {
                    requestFollow();
                }
            }
        });
        setOnClickListener(R.id.iv_head_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
            }
        });
        registerFollowReceiver();
    }

    /**
     * Returns null, so this holder offers no contract view to a presenter.
     */
    @Override
    public BaseView getView() {
        return null;
    }


    @Override
    public void unBind() {
        super.unBind();
        unregisterFollowReceiver();
    }

    @Override
    public void onBind(OrganizeAccoutPartDefinition partDefinition) {
        mData = partDefinition.data;
        // The count is shown through the follow_num format string; changeBtnState rewrites it
        // later.
        setText(R.id.tv_follow_num, ResourceUtils.getFormattedString(R.string.follow_num, mData.getFollowedCount() + ""));
        setText(R.id.tv_organize_name, mData.getMaskName());
        // The text, colour and background are all chosen by the same test on whether getFollowed()
        // is "1".
        setText(R.id.tv_follow_btn, ResourceUtils.getString("1".equals(mData.getFollowed()) ? R.string.news_friend_followed : R.string.news_add_follow));
        setTextColor(R.id.tv_follow_btn, ResourceUtils.getColor("1".equals(mData.getFollowed()) ? R.color.common_title_night : R.color.organize_follow_color));
        setBackgroundRes(R.id.tv_follow_btn, "1".equals(mData.getFollowed()) ? R.drawable.bg_organize_followed : R.drawable.bg_organize_follow);

        ImageLoader.getInstance().loadImage(context, (ImageView) retrieveView(R.id.iv_head_icon), mData.getFaceUrl());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        // Only the bottom margin is set, equal to common_img_face_small; the other margins are
        // zero.
        layoutParams.setMargins(0, 0, 0, (int) ResourceUtils.getDimension(R.dimen.common_img_face_small));
    }

    /**
     * Returns early while a receiver is already registered, so a repeated prepare does not add a
     * second one.
     */
    private void registerFollowReceiver() {
        if (sFollowOrganizeReceiver != null) {
            return;
        }
        sFollowOrganizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String maskId = intent.getStringExtra("maskId");
                // Acts only on broadcasts whose maskId equals this card's maskId. changeBtnState
                // gets true unless the stored value is "2", and it then stores "1" or "0".
                if (mData.getMaskId().equals(maskId)) {
                    mData.getFollowed();
                    changeBtnState(!"2".equals(mData.getFollowed()));
                }
            }
        };
        Broadcast.ORGANIZE_ACCOUNT_FOLLOW.registerReceiver(sFollowOrganizeReceiver);
    }

    /**
     * Sends type "dofollow" with the card's maskId. Loading is shown from onRequestPre until
     * onRequestAfter, an error message is toasted, and a response marks the card as followed.
     */
    private void requestFollow() {
        DataProtocol request = ProtocolFactory.getInstance().createProtocol(context);
        request.setUrl(UrlManager.phpUrlMobile("follow", "dofollow", "type", "dofollow", "maskId", mData.getMaskId()));
        request.setListener(new HttpResponseCallback<String>() {
            @Override
            public void onErrorResponse(int errorId, String errorMsg) {
                super.onErrorResponse(errorId, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }

            @Override
            public void onResponseClass(String object) {
                super.onResponseClass(object);
                changeBtnState(true);
            }
        });
        request.execute();
    }

    /**
     * Same flow as requestFollow, but with type "unfollow", and a response marks the card as not
     * followed.
     */
    private void requestUnfollow() {
        DataProtocol request = ProtocolFactory.getInstance().createProtocol(context);
        request.setUrl(UrlManager.phpUrlMobile("follow", "dofollow", "type", "unfollow", "maskId", mData.getMaskId()));
        request.setListener(new HttpResponseCallback<String>() {
            @Override
            public void onErrorResponse(int errorId, String errorMsg) {
                super.onErrorResponse(errorId, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }

            @Override
            public void onResponseClass(String object) {
                super.onResponseClass(object);
                changeBtnState(false);
            }
        });
        request.execute();
    }

    /**
     * Each call moves the count by exactly one, whatever the earlier state was. A count of 5
     * becomes 6 with followed "1", or 4 with followed "0".
     */
    private void changeBtnState(boolean isFollowed) {
        TextView btnView = (TextView) retrieveView(R.id.tv_follow_btn);
        if (isFollowed) {
            mData.setFollowed("1");
            mData.setFollowedCount(mData.getFollowedCount() + 1);
            btnView.setTextColor(ResourceUtils.getColor(R.color.common_title_night));
            btnView.setBackgroundResource(R.drawable.bg_organize_holder_followed);
            btnView.setText(R.string.news_friend_followed);
        } else {
            mData.setFollowed("0");
            mData.setFollowedCount(mData.getFollowedCount() - 1);
            btnView.setTextColor(ResourceUtils.getColor(R.color.organize_follow_color));
            btnView.setBackgroundResource(R.drawable.bg_organize_follow);
            btnView.setText(R.string.news_add_follow);
        }
        // Rewrites the count from the updated data so that the label matches the button.
        setText(R.id.tv_follow_num, "" + ResourceUtils.getFormattedString(R.string.follow_num, mData.getFollowedCount()));
    }

    /**
     * Clears the field so a later prepare can register again.
     */
    private void unregisterFollowReceiver() {
        if (sFollowOrganizeReceiver != null) {
            Broadcast.unregisterReceiver(sFollowOrganizeReceiver);
            sFollowOrganizeReceiver = null;
        }
    }

}
