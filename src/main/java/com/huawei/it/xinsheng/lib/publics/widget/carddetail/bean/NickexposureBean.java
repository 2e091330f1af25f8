package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.NickexposureContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.NickexposurePresenter;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class NickexposureBean extends BaseCardBean<CardHeaderBean> {

    /**
     * The view must implement NickexposureContract.View. Any other view throws ClassCastException
     * at this cast.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return new NickexposurePresenter((NickexposureContract.View) view, this);
    }

    /**
     * Carries just a mask id and mask name pair.
     */
    public static class NickData extends BaseBean {
        public String maskId;
        public String maskName;
    }
}
