package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

/**
 * The view side of a card part (a view holder, fragment or activity). Its presenter registers
 * itself here when it is created or pointed at a new view.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
