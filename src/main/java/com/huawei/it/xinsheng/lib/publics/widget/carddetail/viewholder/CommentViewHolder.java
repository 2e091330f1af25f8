/*
 * Binds one comment floor of a card detail list and handles the actions on it. onBind fills in the
 * nick, content, time, avatar, author flag, nick highlight, exposed mask list, admin delete
 * button, medal icons and the speaks toggle from the row's ICardComment data. Clicks on the reply,
 * nick, avatar, delete and speaks views lead to a reply dialog, a jump to the user's space, a
 * delete dialog or a broadcast. Reply and delete record the row's layout position before the
 * presenter acts, and the presenter reads it back through getPositionZ. prepare registers a
 * receiver for nick updates, and unBind unregisters it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

/**
 * 功能: 评论
 **/
public class CommentViewHolder extends BaseCardViewHolder<CommentPartDefinition> implements View.OnClickListener, CommentContract.View {
    private CommentContract.Presenter mPresenter;
    private ICardComment mData;
    private int mCurrentPosition;
    /**
     * Comma-terminated mask ids built by getNickString. It is null when the comment has no used
     * masks. The all_speaks click reads it.
     */
    private StringBuilder maskIdString;
    /**
     * Registered in prepare and released in unBind; it holds the holder, so the two calls must
     * stay paired.
     */
    private BroadcastReceiver broadcastReceiver;

