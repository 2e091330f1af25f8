package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

/**
 * The logic side of a card part. A presenter is kept by its bean and pointed at whichever view
 * currently shows that bean.
 */
public interface BasePresenter {

    void setView(BaseView view);

    void start();
}
