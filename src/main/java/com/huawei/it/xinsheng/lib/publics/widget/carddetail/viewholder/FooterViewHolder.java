/*
 * Binds the footer row of a post or reply in a card-detail list: time, praise and comment counts,
 * a stand/against (PK) vote bar for debate or PK items, a menu and a translate button. onBind
 * picks which sections show from the bound ICardFooter, then updateView redraws counts and icons
 * from that same object. Clicks go to a StoreyHandleContract.Presenter, which reports back through
 * the View callbacks here, each of which redraws. prepare registers a broadcast receiver that
 * edits the bound counts when a matching praise event arrives, and unBind unregisters it only
 * under the conditions it checks.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;

import app.utils.ResourceUtils;
import common.base.lib.util.NumberHelper;

import java.util.List;

import z.td.component.constant.Broadcast;

/*
 *  Description FooterViewHolder 帖子，回复的footer视图holder 评论，点赞等
 */
public class FooterViewHolder extends BaseCardViewHolder<FooterPartDefinition> implements StoreyHandleContract.View, View.OnClickListener {

    /**
     * Set through setPresenter and must be present before onBind, since onBind calls
     * canShowStoreyMenu on it unconditionally.
     */
    private StoreyHandleContract.Presenter mPresenter;
    /**
     * Data from the latest onBind, null until then; the receiver, the click handlers and
     * updateView all read it, and the receiver writes counts into it directly.
     */
    private ICardFooter mCardFooter;
    /**
     * Layout position captured when a comment dialog opens; -1 means none pending, so
     * getCommentPosition falls back to the adapter position. Both comment callbacks reset it to
     * -1.
     */
    private int mCurrentPosition = -1;
    /**
     * Prefixed to every count text so the number sits apart from its icon.
     */
    private String space = " ";

    private BroadcastReceiver praiseReceiver;
    /**
     * True while a comment dialog opened from a reply footer is showing; clickComment sets it and
     * the dialog's dismiss listener clears it, and unBind skips unregistering while it is true.
     */
    private boolean isReply;

