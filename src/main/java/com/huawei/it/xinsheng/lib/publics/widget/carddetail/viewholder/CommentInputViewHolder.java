package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;

/**
 * 功能: 评论 输入框
 **/
public class CommentInputViewHolder extends BaseCardViewHolder<CommentInputPartDefinition> implements View.OnClickListener, CommentContract.View {
    /**
     * Set by the presenter through setPresenter; the dialog callback checks it for null before
     * use.
     */
    private CommentContract.Presenter mPresenter;
    private ICommentInput mData;
    /**
     * Layout position of the row that opened the comment dialog. Set to -1 once a comment result
     * arrives. It starts at 0, so the fallback in getPositionZ only applies after the first
     * result.
     */
    private int mCurrentPosition;

    public CommentInputViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_comment);
    }

    @Override
    public void onBind(CommentInputPartDefinition partDefinition) {
        // Visitors get no avatar load here, so the view keeps its layout default or whatever an
        // earlier bind left in it.
        RoundView roundView = retrieveView(R.id.civ_face);
        if (!UserInfo.isVisitor()) {
            roundView.setType(0);
            ImageLoader.getInstance().loadImage(context, roundView, NickInfo.getMaskIcon(), R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
        }

        // Clears any loading state left on a recycled holder.
        hideProgress();
        // onClick reads mData, so it must be set before the row can be clicked.
        mData = partDefinition.data;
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
        // Both outcomes reset the position so later lookups use the live adapter position.
        mCurrentPosition = -1;
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String errorCode) {
        mCurrentPosition = -1;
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
    public int getPositionZ() {
        // -1 means no comment is in flight. Otherwise the position recorded on click is returned,
        // so the presenter targets the row that started the comment.
        return mCurrentPosition == -1 ? getAdapterPosition() : mCurrentPosition;
    }

    @Override
    public void scrollToCenter(int position) {
        // An offset of half the screen height puts the item's top edge near mid-screen. Other
        // layout manager types are not scrolled.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        }
    }

    @Override
    public void onClick(View v) {
        // The guest check runs first, so a visitor is sent to login before the lock state is
        // looked at.
        if (GuestUtil.ifGuestGoToLogin(context)) {
            return;
        }
        // A lock flag of "1" blocks replying. Any other value, including null, allows it.
        if ("1".equals(mData.getIsLock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        clickComment();
    }

    private void clickComment() {
        // The position is recorded before the dialog opens so the presenter can find this row when
        // the result comes back.
        mCurrentPosition = getLayoutPosition();
        // The context must be an Activity, or this cast throws.
        CardCommentDialog.show((Activity) context, mData.getGid(), mData.getTid(), mData.isRealNameReply(), new CardCommentDialog.OnCommentListener() {
            @Override
            public void onComment(String content, Nick nick) {
                if (mPresenter != null)
                    mPresenter.commentHandle(content, nick);
            }
        });
    }

    @Override
    public void prepare() {
        // The whole row opens the comment dialog.
        convertView.setOnClickListener(this);
    }

    @Override
    public void unBind() {
        super.unBind();
    }
}
