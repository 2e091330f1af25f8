package com.huawei.it.xinsheng.app.more.card;

/**
 * Marker of the card detail presenters; the card contracts add their own operations.
 */
public interface IBasePresenter {
}
