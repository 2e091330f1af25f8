/*
 * Presenter for a reply's expandable content in circle chat: it keeps the view and the data bean,
 * and registers itself with the view, either at construction or when setView swaps in a new view;
 * start has no work to do.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;

public class ReplyExpandleContentCirclePresenter implements ReplyExpandleContentContract.Presenter{
    private ReplyExpandleContentContract.View mView;
    private ReplyExpandleContentBean mDataBean;

    public ReplyExpandleContentCirclePresenter(ReplyExpandleContentContract.View view, ReplyExpandleContentBean data)
    {
        mView=view;
        view.setPresenter(this);
        mDataBean=data;
    }

    @Override
    public void setView(BaseView view) {
        // The cast throws ClassCastException if the view passed in is not a
        // ReplyExpandleContentContract.View.
        mView=(ReplyExpandleContentContract.View)view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

}
