package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * The opening post of a debate (PK) card, where the reader picks a side.
 */
public class PKHostContract {

    public interface View extends BaseView<BasePresenter> {
        CardDetailAdapter getAdapter();

        void showProgress();

        void hideProgress();

        void showTip(String tip);
    }

    public interface Presenter extends BasePresenter {
        void chooseYes();

        void chooseNo();
    }
}
