package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * The expanded content of a reply floor.
 */
public class ReplyExpandleContentContract {

    public interface View extends BaseView<Presenter> {
        CardDetailAdapter getAdatpter();

        int getPositionZ();
    }

    public interface Presenter extends BasePresenter {
    }
}
