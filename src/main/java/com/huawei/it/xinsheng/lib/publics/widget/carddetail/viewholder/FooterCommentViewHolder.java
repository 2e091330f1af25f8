/*
 * Renders the footer row under a card-detail floor (reply time, an admin delete icon and a
 * translate button) and serves as the view side of StoreyHandleContract. onBind sets visibility
 * from the bound ICardFooter and the user flags, re-applies margins and clears any loading state.
 * Taps go to the presenter supplied through setPresenter. The presenter calls back into the
 * praise, comment and tip methods, which toast and refresh the view. mCurrentPosition holds a
 * pending comment position, and -1 means the adapter position is used instead.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

import app.utils.ResourceUtils;

public class FooterCommentViewHolder extends BaseCardViewHolder<FooterCommentPartDefinition>
        implements StoreyHandleContract.View, View.OnClickListener {

    private StoreyHandleContract.Presenter mPresenter;
    /**
     * -1 means no pending position. commentSuccess and commentfailed both reset it to -1, so
     * getCommentPosition falls back to getAdapterPosition.
     */
    private int mCurrentPosition = -1;

    public FooterCommentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_footer_comment);
    }

    @Override
    public void prepare() {
        // Only these two views get listeners, and onClick dispatches on exactly these two ids.
        setOnClickListener(R.id.ll_translate, this);
        setOnClickListener(R.id.iv_delete, this);
    }

    private void setMarginLeft() {
        // The root view's layout params must be MarginLayoutParams, otherwise this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                convertView.getLayoutParams();
        // Both margins are set on every bind, with the right one forced to 0, so a recycled holder
        // does not keep margins from an earlier row.
        layoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);
        layoutParams.rightMargin = 0;
    }

    @Override
    public void onBind(FooterCommentPartDefinition addition) {

        ICardFooter card = addition.data;
        setText(R.id.tv_reply_time, card.getTime());
        // The delete icon needs all three conditions: admin status, the admin switch turned on,
        // and the part definition allowing it. Any false value hides it.
        setVisible(R.id.iv_delete, UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()
                && addition.canShowDeleteIcon());
        // Across all branches below, translate ends up visible only when the card is a reply and a
        // sync card. PK replies take the else path but reach the same result, and non-reply cards
        // always hide it.
        if (card.isReply() && !card.isPk()) {
            //若楼的类型为回复类型，且源楼为同步楼，楼点底部的翻译按钮需要展示
            if (card.isSyncCard()) {
                setVisible(R.id.ll_translate, true);
            } else {
                setVisible(R.id.ll_translate, false);
            }
        } else {
            setVisible(R.id.ll_translate, false);
            if (card.isReply()) {
                if (card.isSyncCard()) {
                    setVisible(R.id.ll_translate, true);
                } else {
                    setVisible(R.id.ll_translate, false);
                }
            } else {
                // 卡片 和 PK 贴，当前用户问自己提问的贴
                boolean ownCurrentTiezi = NickInfo.getMaskId().equals(card.getMaskId());

                // 自己的贴 && 没开启管理员作为普通用户的开关 && 非同步翻译 && 非辩论贴 && 非 PK 贴
                if (ownCurrentTiezi
                        && !(UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch())
                        && !"1".equals(card.getSync_translation())
                        && !ThreadType.DEBATE.match(card.getTopicType())
                        && !card.isPk()) {
                }
            }
        }

        setMarginLeft();

        // updateView runs after the visibility setup so that the lock state is applied to the
        // freshly bound row.
        updateView();

        // Ending the loading state on bind stops a recycled holder from showing a spinner left
        // over from another row's action.
        hideProgress();

    }

    private void setLockState() {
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
    public void praiseSuccess() {
        IntegralManager.toast(R.string.card_praise_success);
        updateView();
    }

    @Override
    public void praiseSuccessPk(String praiseType) {
        // A praiseType of "1" picks the has_top message. Any other value, including null, picks
        // has_stepon.
        IntegralManager.toast("1".equals(praiseType) ? R.string.has_top : R.string.has_stepon);
        updateView();
    }

    @Override
    public void cancelPraisePkSuccess(String praiseType) {

        // This uses the same mapping as praiseSuccessPk: "1" gives cancel_top, and anything else
        // gives cancel_stepon.
        IntegralManager.toast("1".equals(praiseType) ? R.string.cancel_top : R.string.cancel_stepon);
        updateView();
    }

    @Override
    public void cancelPraiseSuccess() {
        IntegralManager.toast(R.string.card_cancel_praise_success);
        updateView();
    }

    @Override
    public void commentSuccess(String s) {
        updateView();
        // The pending position is cleared after a successful comment, so the next
        // getCommentPosition uses the adapter position again.
        mCurrentPosition = -1;
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String msg) {
        mCurrentPosition = -1;
    }

    private void updateView() {
        setLockState();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (StoreyHandleContract.Presenter) presenter;
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public boolean isViewOnlyAuthor() {
        // The stored temp value is unboxed, so a Boolean must be stored under "view_author_only".
        // A null value throws NullPointerException here.
        return (boolean) AppPublicsManager.get().getTempData("view_author_only");
    }

    @Override
    public int getCommentPosition() {
        // When no position is pending, the holder's current adapter position is returned.
        // Otherwise the stored mCurrentPosition wins.
        if (mCurrentPosition == -1) {
            return getAdapterPosition();
        }
        return mCurrentPosition;
    }

    @Override
    public int getPositionZ() {
        return getPosition();
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public void scrollToCenter(int position) {
        // The offset is half the screen height, so on a 1920 px tall screen the target item's top
        // sits 960 px below the list's top. Layout managers other than these two are left
        // unscrolled.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) eRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) eRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        }
    }

    @Override
    public void showTip(String tip) {
        IntegralManager.toast(tip);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_translate) {
            mPresenter.translateClick();
        } else if (id == R.id.iv_delete) {
            // Deletion happens only when the dialog is submitted. Only type and content reach the
            // presenter, and imageStoreId is not passed on.
            DeleteDialog deleteDialog = new DeleteDialog(context, new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String type, String content, String imageStoreId) {
                    mPresenter.deleteFloorBuilding(type, content);
                }
            });
            deleteDialog.show();
        }
    }
}