    /**
     * Inflates item_card_footer through the base holder.
     */
    public FooterViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_footer);
    }

    @Override
    public void onBind(FooterPartDefinition partDefinition) {
        mCardFooter = partDefinition.data;
        setText(R.id.tv_reply_time, mCardFooter.getTime());

        // Plain replies: no menu, no PK bar, praise shown, translate only for synced cards.
        if (mCardFooter.isReply() && !mCardFooter.isPk()) {
            setVisible(R.id.ll_menu, false);
            setVisible(R.id.ll_pk_footer, false);
            setVisible(R.id.ll_praise, true);
            if (mCardFooter.isSyncCard()) {
                setVisible(R.id.ll_translate, true);
            } else {
                setVisible(R.id.ll_translate, false);
            }
        } else {
            setVisible(R.id.ll_translate, false);
            // PK replies reach here: menu hidden, translate again follows the sync flag, and the
            // debate/PK check below then shows the vote bar.
            if (mCardFooter.isReply()) {
                setVisible(R.id.ll_menu, false);
                if (mCardFooter.isSyncCard()) {
                    //翻译
                    setVisible(R.id.ll_translate, true);
                } else {
                    setVisible(R.id.ll_translate, false);
                }
            } else {
                // Top-level items show the menu unless all four conditions below hold: the
                // viewer's mask id matches this item's, the viewer is not an admin with the admin
                // switch on, sync_translation is not "1", and the topic is a debate or PK.
                setVisible(R.id.ll_menu, true);
                // 层主，管理员（同步不是自己），辩论类型不能举报
                if (NickInfo.getMaskId().equals(mCardFooter.getMaskId()) && !(UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) && !"1".equals(mCardFooter.getSync_translation())
                        && (ThreadType.DEBATE.match(mCardFooter.getTopicType()) || mCardFooter.isPk())) {
                    setVisible(R.id.ll_menu, false);
                }
            }

            // Debate topics and PK items swap the praise button for the stand/against bar; both
            // layouts keep the comment button.
            if (!ThreadType.DEBATE.match(mCardFooter.getTopicType()) && !mCardFooter.isPk()) {
                setVisible(R.id.ll_pk_footer, false);
                setVisible(R.id.ll_praise, true);
                setVisible(R.id.ll_comment, true);
            } else {
                setVisible(R.id.ll_praise, false);
                setVisible(R.id.ll_comment, true);
                setVisible(R.id.ll_pk_footer, true);
                setPkPraiseStatus();
                setText(R.id.tv_standby, mCardFooter.getPkTipsYes());
                setText(R.id.tv_against, mCardFooter.getPkTipsNo());
            }
        }
        // Overrides every ll_menu choice made above, so the presenter alone decides whether the
        // menu is visible.
        setVisible(R.id.ll_menu, mPresenter.canShowStoreyMenu());

        setMarginLeft();
        // Redraws counts, lock icons and praise state from mCardFooter, then clears any loading
        // indicator still shown on this holder.
        updateView();
        hideProgress();
    }

    /**
     * Edits the row's existing layout params in place, forcing the left margin from the dimen
     * resource and zeroing the right one.
     */
    private void setMarginLeft() {
        ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) convertView.getLayoutParams());
        lp.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);
        lp.rightMargin = 0;
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.ll_menu, this);
        setOnClickListener(R.id.ll_praise, this);
        setOnClickListener(R.id.ll_comment, this);
        setOnClickListener(R.id.ll_translate, this);
        setOnClickListener(R.id.tv_standby, this);
        setOnClickListener(R.id.tv_against, this);

        praiseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "pk" 0 means a plain praise change and 1 a PK vote; "yesOrNo" 1 means the stand
                // side and 2 the against side; missing ints read as -1, which no branch acts on.
                String pid = intent.getStringExtra("pid");
                String istips = intent.getStringExtra("istips");
                int yesOrNo = intent.getIntExtra("pk", -1);
                int standOrAindOrNot = intent.getIntExtra("yesOrNo", -1);

                // Comment footers ignore the event, and only a non-empty pid equal to this
                // footer's pid is applied, so each holder updates just its own item. Footer types
                // other than the two beans are skipped.
                if (!mCardFooter.getIsComment()) {
                    if (!TextUtils.isEmpty(pid) && pid.equals(mCardFooter.getPid())) {
                        if (mCardFooter instanceof CardFooterBean) {
                            cardFooter(yesOrNo, standOrAindOrNot, istips);
                        } else if (mCardFooter instanceof ReplyFooterBean) {
                            replyFooter(yesOrNo, standOrAindOrNot, istips);
                        }
                    }
                }

            }
        };
        //点赞接受通知，更新UI
        Broadcast.FOOTER_VIEW_HOLDER_PRAISE.registerReceiver(praiseReceiver);
    }

    /**
     * Stores istips, then moves one counter by one. With pk 0, tipscount "5" becomes "6" when
     * istips is "1" and "4" otherwise. With pk 1 and side 1, pkTipsYes rises only when istips is
     * "1"; with side 2, pkTipsNO rises only when istips is "2"; otherwise each drops by one.
     */
    private void cardFooter(int yesOrNo, int standOrAindOrNot, String istips) {
        ((CardFooterBean) mCardFooter).extra.istips = istips;
        if (-1 != yesOrNo && 0 == yesOrNo) {
            if ("1".equals(istips)) {
                ((CardFooterBean) mCardFooter).extra.tipscount = CardDataUtil.stringToInteger(((CardFooterBean) mCardFooter).extra.tipscount) + 1 + "";
            } else {
                ((CardFooterBean) mCardFooter).extra.tipscount = CardDataUtil.stringToInteger(((CardFooterBean) mCardFooter).extra.tipscount) - 1 + "";

            }
            updateView();
        } else if (-1 != yesOrNo && 1 == yesOrNo) {
            // A PK event whose side is neither 1 nor 2 changes no counter but still redraws.
            if (-1 != standOrAindOrNot && 1 == standOrAindOrNot) {
                if ("1".equals(istips)) {
                    ((CardFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.stringToInteger(mCardFooter.getPkTipsYes()) + 1;
                } else {
                    ((CardFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.stringToInteger(mCardFooter.getPkTipsYes()) - 1;
                }

            } else if (-1 != standOrAindOrNot && 2 == standOrAindOrNot) {
                if ("2".equals(istips)) {
                    ((CardFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.stringToInteger(mCardFooter.getPkTipsNo()) + 1;
                } else {
                    ((CardFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.stringToInteger(mCardFooter.getPkTipsNo()) - 1;
                }
            }
            updateView();
        }
    }

    /**
     * Same rules as cardFooter, applied to ReplyFooterBean, whose praise counter field is
     * tipsCount.
     */
    private void replyFooter(int yesOrNo, int standOrAindOrNot, String istips) {
        ((ReplyFooterBean) mCardFooter).extra.istips = istips;
        if (-1 != yesOrNo && 0 == yesOrNo) {
            if ("1".equals(istips)) {
                ((ReplyFooterBean) mCardFooter).extra.tipsCount = CardDataUtil.stringToInteger(((ReplyFooterBean) mCardFooter).extra.tipsCount) + 1 + "";
            } else {
                ((ReplyFooterBean) mCardFooter).extra.tipsCount = CardDataUtil.stringToInteger(((ReplyFooterBean) mCardFooter).extra.tipsCount) - 1 + "";
            }
            updateView();
        } else if (-1 != yesOrNo && 1 == yesOrNo) {
            if (-1 != standOrAindOrNot && 1 == standOrAindOrNot) {
                if ("1".equals(istips)) {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.stringToInteger(mCardFooter.getPkTipsYes()) + 1;
                } else {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.stringToInteger(mCardFooter.getPkTipsYes()) - 1;
                }
            } else if (-1 != standOrAindOrNot && 2 == standOrAindOrNot) {
                if ("2".equals(istips)) {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.stringToInteger(mCardFooter.getPkTipsNo()) + 1;
                } else {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.stringToInteger(mCardFooter.getPkTipsNo()) - 1;
                }
            }
            updateView();
        }
    }

    /**
     * Praise and both vote buttons pass the same guards in order: a locked item stops silently, a
     * guest is sent to login, and a fast double click is dropped. Only then does the presenter
     * run.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_menu) {
            mPresenter.showStoreyMenu(view);
        } else if (view.getId() == R.id.ll_praise) {
            if ("1".equals(mCardFooter.getIsLock())) return;
            if (GuestUtil.ifGuestGoToLogin(context)) return;
            if (XsViewUtil.isFastDoubleClick()) return;
            mPresenter.praiseHandle();
        } else if (view.getId() == R.id.ll_comment) {
            if (GuestUtil.ifGuestGoToLogin(context)) return;
            clickComment("-1");
        } else if (view.getId() == R.id.ll_translate) {
            mPresenter.translateClick();
        } else if (view.getId() == R.id.tv_standby) {
            if ("1".equals(mCardFooter.getIsLock())) return;
            if (GuestUtil.ifGuestGoToLogin(context)) return;
            if (XsViewUtil.isFastDoubleClick()) return;
            // "1" votes for the stand side and "2" for the against side, matching the istips
            // values the receiver later compares.
            mPresenter.praiseHandlePk("1");
        } else if (view.getId() == R.id.tv_against) {
            if ("1".equals(mCardFooter.getIsLock())) return;
            if (GuestUtil.ifGuestGoToLogin(context)) return;
            if (XsViewUtil.isFastDoubleClick()) return;
            mPresenter.praiseHandlePk("2");
        }
    }

    @Override
    public void unBind() {
        // Unregisters only for reply footers with no comment dialog open from this holder; in
        // every other case the receiver stays registered.
        super.unBind();
        if (mCardFooter.isReply() && !isReply) {
            Broadcast.unregisterReceiver(praiseReceiver);
        }
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void commentSuccess(String content) {
        updateView();
        mCurrentPosition = -1;
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String msg) {
        mCurrentPosition = -1;
    }

    @Override
    public void praiseSuccess() {
        IntegralManager.toast(R.string.card_praise_success);
        updateView();
    }

    @Override
    public void cancelPraiseSuccess() {
        IntegralManager.toast(R.string.card_cancel_praise_success);
        updateView();
    }

    @Override
    public void praiseSuccessPk(String offendID) {
        // offendID "1" gives the top toast; any other value, including null, gives the step-on
        // toast.
        if ("1".equals(offendID)) {
            IntegralManager.toast(R.string.has_top);
        } else {
            IntegralManager.toast(R.string.has_stepon);
        }
        updateView();
    }

    @Override
    public void cancelPraisePkSuccess(String offendID) {
        if ("1".equals(offendID)) {
            IntegralManager.toast(R.string.cancel_top);
        } else {
            IntegralManager.toast(R.string.cancel_stepon);
        }
        updateView();
    }

    @Override
    public Context getContext() {
        return context;
    }

    private boolean isCardLock() {
        // "1" means locked; updateView and setPkPraiseStatus use this to choose greyed drawables.
        return "1".equals(mCardFooter.getIsLock());
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPositionZ() {
        return getPosition();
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
    public void showTip(String content) {
        IntegralManager.toast(content);
    }

    @Override
    public boolean isViewOnlyAuthor() {
        // The stored value is cast and unboxed, so the key must hold a Boolean; a missing value
        // cannot be unboxed.
        return (boolean) AppPublicsManager.get().getTempData("view_author_only");
    }

    @Override
    public int getCommentPosition() {
        // Prefers the position captured when the comment dialog opened, because the row may have
        // moved since.
        return mCurrentPosition == -1 ? getAdapterPosition() : mCurrentPosition;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a StoreyHandleContract.Presenter; any other BasePresenter fails here.
        mPresenter = (StoreyHandleContract.Presenter) presenter;
    }

    @Override
    public void scrollToCenter(int pos) {
        // Scrolls so the item's top sits half a screen height from the top of the list; with a
        // 2000 px screen the offset is 1000. Other layout managers do not scroll.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, ScreenManager.getHeight(context) / 2);
        }
    }

    /**
     * 重新计算点赞，踩个数
     */
    private void updateView() {
        // 更新加锁状态
        setLockState();
        // 更新点赞个数
        setText(R.id.tv_praise, space + NumberHelper.formatCount(mCardFooter.getPraiseCount()));
        // 更新评论个数视图
        setText(R.id.tv_comment, space + NumberHelper.formatCount(mCardFooter.getReplyCount() + ""));
        //pk视图的点赞踩视图
        setPkPraiseStatus();
        // PK counts are rewritten on every redraw, even when the vote bar is hidden.
        setText(R.id.tv_standby, space + NumberHelper.formatCount(mCardFooter.getPkTipsYes() + ""));
        setText(R.id.tv_against, space + NumberHelper.formatCount(mCardFooter.getPkTipsNo() + ""));
        // The praise icon pair is swapped only for non-PK items; PK state is shown by the
        // drawables chosen in setPkPraiseStatus.
        if (!mCardFooter.isPk()) {
            if (mCardFooter.isPrasie()) {
                //点赞时
                setVisible(R.id.iv_praise, false);
                setVisible(R.id.iv_praised, true);
            } else {
                setVisible(R.id.iv_praise, true);
                setVisible(R.id.iv_praised, false);
            }

        }

    }

    /**
     * 评论item, 立场lable的设置
     */
    private void setPkPraiseStatus() {
        // "1" highlights the stand label, "2" the against label, any other value leaves both
        // unhighlighted; a locked item uses the disabled variant of each drawable.
        if ("1".equals(mCardFooter.getPrasie())) {  // 赞
            setDrawableLeft(R.id.tv_standby, ResourceUtils.getDrawable(isCardLock() ? R.drawable.pk_icon_standby_label_disable : R.drawable.pk_icon_standby_label));
            setDrawableLeft(R.id.tv_against, ResourceUtils.getDrawable(isCardLock() ? R.drawable.icon_pk_against_labeled_normal_disable : R.drawable.icon_pk_against_labeled_normal));
        } else if ("2".equals(mCardFooter.getPrasie())) { //踩
            setDrawableLeft(R.id.tv_standby, ResourceUtils.getDrawable(isCardLock() ? R.drawable.pk_icon_standby_labeled_normal_disable : R.drawable.pk_icon_standby_labeled_normal));
            setDrawableLeft(R.id.tv_against, ResourceUtils.getDrawable(isCardLock() ? R.drawable.icon_pk_against_label_disable : R.drawable.icon_pk_against_label));
        } else {  //未点
            setDrawableLeft(R.id.tv_standby, ResourceUtils.getDrawable(isCardLock() ? R.drawable.pk_icon_standby_labeled_normal_disable : R.drawable.pk_icon_standby_labeled_normal));
            setDrawableLeft(R.id.tv_against, ResourceUtils.getDrawable(isCardLock() ? R.drawable.icon_pk_against_labeled_normal_disable : R.drawable.icon_pk_against_labeled_normal));
        }
    }

    private void clickComment(String offendID) {
        // A banned user gets a toast and stops here; a locked item stops without feedback.
        if (BanInfoManager.checkBannedAndToast(context)) return;
        //被锁
        if ("1".equals(mCardFooter.getIsLock()))
            return;
        // Marks the dialog as open for a reply so unBind keeps the receiver registered until
        // dismissal.
        if (mCardFooter.isReply())
            isReply = true;
        // Layout position at click time, later returned by getCommentPosition while the comment is
        // in flight.
        mCurrentPosition = getLayoutPosition();
        final CardCommentDialog cardCommentDialog = CardCommentDialog.show((Activity) context, mCardFooter.getGid(), mCardFooter.getTid(), mCardFooter.isRealNameReply(), !TextUtils.isEmpty("") ? "@" : "", new CardCommentDialog.OnCommentListener() {
            @Override
            public void onComment(String content, Nick nick) {
                // The two-argument callback forwards with no topic list; either way only the task
                // id and chosen nick reach the presenter, and nothing is sent while it is null.
                onComment(content, nick, null);
            }

            @Override
            public void onComment(String taskId, Nick selectedUid, List<String> topicidList) {
                if (mPresenter != null) {
                    mPresenter.commentHandle(taskId, selectedUid);
                }
            }
        });
        if (mCardFooter.isReply()) {
            // Dismissal clears isReply so a later unBind can unregister the receiver.
            cardCommentDialog.setonDismissListener(new CardCommentDialog.OnDismissListener() {
                @Override
                public void initDismiss() {
                    isReply = false;
                }
            });
        }
        // The PK state waits until the dialog reports its setup is finished, then receives the
        // offendID this click passed in.
        cardCommentDialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
            @Override
            public void initFinish() {
                cardCommentDialog.setPKState(offendID);
            }
        });
    }

    /**
     * 加锁状态， 需要设置为灰色
     */
    private void setLockState() {
        // The comment icon and the praised icon switch to disabled variants on locked items.
        setBackgroundRes(R.id.iv_comment, isCardLock() ? R.drawable.icon_common_comment_handle_disable : R.drawable.icon_common_comment_handle);
        setBackgroundRes(R.id.iv_praised, isCardLock() ? R.drawable.icon_common_praise_handle_over_disable : R.drawable.icon_common_praise_handle_over);
    }
}
