package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * The patrol footer of a floor, where a patrolling moderator deletes the floor or one reply.
 */
public class PatrolContract {

    public interface View extends BaseView<BasePresenter> {
        void showProgress();

        void hideProgress();

        void showTip(String tip);

        CardDetailAdapter getAdapater();

        Context getContext();

        int getPositionZ();
    }

    public interface Presenter extends BasePresenter {
        void deleteFloor(String reason, String remark);

        void deleteFloorBuilding(String reason, String remark);
    }
}
