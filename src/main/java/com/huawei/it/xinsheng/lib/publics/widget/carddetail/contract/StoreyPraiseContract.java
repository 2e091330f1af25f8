package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;


import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Praise (like) on a card or floor, shared by the floor host and storey contracts.
 */
public class StoreyPraiseContract {

    public interface View extends BaseView<BasePresenter> {
        void praiseSuccess();

        void cancelPraiseSuccess();

        void praiseSuccessPk(String pk);

        void cancelPraisePkSuccess(String pk);

        void showTip(String tip);
    }

    public interface Presenter extends BasePresenter {
        void praiseHandle(String tid, String pid, String praiseStatus, boolean flag);
    }
}
