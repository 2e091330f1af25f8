package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.NickexposureContract;

public class NickexposurePresenter implements BasePresenter {
    private NickexposureContract.View mView;

    /**
     * The bean is not kept. The view must be non-null because this presenter is registered with it
     * immediately.
     */
    public NickexposurePresenter(NickexposureContract.View view, NickexposureBean bean) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void setView(BaseView view) {
        // Throws ClassCastException if the view does not implement NickexposureContract.View.
        mView = (NickexposureContract.View)view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {


    }


}
