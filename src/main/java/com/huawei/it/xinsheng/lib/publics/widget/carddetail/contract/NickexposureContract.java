package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Contract for the nick-exposure card view; it adds nothing to BaseView.
 */
public class NickexposureContract {

    public interface View extends BaseView<BasePresenter> {
    }
}
