package com.huawei.it.xinsheng.xscomponent.widget.bottom.impl;

/**
 * <p>
 * <b>OnTransArticleListener</b> 修改说明：转发Listener
 * </p>
 */
public interface OnTransArticleListener
{

    /**
     * Registered on the more popup via XSBottomView.setOnTransArticleListener.
     */
    void onTransArticleListener();
}
