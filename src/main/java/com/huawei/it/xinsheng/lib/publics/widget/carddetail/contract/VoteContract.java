package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class VoteContract {

    /**
     * Vote card view: gives the presenter the card adapter and a way to show a short tip.
     */
    public interface View extends BaseView<BasePresenter> {
        CardDetailAdapter getAdapter();

        void showTip(String str);
    }
}
