/*
 * Folds and unfolds a run of reply items in the adapter's list around the view's positionZ,
 * recording the state in the bean's isExpandle flag. Collapsing removes the items above positionZ
 * back to the nearest header (view type 1) and puts one ReplyExpandleContentPartDefinition in
 * their place. Expanding swaps the single item at positionZ - 1 for the bean's originDatas list.
 * Both operations notify the adapter of the whole data set afterwards.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCollapsedContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyExpandleContentPartDefinition;

import java.util.List;

public class ReplyCollapsedContentPresenter implements ReplyCollapsedContentContract.Presenter {
    private ReplyCollapsedContentContract.View mView;
    private ReplyCollapsedContentBean mDataBean;

    public ReplyCollapsedContentPresenter(ReplyCollapsedContentContract.View view, ReplyCollapsedContentBean dataBean) {
        // setView also registers this presenter on the view, and it does so before the bean is
        // assigned.
        this.setView(view);
        this.mDataBean = dataBean;
    }

    @Override
    public void start() {
    }

    @Override
    public void collapsed() {
        this.mDataBean.isExpandle = false;
        int positionZ = this.mView.getPositionZ();
        List<BasePartDefinition> data = this.mView.getAdapter().getData();

        int index;
        // Remove expanded items back up to the header (view type 1)
        for(index = positionZ - 1; index > 0 && data.get(index).getViewType() != 1; --index) {
            data.remove(index);
        }

        // index stops on the header or at 0, so the placeholder goes right after it, and removing
        // from the high end down keeps the lower indices stable. collapsed writes nothing to
        // originDatas, so expandle restores whatever that list already holds.
        data.add(index + 1, new ReplyExpandleContentPartDefinition(this.mDataBean.exPandleContent));
        this.mView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void expandle() {
        this.mDataBean.isExpandle = true;
        int positionZ = this.mView.getPositionZ();
        List<BasePartDefinition> data = this.mView.getAdapter().getData();
        data.remove(positionZ - 1);
        data.addAll(positionZ - 1, this.mDataBean.exPandleContent.originDatas);
        this.mView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (ReplyCollapsedContentContract.View) view;
        this.mView.setPresenter(this);
    }
}
