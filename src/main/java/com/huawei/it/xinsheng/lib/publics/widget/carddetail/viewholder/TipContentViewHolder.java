/*
 * Card holder for a tip line with content that also serves as a QuestionAndAnswerContract.View for
 * its presenter. onBind fills the two texts and indents the card according to isHost. A tap
 * anywhere on the card calls the presenter's start, and the presenter can in turn ask the holder
 * to scroll a position toward the screen middle, show or hide loading, or toast a tip.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.QuestionAndAnswerContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;

import app.utils.ResourceUtils;

public class TipContentViewHolder extends BaseCardViewHolder<TipContentPartdefinition> implements QuestionAndAnswerContract.View, View.OnClickListener {
    private QuestionAndAnswerContract.Presenter mPresenter;

    public TipContentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_tip_content);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a QuestionAndAnswerContract.Presenter, and any other BasePresenter
        // throws ClassCastException.
        this.mPresenter = (QuestionAndAnswerContract.Presenter) presenter;
    }

    @Override
    public void prepare() {
        super.prepare();
        // The whole card is clickable, not just one child view.
        this.convertView.setOnClickListener(this);
    }

    @Override
    public void scrollToCenter(int position) {
        // Scrolls with an offset of half the screen height, for example 960 on a screen 1920
        // pixels tall, for both linear and staggered layout managers; any other layout manager is
        // left unscrolled.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        }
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
        return getAdapterPosition();
    }

    @Override
    public void onBind(TipContentPartdefinition data) {
        ITipContent mdata = data.data;
        setText(R.id.tv_tip, mdata.getTip());
        setText(R.id.tv_content, mdata.getContent());
        // The cast requires margin layout params from the parent, and the margins are changed in
        // place on each bind so that recycled views are reset.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        // Host entries sit flush left with a small bottom gap, and others are indented by
        // card_marging_left with no bottom gap.
        if (mdata.isHost()) {
            layoutParams.leftMargin = 0;
            layoutParams.bottomMargin = (int) ResourceUtils.getDimension(R.dimen.spacing_small);
        } else {
            layoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);
            layoutParams.bottomMargin = 0;
        }
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored until setPresenter has been called.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }
}
