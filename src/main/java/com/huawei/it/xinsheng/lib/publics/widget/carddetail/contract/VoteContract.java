package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class VoteContract {

    /**
     * Vote card view: gives the presenter the card adapter, a short tip, and the option and submit states.
     */
    public interface View extends BaseView<BasePresenter> {
        CardDetailAdapter getAdapter();

        void showTip(String str);

        int getPositionz();

        /**
         * Shows the submit button while at least one option is chosen.
         */
        void setBtnVoteSubmit(boolean isVisible);

        void updateOptions();
    }

    /**
     * Picks options of one poll: a single-choice poll keeps one option, a multiple-choice poll
     * toggles options up to its maximum.
     */
    public interface Presenter extends BasePresenter {
        void onSingleSelect(int position);

        void onMultipleSelect(int position);
    }
}
