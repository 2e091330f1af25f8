package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * A long floor shown collapsed, which the reader can expand and collapse again.
 */
public class ReplyCollapsedContentContract {

    public interface View extends BaseView<Presenter> {
        Context getContext();

        int getPositionZ();

        CardDetailAdapter getAdapter();

        void showTip(String str);

        void showProgress();

        void hideProgress();
    }

    public interface Presenter extends BasePresenter {
        void collapsed();

        void expandle();
    }
}
