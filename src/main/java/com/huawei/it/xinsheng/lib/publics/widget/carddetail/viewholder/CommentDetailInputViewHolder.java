/*
 * Draws one reply row in a card's comment detail, showing the author's real or masked name,
 * avatar, badges, medals, content, time and the nicknames the author has used. It also serves as
 * the view side of a CommentContract presenter. onBind fills the row from an ICardComment item,
 * and prepare wires the clicks and a font-size broadcast receiver that unBind removes. Clicks open
 * a reply dialog whose text goes to the presenter, open a delete dialog, toggle an author-only
 * filter through a VIEW_ONLY_COMMENT_NICK broadcast, open the author's space, or open the label
 * manager. The row's position is stored before a reply or delete so the presenter can read it back
 * through getPositionZ.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

/**
 * Describe:  评论 输入框UI
 */
public class CommentDetailInputViewHolder extends BaseCardViewHolder<CommentDetailPartDefinition> implements CommentContract.View, View.OnClickListener {
    private ICardComment mData;
    private CommentContract.Presenter mPresenter;
    /**
     * Layout position captured when the reply or delete dialog opens. getPositionZ returns it so
     * the presenter can apply its result to this row.
     */
    private int mCurrentPosition;
    /**
     * Registered in prepare and unregistered in unBind. It is kept so the same instance can be
     * removed.
     */
    private BroadcastReceiver mFontSizeReceiver;
    /**
     * Comma-joined mask ids of the author's used nicknames, built by getNickString. It is null
     * when there are none, and it is sent with the author-only filter.
     */
    private StringBuilder maskIdString;

