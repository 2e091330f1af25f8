/*
 * A minimal presenter that pairs a ReplyExpandleContentContract view with its
 * ReplyExpandleContentBean. The constructor and setView both register this presenter on the view,
 * and start does nothing, so all behaviour sits in the view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;

public class ReplyExpandleContentPresenter implements ReplyExpandleContentContract.Presenter {
    private ReplyExpandleContentContract.View mView;
    private ReplyExpandleContentBean mDataBean;
    
    public ReplyExpandleContentPresenter(ReplyExpandleContentContract.View view, ReplyExpandleContentBean dataBean) {
        this.mView = view;
        mView.setPresenter(this);
        this.mDataBean = dataBean;
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        mView = (ReplyExpandleContentContract.View) view;
        mView.setPresenter(this);
    }
}
