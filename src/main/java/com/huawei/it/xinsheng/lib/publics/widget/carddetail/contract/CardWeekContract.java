package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;


import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * The weekly activity card.
 */
public class CardWeekContract {

    public interface View extends BaseView<BasePresenter> {
    }
}