    public CommentDetailInputViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.comment_detail_input);
    }

    /**
     * Progress is the base holder's loading state. onBind also ends it.
     */
    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Read by the presenter to find which row a reply or delete belongs to.
     */
    @Override
    public int getPositionZ() {
        return mCurrentPosition;
    }

    @Override
    public void onClick(View v) {
        // A guest is sent to log in, and the click stops there. A lock flag of "1" refuses the
        // reply with a toast.
        if (v.getId() == R.id.tv_reply) {
            if (GuestUtil.ifGuestGoToLogin(context)) {
                return;
            }
            if (mData.getIsLock().equals("1")) {
                ToastUtils.showToast(R.string.card_lock_cant_reply);
                return;
            }
            mCurrentPosition = getLayoutPosition();
            // The dialog opens prefilled with "@maskName " to address this author. The typed
            // comment and chosen nick go to the presenter, which is skipped if none was set.
            final CardCommentDialog cardCommentDialog = CardCommentDialog.show((Activity) context, mData.getGid(), mData.getTid(), mData.isRealNameReply(),
                    "@" + mData.getMaskName() + " ", mData.getPkYesOrNo(),
                    new CardCommentDialog.OnCommentListener() {
                        @Override
                        public void onComment(String comment, Nick selectedChoice) {
                            if (mPresenter != null) {
                                mPresenter.commentHandle(comment, selectedChoice);
                            }
                        }
                    });
            // For debate threads the PK state is set to "-1", but only after the dialog reports it
            // has finished initialising.
            if (ThreadType.DEBATE.match(mData.getTopicType())) {
                cardCommentDialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
                    @Override
                    public void initFinish() {
                        cardCommentDialog.setPKState("-1");
                    }
                });

            }


        } else if (R.id.all_speaks == v.getId()) {

            Intent intent = new Intent();
            // The temp flag "view_comment_Speaks_Uid" says whether only one author's comments are
            // shown now, and the click flips it. When it is true, "speaks" is 0 (show all);
            // otherwise it is 1 (show this author). The author's uid is stored under
            // "view_Speaks_Uid".
            boolean isShowAll = (boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid");
            AppPublicsManager.get().addTempData("view_Speaks_Uid", mData.getUid());
            if (isShowAll) {
                intent.putExtra("speaks", "0");
            } else {
                intent.putExtra("speaks", "1");
            }
            intent.putExtra("pid", mData.getPid());
            intent.putExtra("cid", mData.getCid());
            // Mask ids are sent only when switching to one author and the list was built.
            // Otherwise an empty string is sent.
            intent.putExtra("maskIdString", isShowAll || maskIdString == null ? "" : maskIdString.toString());
            Broadcast.VIEW_ONLY_COMMENT_NICK.send(intent);
        } else if (R.id.delete_floor_building == v.getId()) {//删除
            // Only the reason and class chosen in the dialog reach the presenter.
            DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String replyReason, String replyClass, String ruleId) {
                    mPresenter.deleteFloorBuilding(replyReason, replyClass);
                }
            };
            DeleteDialog deleteDialog = new DeleteDialog(context, listener);
            deleteDialog.show();
            // The position is stored after the dialog opens; it is still in place before any
            // submit can happen.
            mCurrentPosition = getLayoutPosition();
        } else if (R.id.tv_nick == v.getId() || R.id.civ_face == v.getId()) {

            // A GotoSpace value of "0" blocks opening the space. Any other value, null included,
            // opens it by mask id.
            if ("0".equals(mData.getGotoSpace())) {
                ToastUtils.showToast(R.string.str_authority_reject);
                return;
            }
            ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
        } else if (v.getId() == R.id.set_comment_label) {
            Context mContext = getContext();

            String mTid = mData.getTid();
            String mExtraCid = mData.getPid();
            // An empty or null group id marks the thread as forum, and any other value as group.
            // The comment's pid goes in as extra_pid, and extra_cid is left empty.
            String mFrom = TextUtils.isEmpty(mData.getGid()) ? "forum" : "group";


            Intent intent = ActivitySkipUtils.getIntent(mContext, XsIntent.Public.MARK_MANAGE_ACTIVITY);
            intent.putExtra("extra_tid", mTid);
            intent.putExtra("extra_source", mFrom);
            intent.putExtra("extra_pid", mExtraCid);
            intent.putExtra("extra_cid", "");
            mContext.startActivity(intent);
        }

    }

    @Override
    public void prepare() {
        // The label button is made visible only here, and only for forum threads when the user is
        // an admin with the admin switch on.
        if (ThreadSource.FORUM.match(mData.getSyncType())) {
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                setVisible(R.id.set_comment_label, true);
            }
        }
        setOnClickListener(R.id.tv_reply, this);
        setOnClickListener(R.id.delete_floor_building, this);
        setOnClickListener(R.id.all_speaks, this);
        //匿名昵称，头像
        setOnClickListener(R.id.tv_nick, this);
        setOnClickListener(R.id.civ_face, this);
        setOnClickListener(R.id.set_comment_label, this);
        TextView tvReply = (TextView) retrieveView(R.id.tv_reply);
        tvReply.setOnTouchListener(new TextViewLinkTouchListener());
        // The reply text size follows the font mode now and again on each later change broadcast.
        tvReply.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getDoubleDeckFontSize());
        FontMode.listen(mFontSizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tvReply.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getDoubleDeckFontSize());
            }
        });
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void unBind() {
        super.unBind();
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public void onBind(CommentDetailPartDefinition data) {
        // mData is read by every click handler and helper, so it is set before anything else in
        // the bind.
        mData = data.data;
        FlexboxLayout flexboxLayout = (FlexboxLayout) retrieveView(R.id.fbl_contain);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        SpannableStringBuilder spannableStringBuilder = mData.getContent();
        // A non-empty real name replaces the mask name and shows the real-name badge. Otherwise
        // the badge is hidden.
        if (!TextUtils.isEmpty(mData.getTrueUserName())) {
            setText(R.id.tv_nick, mData.getTrueUserName());
            setVisible(R.id.iv_icon_type, true);
            setImageResource(R.id.iv_icon_type, R.drawable.truename);
        } else {
            setText(R.id.tv_nick, mData.getMaskName());
            setVisible(R.id.iv_icon_type, false);
        }
        setText(R.id.tv_reply, spannableStringBuilder);
        setTextSize(R.id.tv_reply, FontMode.getFontMode().getDoubleDeckFontSize());
        if (mData.isAuther()) {
            setBackgroundRes(R.id.iv_icon_host, R.drawable.floor_flag);
            setVisible(R.id.iv_icon_host, true);
        } else {
            setVisible(R.id.iv_icon_host, false);
        }
        TextView tv_nick = (TextView) retrieveView(R.id.tv_nick);
        // The blue highlight applies only when getAuther is 2 and the mark flag is "1". Otherwise
        // the background is reset to transparent, since the holder is reused.
        if (mData.getAuther() == 2 && "1".equals(mData.getIsMark())) {
            tv_nick.setBackgroundColor(ResourceUtils.getColor(R.color.nick_exposure_background_blue));
        } else {
            tv_nick.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        }
        // The nick is black for reply-type threads and uses the header text colour for all others.
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setTextColor(R.id.tv_nick, ResourceUtils.getColor(R.color.black));
        } else {
            setTextColor(R.id.tv_nick, ResourceUtils.getColor(R.color.push_msg_header_text_color));
        }
        // This also resets maskIdString, so the author filter never sends ids left from an earlier
        // bind.
        updateExposure();
        setText(R.id.tv_time, mData.getCreateTime());

        TextView tvReply = (TextView) retrieveView(R.id.tv_reply);

        // The dimension is read as a raw complex value and converted to a float. That size then
        // replaces the font-mode size set above, and line spacing becomes 1.2 times the normal
        // spacing.
        TypedValue value = new TypedValue();
        context.getResources().getValue(R.dimen.card_font_normal, value, true);
        float textSize = TypedValue.complexToFloat(value.data);
        setTextSize(R.id.tv_reply, textSize);
        tvReply.setLineSpacing(0, 1.2F);
        RoundView headIcon = (RoundView) retrieveView(R.id.civ_face);
        headIcon.setType(0);
        // The default portrait serves as both placeholder and error image.
        ImageLoader.getInstance().loadImage(context, headIcon, mData.getMaskIcon(), R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
        // Ends any loading indicator left from a previous use of this holder.
        hideProgress();
        retrieveView(R.id.iv_viewpoint).setVisibility(View.GONE);

        // Only admins with the switch on see the delete button, and only on non-reply forum
        // posts. It is hidden in every other case.
        if (!mData.isReply()) {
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
        // With no medal record, only the fixed first child of the box remains. Otherwise the medal
        // icons are rebuilt.
        if (mData.getMedalRecord() == null) {
            deleteMedal(flexboxLayout);
        } else {
            addMedal(flexboxLayout);
        }
        // The label reads "speaks" while the author-only filter is on, and "all_speaks" otherwise.
        // The button itself is always shown.
        if ((boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid")) {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.all_speaks));
        }
        setVisible(R.id.all_speaks, true);
        setNickDayOrNight();
        // The top margin is 17 dp for the first reply and 2 dp for the rest. Any failure, such as
        // missing or non-margin layout params, is swallowed and leaves the margin as it was.
        try {
            if (mData.isFirst()) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
                layoutParams.topMargin = ResourceUtils.dpToPx(17);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
                layoutParams.topMargin = ResourceUtils.dpToPx(2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Child 0 of the box is a fixed view, and medal i goes at child i+1. deleteMedal first clears
     * every child after index 0, so each lookup finds nothing and a new 16×16 dp ImageView is
     * added, with a padding_2 left margin and FIT_XY scaling. Three medals leave the box with four
     * children.
     */
    private void addMedal(FlexboxLayout flexboxLayout) {

        deleteMedal(flexboxLayout);
        int childTen = mData.getMedalRecord().size();
        for (int i = 0; i < childTen; i++) {
            ImageView image = (ImageView) flexboxLayout.getChildAt(i + 1);
            if (image == null) {
                image = new ImageView(context);
                flexboxLayout.addView(image, new FlexboxLayout.LayoutParams(0, 0));
                ViewGroup.MarginLayoutParams imageParams = (FlexboxLayout.LayoutParams) image.getLayoutParams();
                imageParams.width = ResourceUtils.dpToPx(16);
                imageParams.height = ResourceUtils.dpToPx(16);
                imageParams.setMargins((int) ResourceUtils.getDimension(R.dimen.padding_2), 0, 0, 0);
                image.setLayoutParams(imageParams);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MedalResult medal = mData.getMedalRecord().get(i);
            ImageLoader.getInstance().loadImage(context, image, medal.getSmallAttach());
        }
    }

    /**
     * Removes every child after the first. With one child or none it does nothing.
     */
    private void deleteMedal(FlexboxLayout flexboxLayout) {
        if (flexboxLayout.getChildCount() > 1) {
            flexboxLayout.removeViews(1, flexboxLayout.getChildCount() - 1);
        }
    }


    /**
     * A null or empty list hides the exposure row and clears maskIdString, so the author filter
     * then sends an empty id list.
     */
    private void updateExposure() {
        if (mData.getUsedMaskList() == null || mData.getUsedMaskList().isEmpty()) {
            maskIdString = null;
            setVisible(R.id.fbl_nick_exposure, false);

        } else {
            setNickexposure();
        }
    }

    /**
     * Joins mask names with commas and rebuilds maskIdString from the same list as a side effect.
     * Only the names lose their trailing comma: nicks A(1) and B(2) return "A,B" and leave
     * maskIdString "1,2,". An empty list makes substring throw; the exception is caught and an
     * empty string is returned.
     */
    private String getNickString(List<NickexposureBean.NickData> userNicks) {
        StringBuilder builder = new StringBuilder();
        maskIdString = new StringBuilder();
        for (NickexposureBean.NickData nick : userNicks) {
            builder.append(nick.maskName + ",");
            maskIdString.append(nick.maskId + ",");
        }
        try {
            return builder.substring(0, builder.length() - 1);
        } catch (Exception e) {
        }
        return builder.toString();
    }


    /**
     * Shows the exposure row with the card_avatar prefix followed by the joined nicknames.
     */
    private void setNickexposure() {
        setVisible(R.id.fbl_nick_exposure, true);
        FlexboxLayout nick_exposure = (FlexboxLayout) retrieveView(R.id.fbl_nick_exposure);
        nick_exposure.setFlexWrap(FlexWrap.WRAP);
        nick_exposure.setBackgroundColor(ResourceUtils.getColor(R.color.nick_exposure_background_blue));
        setText(R.id.nick_exposure, ResourceUtils.getString(R.string.card_avatar) + getNickString(mData.getUsedMaskList()));

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a CommentContract.Presenter, or the cast throws.
        mPresenter = (CommentContract.Presenter) presenter;
    }

    @Override
    public void scrollToCenter(int position) {
    }

    @Override
    public BaseView getView() {
        return this;
    }

    /**
     * The result string is not used; only the default toast is shown.
     */
    @Override
    public void commentSuccess(String result) {
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String errorcode) {
    }

    /**
     * Reapplies the exposure background, the divider colour and the label icon on every bind.
     */
    private void setNickDayOrNight() {
        setBackgroundRes(R.id.fbl_nick_exposure, R.color.nick_exposure_background_blue);
        setBackgroundRes(R.id.line_1, R.color.gray_1);
        setImageResource(R.id.set_comment_label, R.drawable.icon_comment_set_label);
    }
}
