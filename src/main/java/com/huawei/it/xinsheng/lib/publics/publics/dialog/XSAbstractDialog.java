/*
 * Base for bottom dialogs that splits setup into four hooks, which onCreate calls after
 * super.onCreate in a fixed order: view, then size and location, then data, then listeners. A
 * subclass can therefore rely on its views existing when data and listeners are set up.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;

public abstract class XSAbstractDialog extends BottomDialog {

    public XSAbstractDialog(Context context) {
        this(context, 0);
    }

    public XSAbstractDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogView();
        initDialogSizeAndLocation();
        initDialogData();
        registerListener();
    }


    /**
     * 初始化界面的初始状态
     *
     */
    public abstract void initDialogView();


    /**
     * 初始化对话框大小和位置等信息
     *
     */
    public abstract void initDialogSizeAndLocation();


    /**
     * 初始化相关数据
     *
     */
    public abstract void initDialogData();


    /**
     * 注册dialog的相关监听
     *
     */
    public abstract void registerListener();


}
