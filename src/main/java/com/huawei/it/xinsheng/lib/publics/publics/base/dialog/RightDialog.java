/*
 * Passes the given theme straight to AppBaseDialog, and its resetScreen hook hands the dialog
 * itself to ScreenManager.setRight.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

public class RightDialog extends AppBaseDialog {

    public RightDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void resetScreen() {
        ScreenManager.setRight(this);
    }
}
