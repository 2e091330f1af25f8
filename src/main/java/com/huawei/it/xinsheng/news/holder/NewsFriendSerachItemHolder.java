/*
 * Binds one friend search result to a row with an avatar, a name, the person's latest signature
 * and a follow toggle, and sends a follow or unfollow request when the toggle is tapped.
 * updateViews copies the result's isFollow into followStatus, which decides both the toggle's
 * drawable and which request a tap sends. FollowCallback handles the reply. On success it flips
 * followStatus, writes it back into the result so a later rebind keeps it, and redraws the toggle;
 * on failure it shows the error message. Both paths dismiss the progress dialog that the tap
 * opened.
 */
package com.huawei.it.xinsheng.news.holder;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import org.json.JSONObject;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.bean.FriendSearchBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.protocol.FollowProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

public class NewsFriendSerachItemHolder extends BaseHolder<FriendSearchBean.FriendSearchResult> implements View.OnClickListener {
    private CircleImageView avatarView;
    private SelectableTextView detailView;
    private TextView titleView;
    private View followLayout;
    private TextView followButton;
    /**
     * Result from the latest bind; the callback writes the new follow state back into it.
     */
    FriendSearchBean.FriendSearchResult result;
    /**
     * Only STATUS_FOLLOW counts as followed; any other value, including null, is treated as not
     * followed.
     */
    String followStatus;
    UploadProgressDialog progressDialog = ToastUtil.createProgressDialog(context,
            1);

    public NewsFriendSerachItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void updateViews() {
        result = getData();
        ImageLoader.getInstance().loadImage(context, avatarView, result.faceurl);
        titleView.setText(result.maskName);
        detailView.setTextAtFaceUrl(result.lastSign.content);
        followStatus = result.isFollow;
        updateFollowState();
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, isDayMode() ? R.layout.my_news_main_list_item2 : R.layout.my_news_main_list_item2_night, null);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_news_list_view_item_image);
        titleView = (TextView) view.findViewById(R.id.tv_news_list_view_item_title);
        detailView = (SelectableTextView) view.findViewById(R.id.tv_news_list_view_item_detailed);
        followButton = (TextView) view.findViewById(R.id.bt_news_list_view_item_follow);
        followLayout = view.findViewById(R.id.ll_follow);
        return view;
    }

    @Override
    protected void onBindFinished() {
        followButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        ToastUtil.debug("关注or取消关注");
        progressDialog.show();
        // A followed row sends TYPE_UNFOLLOW and any other row sends TYPE_FOLLOW. The dialog is
        // shown first and stays open until the callback dismisses it.
        FollowProtocol.requestFollow(context, result.maskId
                , FriendSearchBean.STATUS_FOLLOW.equals(followStatus) ? FollowProtocol.TYPE_UNFOLLOW : FollowProtocol.TYPE_FOLLOW
                , new FollowCallback(this,context,null));

    }
    /**
     * 更新关注状态
     */
    final void updateFollowState() {
        // Visibility is reset first, because a reused row may have hidden the toggle for the
        // user's own entry.
        followLayout.setVisibility(View.VISIBLE);
        // On the logged-in user's own entry the toggle is hidden but keeps its space, because it
        // is set to INVISIBLE rather than GONE.
        if (UserSession.getUid(context) == result.uid) {
            followLayout.setVisibility(View.INVISIBLE);
        } else if (FriendSearchBean.STATUS_FOLLOW.equals(followStatus)) {
            followButton.setBackgroundResource(R.drawable.friend_unfollow);
        } else {
            followButton.setBackgroundResource(R.drawable.friend_follow);
        }
    }

    /** The follow request's answer: the row's follow state flips. */
    static class FollowCallback extends ProtocolCallback<JSONObject> {
        /**
         * The holder whose state and dialog the reply updates.
         */
        private final NewsFriendSerachItemHolder holder;

        FollowCallback(NewsFriendSerachItemHolder holder, Context context, Object tag) {
            super(context);
            this.holder = holder;
        }

        @Override
        public void onSuccess(JSONObject json) {
            ToastUtil.dismissDialog(holder.context, holder.progressDialog);
            // The state is flipped rather than read from the reply: STATUS_FOLLOW becomes
            // STATUS_NO_FOLLOW, and any other value becomes STATUS_FOLLOW.
            holder.followStatus = FriendSearchBean.STATUS_FOLLOW.equals(holder.followStatus)
                    ? FriendSearchBean.STATUS_NO_FOLLOW : FriendSearchBean.STATUS_FOLLOW;
            // Written back so the bean carries the new state when the row is bound again.
            holder.result.isFollow = holder.followStatus;
            holder.updateFollowState();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // The follow state is left unchanged on failure; only the dialog closes, and errMsg is
            // shown as a toast.
            ToastUtil.dismissDialog(holder.context, holder.progressDialog);
            ToastUtil.showToast(errMsg);
        }
    }
}
