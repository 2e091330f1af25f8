/*
 * Adds the opening post's own actions to the floor praise contract. Most presenter actions take a
 * context and the topic id. The view hands back its context and adapter, and reports progress and
 * the result of collecting or uncollecting.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

public class FloorHostHandleContract {
    /**
     * The praise presenter, plus the opening post's own actions.
     */
    public interface Presenter extends StoreyPraiseContract.Presenter {
        void setCardTop(Context context, String tid);

        void cardEnd(Context context, String tid);

        void cardResend(Context context, String tid);

        void showTranslate(String content, String cardType);

        void addQuestion(Context context);

        void collectionHandle(String tid);

        void share();

        void viewFloorHost();
    }

    /**
     * Besides its context and adapter, the view gives separate callbacks for a successful collect
     * and a successful cancel, so each result is reported on its own.
     */
    public interface View extends StoreyPraiseContract.View {
        Context getContext();

        CardDetailAdapter getAdapter();

        void showProgress();

        void hideProgress();

        int getPosotionZ();

        void collectionSuccess();

        void cancelCollectionSuccess();

        void skipCard();
    }


}
