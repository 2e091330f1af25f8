package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Contract for the nick-exposure card: the masks that have spoken in a card.
 */
public class NickexposureContract {

    public interface View extends BaseView<BasePresenter> {
    }

    /**
     * Shows only the floors (or, on a comment detail page, the comments) of the given masks, or
     * all of them again.
     */
    public interface Presenter extends BasePresenter {
        void allSpeaks(boolean speaksOnly, String maskIdString);

        void allSpeaks_Comment(boolean speaksOnly, String maskIdString);
    }
}
