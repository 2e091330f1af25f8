package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

/**
 * Floor host contract: the view adds context, adapter and progress calls to the praise view.
 */
public class FloorHostHandleContract {
    /**
     * Empty on purpose: this presenter is exactly the praise presenter.
     */
    public interface Presenter extends StoreyPraiseContract.Presenter {

    }

    public interface View extends StoreyPraiseContract.View {
        Context getContext();

        CardDetailAdapter getAdapter();

        void showProgress();

        void hideProgress();
    }


}
