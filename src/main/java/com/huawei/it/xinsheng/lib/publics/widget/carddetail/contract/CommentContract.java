package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * A comment or reply on a floor: the view shows progress and results, the presenter sends the
 * comment or deletes a floor's reply.
 */
public class CommentContract {

    public interface View extends BaseView<BasePresenter> {
        void commentSuccess(String msg);

        void commentfailed(String msg);

        CardDetailAdapter getAdapater();

        Context getContext();

        void showProgress();

        void hideProgress();

        void showTip(String msg);

        int getPositionZ();

        void scrollToCenter(int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Replies to the floor itself with the chosen nick.
         */
        void commentHandle(String content, Nick nick);

        /**
         * Replies to a given mask (user) on a given floor.
         */
        void commentHandle(String toMaskId, String toMaskName, Nick nick, String fid, String tid, String pid,
            String parentId, String content);

        void deleteFloorBuilding(String first, String second);
    }
}
