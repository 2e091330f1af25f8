/*
 * Callbacks the theme popups invoke with their anchor view on showing and just before dismissing.
 */
package com.huawei.it.xinsheng.xscomponent.widget.popupwindow;

import android.view.View;

/**
 * 这个数据用来自定义用户控制弹出菜单
 * 该接口用户自定义弹出框时传递相关数据参数
 *
 */
public interface OnShowAndDismissListener {

    public void onShow(View view);

    public void onDismiss(View view);

}