    public CommentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_storey);
    }

    @Override
    public void onBind(CommentPartDefinition partDefinition) {
        mData = partDefinition.data;
        FlexboxLayout flexbox = retrieveView(R.id.fbl_contain);
        flexbox.setFlexWrap(1);
        // A non-empty real name is shown with the real-name badge; otherwise the mask name is
        // shown and the badge is hidden.
        if (!TextUtils.isEmpty(mData.getTrueUserName())) {
            setText(R.id.tv_nick, mData.getTrueUserName());
            setVisible(R.id.iv_icon_type, true);
            setImageResource(R.id.iv_icon_type, R.drawable.truename);
        } else {
            setText(R.id.tv_nick, mData.getMaskName());
            setVisible(R.id.iv_icon_type, false);
        }
        setText(R.id.tv_reply, mData.getContent());

        // Both branches set visibility, so a recycled row does not keep an earlier author flag.
        if (mData.isAuther()) {
            setBackgroundRes(R.id.iv_icon_host, R.drawable.floor_flag);
            setVisible(R.id.iv_icon_host, true);
        } else {
            setVisible(R.id.iv_icon_host, false);
        }

        TextView nick = retrieveView(R.id.tv_nick);
        // The highlight applies only when getAuther() is 2 and the mark flag is "1"; every other
        // row is reset to transparent.
        if (2 == mData.getAuther() && "1".equals(mData.getIsMark())) {
            nick.setBackgroundColor(ResourceUtils.getColor(R.color.nick_exposure_background_blue));
        } else {
            nick.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        }

        // Reply-type entries get a black nick and all other types blue. prepare also wires nick
        // and avatar clicks only for non-reply types.
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setTextColor(R.id.tv_nick, ResourceUtils.getColor(R.color.black));
        } else {
            setTextColor(R.id.tv_nick, ResourceUtils.getColor(R.color.blue));
        }

        updateExposure();

        setText(R.id.tv_time, mData.getCreateTime());

        TextView comment = retrieveView(R.id.tv_reply);
        // No extra pixels are added, and the line height is multiplied by 1.2.
        comment.setLineSpacing(0, 1.2f);
        dispFace();
        hideProgress();
        // Reply entries never show the delete button, whatever the user's admin state.
        if (!mData.isReply()) {
            // Only an admin with the admin switch on sees delete, and only on forum-synced floors.
            // Visibility is set on every bind, so a recycled row never keeps an earlier state.
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                if (ThreadSource.FORUM.match(mData.getSyncType())) {
                    setVisible(R.id.delete_floor_building, true);
                    setImageDrawable(R.id.delete_floor_building, context.getResources().getDrawable(R.drawable.icon_comment_delete_normal));
                } else {
                    setVisible(R.id.delete_floor_building, false);
                }
            } else {
                setVisible(R.id.delete_floor_building, false);
            }
        } else {
            setVisible(R.id.delete_floor_building, false);
        }
        // Medal icons are either rebuilt or removed on every bind, so icons from a previous
        // comment never stay on a recycled row.
        if (mData.getMedalRecord() != null) {
            addMedal(flexbox);
        } else {
            deleteMedal(flexbox);
        }
        setSpeaksView();
    }

    /**
     * With a null or empty mask list, maskIdString is cleared as well, so a later all_speaks click
     * sends an empty id string.
     */
    private void updateExposure() {
        if (mData.getUsedMaskList() == null || mData.getUsedMaskList().isEmpty()) {
            maskIdString = null;
            setVisible(R.id.fbl_nick_exposure, false);
        } else {
            setNickexposure();
        }
    }

    private void setNickexposure() {
        setVisible(R.id.fbl_nick_exposure, true);

        FlexboxLayout flexbox = retrieveView(R.id.fbl_nick_exposure);
        flexbox.setFlexWrap(1);
        flexbox.setBackgroundColor(ResourceUtils.getColor(R.color.nick_exposure_background_blue));

        // The label text is the card_avatar string followed directly by the joined mask names.
        setText(R.id.nick_exposure, ResourceUtils.getString(R.string.card_avatar) + getNickString(mData.getUsedMaskList()));
    }

    /**
     * Joins the mask names and the mask ids of the list in one pass. Example: masks (A, 11) and
     * (B, 12) give the text "A,B", and maskIdString becomes "11,12,", which keeps its trailing
     * comma.
     */
    private String getNickString(List<NickexposureBean.NickData> nickDatas) {
        StringBuilder sbMaskName = new StringBuilder();
        this.maskIdString = new StringBuilder();
        for (NickexposureBean.NickData nickData : nickDatas) {
            sbMaskName.append(nickData.maskName + ",");
            this.maskIdString.append(nickData.maskId + ",");
        }
        try {
            // drop the trailing comma
            return sbMaskName.substring(0, sbMaskName.length() - 1);
        } catch (Exception e) {

        }
        // Reached only when the builder is empty and substring(0, -1) throws; the result is then
        // an empty string. updateExposure never passes an empty list.
        return sbMaskName.toString();

    }

    /**
     * Keeps child 0 and removes every view after it; with one child or none, nothing changes.
     */
    private void deleteMedal(FlexboxLayout flexbox) {
        if (flexbox.getChildCount() > 1) {
            flexbox.removeViews(1, flexbox.getChildCount() - 1);
        }
    }

    /**
     * Rebuilds the medal icons after child 0, one per MedalResult in list order.
     */
    private void addMedal(FlexboxLayout flexbox) {
        deleteMedal(flexbox);
        int size = mData.getMedalRecord().size();

        // child 0 is kept; medal icons follow it
        for (int i = 0; i < size; i++) {
            // deleteMedal has just removed every child after index 0, so this lookup returns null
            // and each medal gets a newly created icon.
            ImageView view = (ImageView) flexbox.getChildAt(i + 1);
            if (view == null) {
                view = new ImageView(context);
                // The 0x0 params are replaced at once with a 16dp square and a padding_2 left
                // margin.
                flexbox.addView(view, new FlexboxLayout.LayoutParams(0, 0));
                FlexboxLayout.LayoutParams layoutParams = ((FlexboxLayout.LayoutParams) view.getLayoutParams());
                layoutParams.width = ResourceUtils.dpToPx(16);
                layoutParams.height = ResourceUtils.dpToPx(16);
                layoutParams.setMargins((int) ResourceUtils.getDimension(R.dimen.padding_2), 0, 0, 0);
                view.setLayoutParams(layoutParams);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MedalResult medalResult = mData.getMedalRecord().get(i);
            ImageLoader.getInstance().loadImage(context, view, medalResult.getSmallAttach());
        }
    }

    private void setSpeaksView() {
        // The temp value is unboxed to boolean, so "view_Speaks_only" must be stored before any
        // bind, or the unboxing throws NullPointerException.
        boolean isViewSpeaksOnly = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
        if (isViewSpeaksOnly) {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.all_speaks));
        }
        // The label shows the current mode. When speaks-only is on, the speaks text appears;
        // otherwise the all_speaks text appears. The label is visible in both cases.
        setVisible(R.id.all_speaks, true);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (CommentContract.Presenter) presenter;
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void commentSuccess(String msg) {
        // Unlike the input row, neither callback resets mCurrentPosition here; it keeps the last
        // clicked position.
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String errorCode) {
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public Context getContext() {
        return context;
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
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void scrollToCenter(int position) {
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        }
    }

    /**
     * Returns the layout position recorded by the last reply or delete click, or 0 if neither has
     * happened on this holder.
     */
    @Override
    public int getPositionZ() {
        return mCurrentPosition;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reply) {
            clickReply();
        } else if (v.getId() == R.id.tv_nick || v.getId() == R.id.civ_face) {
            // A gotoSpace value of "0" blocks the jump; any other value, including null, opens the
            // space of this comment's mask id.
            if ("0".equals(mData.getGotoSpace())) {
                ToastUtils.showToast(R.string.str_authority_reject);
                return;
            }
            ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
        } else if (v.getId() == R.id.delete_floor_building) {
            // The dialog supplies gid and tid, and its content is ignored. mPresenter is not
            // null-checked on this path.
            DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String gid, String tid, String content) {
                    mPresenter.deleteFloorBuilding(gid, tid);
                }
            };
            new DeleteDialog(context, listener).show();
            // Recorded right after the dialog shows; onSubmit runs later, so the presenter finds
            // the position already set.
            mCurrentPosition = getLayoutPosition();
        } else if (v.getId() == R.id.all_speaks) {
            // Broadcasts a switch of view mode. If speaks-only is on, it sends speaks "0";
            // otherwise it sends "1". The commenter's uid is stored in temp data first.
            Intent intent = new Intent();
            boolean isViewSpeaksOnly = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
            AppPublicsManager.get().addTempData("view_Speaks_Uid", mData.getUid());
            if (isViewSpeaksOnly) {
                intent.putExtra("speaks", "0");
            } else {
                intent.putExtra("speaks", "1");
            }
            intent.putExtra("cid", mData.getCid());
            // Mask ids go out only when switching into speaks-only mode. Example: with masks 11
            // and 12 and the mode off, the broadcast carries speaks "1" and "11,12,"; in every
            // other case it carries an empty string.
            intent.putExtra("maskIdString", !isViewSpeaksOnly && maskIdString != null ? maskIdString.toString() : "");
            Broadcast.VIEW_ONLY_AUTHOR.send(intent);
        }
    }

    /**
     * Applies the same guest and lock checks as the input row, then opens the dialog prefilled
     * with "@" and the mask name followed by a space, and passes the PK flag.
     */
    private void clickReply() {
        if (GuestUtil.ifGuestGoToLogin(context)) {
            return;
        }
        if ("1".equals(mData.getIsLock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        mCurrentPosition = getLayoutPosition();
        // The context must be an Activity, or this cast throws ClassCastException.
        CardCommentDialog cardCommentDialog = CardCommentDialog.show((Activity) context, mData.getGid(), mData.getTid(), mData.isRealNameReply(),
                "@" + mData.getMaskName() + " ", mData.getPkYesOrNo(),
                new CardCommentDialog.OnCommentListener() {
                    @Override
                    public void onComment(String content, Nick nick) {
                        if (mPresenter != null)
                            mPresenter.commentHandle(content, nick);
                    }
                });
        // For debate threads the PK state is set inside initFinish, so it is applied once the
        // dialog reports that it has finished setting up, not directly after show.
        if (ThreadType.DEBATE.match(mData.getTopicType())) {
            cardCommentDialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
                @Override
                public void initFinish() {
                    cardCommentDialog.setPKState("-1");
                }
            });
        }
    }

    /**
     * Reads mData to choose which clicks to wire, so mData must already be assigned here; if it is
     * null, the call throws.
     */
    @Override
    public void prepare() {
        TextView tvReply = retrieveView(R.id.tv_reply);
        // The reply text takes its size from the current FontMode setting.
        setTextSize(R.id.tv_reply, FontMode.getFontMode().getDoubleDeckFontSize());
        tvReply.setOnTouchListener(new TextViewLinkTouchListener());
        setOnClickListener(R.id.tv_reply, this);
        setOnClickListener(R.id.delete_floor_building, this);
        if (!ThreadType.REPLY.match(mData.getTopicType())) {
            setOnClickListener(R.id.tv_nick, this);
            setOnClickListener(R.id.civ_face, this);
        }
        setOnClickListener(R.id.all_speaks, this);

        // refresh the nick exposure when the updated list contains this commenter's mask
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null or empty list is ignored. The first entry whose mask id equals this
                // comment's mask id replaces the whole used-mask list and refreshes the exposure
                // row.
                List<NickexposureBean.NickData> nickDatas = (List<NickexposureBean.NickData>) intent.getSerializableExtra("nickDatas");
                if (nickDatas != null && !nickDatas.isEmpty()) {
                    for (NickexposureBean.NickData nickData : nickDatas) {
                        if (!TextUtils.isEmpty(nickData.maskId) && nickData.maskId.equals(mData.getMaskId())) {
                            mData.setUsedMaskList(nickDatas);
                            updateExposure();
                            return;
                        }
                    }
                }
            }
        };
        // Each call to prepare registers a new receiver; unBind is the only place it is released.
        Broadcast.UPDATE_NICK.registerReceiver(broadcastReceiver);

    }

    private void dispFace() {
        RoundView roundView = retrieveView(R.id.civ_face);
        // Unlike the input row, the avatar is loaded on every bind, from this comment's mask icon,
        // with the default portrait as placeholder and error image.
        roundView.setType(0);
        ImageLoader.getInstance().loadImage(context, roundView, mData.getMaskIcon(), R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
    }

    @Override
    public void unBind() {
        super.unBind();
        // The null check and reset keep a second unBind from unregistering the same receiver
        // twice.
        if (broadcastReceiver != null) {
            Broadcast.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
