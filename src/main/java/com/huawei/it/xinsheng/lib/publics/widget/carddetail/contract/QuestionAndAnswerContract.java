package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * The question tip of a Q&A card: asking a follow-up or answering it.
 */
public class QuestionAndAnswerContract {

    public interface View extends BaseView<BasePresenter> {
        void scrollToCenter(int position);

        CardDetailAdapter getAdapater();

        Context getContext();

        void showProgress();

        void hideProgress();

        void showTip(String msg);

        int getPositionZ();
    }

    public interface Presenter extends BasePresenter {
    }
}
