/*
 * Binds the toggle button under a reply that switches its content between expanded and collapsed.
 * onBind stores the item data and shows its button label. A click reads that data to choose the
 * direction: collapsing first scrolls the list back to the nearest earlier item of view type 1,
 * then calls the presenter, while expanding only calls the presenter. The remaining methods
 * satisfy the contract's View side by handing back this holder, its context, position and adapter,
 * and by passing tips and progress to the base class and IntegralManager.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyCollapsedContentPartDefinition;

import java.util.List;

public class ReplyCollapsedContentViewHolder extends BaseCardViewHolder<ReplyCollapsedContentPartDefinition>
        implements View.OnClickListener, ReplyCollapsedContentContract.View {

    /**
     * Set in onBind; onClick reads it without a null check, so a click must come after the first
     * bind.
     */
    private IReplyContentFexiable mData;

    /**
     * Assigned only through setPresenter; onClick calls it unguarded, so it must be set before the
     * button can be clicked.
     */
    private ReplyCollapsedContentContract.Presenter mPresenter;

    public ReplyCollapsedContentViewHolder(Context context, ViewGroup itemView) {
        super(context, itemView, R.layout.item_reply_collapsed);
    }

    @Override
    public void prepare() {
        // Runs once per holder, not per bind, so the listener and the sp text size from FontMode's
        // list font size stay across rebinds.
        setOnClickListener(R.id.tv_flexable, this);
        ((TextView)retrieveView(R.id.tv_flexable)).setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
    }

    @Override
    public void onBind(final ReplyCollapsedContentPartDefinition definition) {
        mData = definition.data;
        setText(R.id.tv_flexable, definition.data.getButtonValue());
    }

    @Override
    public void onClick(View v) {
        // isExpandle() true means the content is open now, so this click collapses it.
        if (mData.isExpandle()) {
            scrollToSuitablePosition();
            mPresenter.collapsed();
        } else {
            mPresenter.expandle();
        }
    }

    private void scrollToSuitablePosition() {
        List<BasePartDefinition> items = eCardDetailAdapter.getData();
        int pos = getPosition();
        // A negative position means the holder has no usable place in the list, so no scroll is
        // attempted.
        if (pos < 0) {
            return;
        }
        // walk back to the nearest item of view type 1
        int postion = pos - 1;
        // The walk stops at index 0 without testing it, so 0 is the fallback. Example: pos 5, item
        // 4 of another type, item 3 of type 1 gives a scroll to 3.
        while (postion > 0 && items.get(postion).getViewType() != 1) {
            postion--;
        }
        // GridLayoutManager extends LinearLayoutManager and takes the first branch; any other
        // manager leaves the list where it is.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) eRecyclerView.getLayoutManager()).scrollToPosition(postion);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) eRecyclerView.getLayoutManager()).scrollToPosition(postion);
        }

    }

    @Override
    public void setPresenter(ReplyCollapsedContentContract.Presenter presenter) {
        mPresenter = presenter;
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
    public int getPositionZ() {
        // Uses the adapter position, while scrollToSuitablePosition uses getPosition().
        return getAdapterPosition();
    }
    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public void showTip(String str) {
        IntegralManager.toast(str);
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

}
