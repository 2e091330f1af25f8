package com.huawei.it.xinsheng.xscomponent.widget.bottom.impl;

/**
 * <p>
 * <b>OnJoinGroupListener</b> 修改说明：加入社区监听
 * </p>
 * 
 */
public interface OnJoinGroupListener
{

    /**
     * Registered on the more popup via XSBottomView.setOnJoinGroupListener.
     */
    void onJoinGroupListener();
}
