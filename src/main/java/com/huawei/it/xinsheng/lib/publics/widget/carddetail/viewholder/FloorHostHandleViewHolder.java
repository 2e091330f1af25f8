/*
 * Drives the floor-host action bar of a card detail page: view author, praise, share, collection,
 * subscribe, invite, and the moderator actions top, end and resend. prepare wires every clickable
 * id to onClick and registers an invite-success receiver. onBind reads the card bean from the part
 * definition and sets each icon, label and visibility from its string flags. Clicks go to the
 * presenter, and the view callbacks such as praiseSuccess or collectionSuccess write the new flag
 * back into the shared bean and redraw. Subscription bypasses the presenter with its own HTTP
 * request, and unBind unregisters the receiver.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.Feature;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;

import app.android.ThreadUtils;
import toast.ToastUtils;
import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import app.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class FloorHostHandleViewHolder extends BaseCardViewHolder<FloorHostHandlePartDefinition>
        implements View.OnClickListener, FloorHostHandleContract.View {

    /**
     * Looked up in onBind so the flex container lays its children out top-aligned.
     */
    private FlexboxLayout fl_contain;
    /**
     * mData and mCardInfoBean are only set in onBind, so clicks, callbacks and broadcasts depend
     * on a prior bind.
     */
    private CardFloorHostBean mData;
    private FloorHostHandleContract.Presenter mPresenter;

    /**
     * Same object as mData.extra.extra; every state flag ("1"/"0" strings) is read from and
     * written back to it.
     */
    private CardInfoBean mCardInfoBean;
    private ImageView iv_subscribe;

    public FloorHostHandleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_floor_host_handle);
    }

    @Override
    public void prepare() {
        // All twelve ids share this listener, and onClick tells them apart by view id.
        setOnClickListener(R.id.sv_view_author, this);
        setOnClickListener(R.id.tv_view_post, this);
        setOnClickListener(R.id.sv_praise, this);
        setOnClickListener(R.id.sv_share, this);
        setOnClickListener(R.id.sv_collection, this);
        setOnClickListener(R.id.ll_add_question, this);
        setOnClickListener(R.id.ll_view_reward, this);
        setOnClickListener(R.id.ll_view_top, this);
        setOnClickListener(R.id.ll_view_end, this);
        setOnClickListener(R.id.ll_view_Resend, this);
        setOnClickListener(R.id.ll_view_invite, this);
        setOnClickListener(R.id.iv_subscribe, this);

        // 自己发出一个邀请好友成功的广播, 监听
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                inviteCount++;
                mCardInfoBean.setInviteCount(inviteCount + "");
                displayInviteCount();
            }
        };
        // Registered once per prepare and released in unBind, which nulls the field so it is
        // unregistered only once.
        Broadcast.INVITE_FRIEND_SUCCESS.registerReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver;


    private void setTranslateState() {
    }

    /**
     * Source of truth for the invite badge between binds; it is re-read from the bean on every
     * onBind.
     */
    private int inviteCount;

    @Override
    public void onBind(FloorHostHandlePartDefinition partDefinition) {
        mCardInfoBean = partDefinition.data.extra.extra;
        mData = partDefinition.data;
        fl_contain = retrieveView(R.id.fl_contain);
        fl_contain.setAlignItems(AlignItems.FLEX_START);

        setAuthorState();//设置楼主状态--头像和ID
        setPraiseViewState();//设置点赞了状态
        // A missing or unparseable count falls back to 0, which leaves the badge invisible.
        inviteCount = ParseUtils.parseInt(mCardInfoBean.getInviteCount(), 0);
        displayInviteCount();
        setCollectionViewState();
        setTranslateState();
        setSubscribeState();
        ((ImageView) retrieveView(R.id.iv_view_invite))
                .setImageResource(R.drawable.icon_crowdfunding_invite);
        // Only the exact string "1" counts as shareable; any other value shows the gray disabled
        // icon, though clicks still reach the presenter.
        if (!"1".equals(mData.extra.extra.getIsShare())) {//如果当前帖子不能分享
            setBackgroundRes(R.id.sv_share, R.drawable.icon_common_share_gray_disable);
        } else {
            setBackgroundRes(R.id.sv_share, R.drawable.card_share_selector);
        }

        // 当前用户是否为该版块管理员
        if (ConfigInfoManager.Companion.isAdmin(mData.extra.extra.getFid())) {
            // 允许关闭帖子
            boolean BTN_OVERDUE = BbsAuthority.CLOSE_OVERDUE.isAllowable(mData.extra.extra.getFid(), mData.extra.extra.getTclass());
            // 允许增加头把交椅
            boolean BTN_SUPPORT = BbsAuthority.SUPPORT.isAllowable(mData.extra.extra.getFid(), mData.extra.extra.getTclass());
            boolean BTN_REPOST = BbsAuthority.RESEND.isAllowable(mData.extra.extra.getFid(), mData.extra.extra.getTclass());
            // Admin rights here need both the admin flag and the admin switch to be on.
            boolean isAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();
            // 判断帖子是否已过期
            boolean isExpire = "1".equals(mData.extra.extra.getExpireDataBean().getExpire_status());
            //帖子详情功能按钮组，先默认全部隐藏
            setVisible(R.id.ll_view_post, false);
            setVisible(R.id.ll_praise, false);
            setVisible(R.id.ll_add_question, false);
            setVisible(R.id.ll_view_share, false);
            //帖子详情功能按钮组，对应私有操作
            setVisible(R.id.ll_view_top, String.valueOf(UserInfo.getUserId()).equals(mData.extra.uid) && isExpire && BTN_SUPPORT);
            // End is also open to an active admin who is not the author, still only when the post
            // is expired and CLOSE_OVERDUE is allowed.
            setVisible(R.id.ll_view_end, (isAdmin || String.valueOf(UserInfo.getUserId()).equals(mData.extra.uid)) && isExpire && BTN_OVERDUE);
            // Resend is the opposite case: the author's post must not be expired yet.
            setVisible(R.id.ll_view_Resend, String.valueOf(UserInfo.getUserId()).equals(mData.extra.uid) && !isExpire && BTN_REPOST);

        } else {
            // Debate threads hide view-post and praise; ll_add_question is hidden in both
            // non-moderator cases.
            if (ThreadType.DEBATE.match(mCardInfoBean.topicType)) {
                setVisible(R.id.ll_view_post, false);
                setVisible(R.id.ll_praise, false);
                setVisible(R.id.ll_add_question, false);
            } else {
                setVisible(R.id.ll_view_post, true);
                setVisible(R.id.ll_praise, true);
                setVisible(R.id.ll_add_question, false);
            }
        }
        // Locking only swaps icons to disabled versions; onClick separately ignores every click
        // while locked.
        if (isCardLock()) {
            setLockState();
        }
        // 判断是否允许客户邀请 0
        if (mCardInfoBean.getAllow_invite().equals("0")) {
            setVisible(R.id.ll_view_invite_wrapper, false);
            // 邀请按钮隐藏时，调整两个占位的显示
            setVisible(R.id.place_holder1, true);
            setVisible(R.id.place_holder2, false);
        } else {

            setVisible(R.id.ll_view_invite_wrapper, true);

            // 判断是否将小黑点显示了
            if(!Feature.INVITE_FRIEND.getDisplayed(UserInfo.getUserId() + UserInfo.getUserName())) {
                setVisible(R.id.place_holder1, false);
                setVisible(R.id.place_holder2, true);
                setVisible(R.id.tv_invite_prompt, true);
            } else {
                setVisible(R.id.place_holder1, true);
                setVisible(R.id.place_holder2, false);
                setVisible(R.id.tv_invite_prompt, false);
            }

        }

        // Cached because requestSubscription and its callbacks change this icon after binding.
        iv_subscribe = retrieveView(R.id.iv_subscribe);

        //电子书类型帖子隐藏追评，显示订阅
        if (mCardInfoBean.getTopicType().equals("book")) {
            setVisible(R.id.ll_view_post, false);
            setVisible(R.id.ll_view_subscribe, true);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter passed in must implement the floor-host contract or this cast throws.
        this.mPresenter = (FloorHostHandleContract.Presenter) presenter;
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void skipCard() {
        // Closes the hosting screen one second later; context has to be an Activity.
        convertView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).finish();
            }
        }, 1000);
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void onClick(View v) {
        // A locked card swallows every click, including invite and subscribe.
        if (isCardLock()) {//该帖子被锁定
            return;
        }
        if (v.getId() == R.id.sv_view_author || v.getId() == R.id.tv_view_post) {
            mPresenter.viewFloorHost();
        } else if (v.getId() == R.id.sv_share) {
            mPresenter.share();
        } else if (v.getId() == R.id.sv_praise) {
            // Praise first drops rapid double taps, then sends guests to login instead of
            // praising.
            if (XsViewUtil.isFastDoubleClick()) {
                return;
            }
            if (GuestUtil.ifGuestGoToLogin(context)) {
                return;
            }
            // The current istips flag is passed so the presenter can decide between praise and
            // cancel.
            mPresenter.praiseHandle(mCardInfoBean.getTid(), "", mCardInfoBean.getIstips(), false);
        } else if (v.getId() == R.id.sv_collection) {
            if (GuestUtil.ifGuestGoToLogin(context)) {
                return;
            }
            mPresenter.collectionHandle(mCardInfoBean.getTid());
            // The button stays disabled until collectionSuccess or cancelCollectionSuccess redraws
            // it, or until the next bind re-enables it.
            v.setEnabled(false);
        } else if (v.getId() == R.id.ll_add_question) {
            if (mPresenter != null) {
                mPresenter.addQuestion(v.getContext());
            }
        } else if (v.getId() == R.id.ll_view_top) {
            // Dialog types: 1 is top, 2 is end, 3 is resend; showDialog maps each to its message
            // and presenter call.
            showDialog(1);
        } else if (v.getId() == R.id.ll_view_end) {
            showDialog(2);
        } else if (v.getId() == R.id.ll_view_Resend) {
            showDialog(3);
        } else if (v.getId() == R.id.ll_view_invite) {
            clickInvite();
        } else if (v.getId() == R.id.iv_subscribe) {
            if (GuestUtil.ifGuestGoToLogin(context)) {
                return;
            }
            requestSubscription();
        }
    }

    /**
     * Flips the icon optimistically and disables the button, then lets the server reply set the
     * final bean state; e.g. subscribed "1" shows the unsubscribed icon at once.
     */
    private void requestSubscription() {
        iv_subscribe.setEnabled(false);
        if ("1".equals(mCardInfoBean.getSubscribed())) {
            iv_subscribe.setImageResource(R.drawable.card_subscribe);
        } else {
            iv_subscribe.setImageResource(R.drawable.card_subscribed);
        }
        DataProtocol requestBuilder = ProtocolFactory.getInstance().createProtocol(context);
        // Builds the mobile forum URL for the subscription action with the thread id as the tid
        // parameter.
        requestBuilder.setUrl(UrlManager.phpUrlMobile(
                "forum",
                "subscription",
                "tid",
                mCardInfoBean.getTid())
        );
        requestBuilder.setListener(new HttpResponseCallback<String>() {
            @Override
            public void onResponseClass(String result) {
                super.onResponseClass(result);

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        // A reply with code "1" is told apart by its desc text: the cancel-success
                        // message sets "0", and any other desc is taken as a new subscription and
                        // sets "1".
                        if (jsonObject.getString("desc").equals("取消订阅成功")) {
                            mCardInfoBean.setSubscribed("0");
                            iv_subscribe.setImageResource(R.drawable.card_subscribe);
                            setText(R.id.tv_subscribe, ResourceUtils.getString(R.string.subscribe));
                            ToastUtils.showToast(ResourceUtils.getString(R.string.subscribe_cancel_success));
                        } else {
                            mCardInfoBean.setSubscribed("1");
                            iv_subscribe.setImageResource(R.drawable.card_subscribed);
                            setText(R.id.tv_subscribe, ResourceUtils.getString(R.string.subscribed));
                            ToastUtils.showToast(ResourceUtils.getString(R.string.subscribe_success));
                        }
                    }
                    // Re-enabled once the JSON parses, whatever the code; a parse failure is only
                    // logged.
                    iv_subscribe.setEnabled(true);

                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }

            }


            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                // Network errors re-enable the button but leave the flipped icon in place.
                iv_subscribe.setEnabled(true);
            }

        });
        requestBuilder.execute();
    }

    /**
     * Locked means the thread's islock flag is exactly "1".
     */
    private boolean isCardLock() {
        return "1".equals(mData.extra.extra.getIslock());
    }


    /**
     * 设置楼主状态--头像和ID
     */
    private void setAuthorState() {
        // Label text comes from the bean, and the bean itself fills the avatar into the view.
        ImageView view = (ImageView) retrieveView(R.id.sv_view_author);
        setText(R.id.tv_view_post, mData.viewPostButtonValue);
        mData.setAuthorState(view);
    }

    /**
     * 判断是点赞还是取消点赞
     */
    private void setPraiseViewState() {
        ImageView view = retrieveView(R.id.sv_praise);
        // The count is hidden (INVISIBLE, so it keeps its space) when ding is empty or at most 0,
        // e.g. "0" or "-1".
        int ding = ParseUtils.parseInt(mCardInfoBean.getDing());
        if (TextUtils.isEmpty(mCardInfoBean.getDing()) || ding <= 0) {
            retrieveView(R.id.tv_praise_number).setVisibility(View.INVISIBLE);
        } else {
            setVisible(R.id.tv_praise_number, true);
            setText(R.id.tv_praise_number, mCardInfoBean.getDing());
            final TextView textView = retrieveView(R.id.tv_praise_number);
            // Waits 50 ms so the badge has been measured, then widens it to at least its height;
            // height 40 and width 24 gives width 40, so a short count stays at least square.
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = textView.getHeight();
                    if (height > textView.getWidth()) {
                        textView.setWidth(height);
                    }
                }
            }, 50);
        }
        setText(R.id.tv_praise, ResourceUtils.getString(R.string.praise));
        // istips "1" means the current user already praised, shown with the focused icon.
        if ("1".equals(mCardInfoBean.getIstips())) {
            view.setImageResource(R.drawable.card_praise_focused);
        } else {
            view.setImageResource(R.drawable.card_praise_pressed);
        }
    }

    private void setSubscribeState() {
        ImageView view = retrieveView(R.id.iv_subscribe);
        // Subscribed "1" shows the subscribed label and icon; anything else shows the subscribe
        // ones.
        if ("1".equals(mCardInfoBean.getSubscribed())) {
            setText(R.id.tv_subscribe, ResourceUtils.getString(R.string.subscribed));
            view.setImageResource(R.drawable.card_subscribed);
        } else {
            setText(R.id.tv_subscribe, ResourceUtils.getString(R.string.subscribe));
            view.setImageResource(R.drawable.card_subscribe);
        }
    }

    /**
     * 设置收藏状态
     */
    private void setCollectionViewState() {
        // Re-enables the button that onClick disabled while a collection request ran.
        retrieveView(R.id.sv_collection).setEnabled(true);
        ImageView view = (ImageView) retrieveView(R.id.sv_collection);
        //收藏
        if ("1".equals(mCardInfoBean.getHaveCollection())) {
            view.setImageResource(R.drawable.icon_common_collect_oriange);
        } else {
            view.setImageResource(R.drawable.icon_common_collect_gray);
        }
    }

    @Override
    public void collectionSuccess() {
        // Marks the post as collected and redraws, which also re-enables the button.
        mCardInfoBean.setHaveCollection("1");
        setCollectionViewState();
    }

    @Override
    public void cancelCollectionSuccess() {
        mCardInfoBean.setHaveCollection("0");
        setCollectionViewState();
    }

    @Override
    public void praiseSuccess() {
        mCardInfoBean.setIstips("1");
        // An empty count becomes "1"; otherwise it is parsed and incremented, e.g. "5" becomes
        // "6".
        if (TextUtils.isEmpty(mCardInfoBean.getDing())) {
            mCardInfoBean.setDing("1");
        } else {
            mCardInfoBean.setDing(String.valueOf(CardDataUtil.stringToInteger(mCardInfoBean.getDing()) + 1));
        }
        setPraiseViewState();
        IntegralManager.toast(R.string.card_praise_success);
    }

    @Override
    public void cancelPraiseSuccess() {
        mCardInfoBean.setIstips("0");

        // Decrements the stored count, e.g. "1" becomes "0", and setPraiseViewState then hides the
        // badge because it is no longer above 0.
        mCardInfoBean.setDing(
                String.valueOf(CardDataUtil.stringToInteger(mCardInfoBean.getDing()) - 1));

        setPraiseViewState();
        IntegralManager.toast(R.string.card_cancel_praise_success);
    }

    /**
     * Swaps each action icon for its disabled drawable; the praise icon keeps its praised or
     * unpraised color.
     */
    private void setLockState() {
        setImageResource(R.id.sv_view_author, R.drawable.icon_card_view_floor_host_disable);
        setBackgroundRes(R.id.sv_share, R.drawable.icon_common_share_gray_disable);
        if ("1".equals(mCardInfoBean.getIstips())) {
            setImageResource(R.id.sv_praise, R.drawable.icon_common_praise_big_oriange_disable);
        } else {
            setImageResource(R.id.sv_praise, R.drawable.icon_common_praise_big_gray_disable);
        }
        setImageResource(R.id.iv_add_question, R.drawable.icon_forum_normal_ask_disable);
        setImageResource(R.id.iv_view_reward, R.drawable.icon_crowdfunding_reward_disable);
        setImageResource(R.id.iv_view_top, R.drawable.icon_top_normal_disable);
        setImageResource(R.id.iv_view_end, R.drawable.icon_end_normal_disable);
        setImageResource(R.id.iv_view_Resend, R.drawable.icon_resend_normal_disable);
        setImageResource(R.id.iv_view_invite, R.drawable.icon_invite_disable);
        setImageResource(R.id.iv_subscribe, R.drawable.icon_subscribe_disable);
    }

    @Override
    public void praiseSuccessPk(String top) {
        // For PK threads, "1" means the user voted up, and any other value means a down vote.
        IntegralManager.toast("1".equals(top) ? R.string.has_top : R.string.has_stepon);
    }

    @Override
    public void cancelPraisePkSuccess(String top) {
        IntegralManager.toast("1".equals(top) ? R.string.cancel_top : R.string.cancel_stepon);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getPosotionZ() {
        // Reports this holder's current adapter position to the contract.
        return getAdapterPosition();
    }

    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }


    /**
     * 显示邀请的好友数量
     */
    private void displayInviteCount() {
        // Same badge rule as the praise count: shown only above 0, widened after 50 ms to at least
        // its height.
        if (inviteCount > 0) {
            setVisible(R.id.tv_friend_count, true);
            setText(R.id.tv_friend_count, inviteCount + "");
            final TextView textView = retrieveView(R.id.tv_friend_count);
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = textView.getHeight();
                    if (height > textView.getWidth()) {
                        textView.setWidth(height);
                    }
                }
            }, 50);
        } else {
            retrieveView(R.id.tv_friend_count).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void unBind() {
        // Unregisters the invite receiver so a recycled holder no longer updates a bean it no
        // longer shows.
        super.unBind();
        if (mReceiver != null) {
            Broadcast.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Unknown types keep the empty message, and confirming them calls nothing.
     */
    private void showDialog(final int type) {
        String message = "";
        switch (type) {
            case 1:
                message = ResourceUtils.getString(R.string.is_card_top);
                break;
            case 2:
                message = ResourceUtils.getString(R.string.is_card_end);
                break;
            case 3:
                message = ResourceUtils.getString(R.string.is_card_resend);
                break;

        }
        // On confirm, the same type picks the presenter call, each with the current thread id.
        QueryDialog.Companion.show(context, message, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                if (1 == type) {
                    mPresenter.setCardTop(context, mCardInfoBean.getTid());
                } else if (2 == type) {
                    mPresenter.cardEnd(context, mCardInfoBean.getTid());
                } else if (3 == type) {
                    mPresenter.cardResend(context, mCardInfoBean.getTid());
                }
            }
        });
    }

    /**
     * 1. 点击‘邀请’按钮，移除其中的小黑点
     * 2. 并跳转到邀请好友页面
     */
    private void clickInvite() {
        // Opens the invite screen with the thread id, the allow-invite flag and the card type.
        Intent intent = ActivitySkipUtils
                .inviteFriendIntent(context, mData.tid, mCardInfoBean.getAllow_invite(), mCardInfoBean.getType());
        context.startActivity(intent);

        // The first click marks the prompt as seen for this user, then 100 ms later hides the dot
        // and restores the placeholder layout onBind would use.
        if(!Feature.INVITE_FRIEND.getDisplayed(UserInfo.getUserId() + UserInfo.getUserName())) {
            Feature.INVITE_FRIEND.setDisplayed(UserInfo.getUserId() + UserInfo.getUserName());
            // 延时移除小黑点
            retrieveView(R.id.ll_view_invite).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisible(R.id.place_holder1, true);
                    setVisible(R.id.place_holder2, false);
                    setVisible(R.id.tv_invite_prompt, false);
                }
            }, 100);
        }
    }
}
