package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;


import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Praise on the opening post of a card.
 */
public class FloorPraiseContract {

    public interface View extends BaseView<BasePresenter> {
        void praiseSuccess();

        void showTip(String tip);
    }

    public interface Presenter extends BasePresenter {
        void praiseHandle(String tid, String floorId, String isPraise);
    }
}
