package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * The translation bar of a floor: show or hide the Chinese text, or suggest a better translation.
 */
public class TranslateHandleContract {

    public interface View extends BaseView<Presenter> {
        int getPositionZ();

        CardDetailAdapter getAdatpter();

        Context getContext();

        void showProgress();

        void hideProgress();

        void showTip(String msg);
    }

    public interface Presenter extends BasePresenter {
        void betterTranslate(Context context);

        void showChinese();

        void hideChinese();
    }
}
