/*
 * Dialog subclass whose only change from AppBaseDialog is its resetScreen override, which hands
 * placement to ScreenManager.setBottom; both constructors pass straight through to the base
 * dialog.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

/**
 * 底部弹出的对话框
 */
public class BottomDialog extends AppBaseDialog {

    public BottomDialog(Context context) {
        super(context);
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void resetScreen() {
        ScreenManager.setBottom(this);
    }
}
