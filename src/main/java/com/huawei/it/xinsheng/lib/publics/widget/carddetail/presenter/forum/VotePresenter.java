package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.VoteContract;

public class VotePresenter implements BasePresenter {
    private VoteContract.View mView;

    /**
     * The bean is not kept. The view must implement VoteContract.View, or the cast in setView
     * throws ClassCastException.
     */
    public VotePresenter(BaseView view, CardVoteItemBean bean) {
        setView(view);
    }

    @Override
    public void setView(BaseView view) {
        mView = (VoteContract.View)view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {


    }


}
