/*
 * Pass-through subclass of AppBaseDialog that changes only resetScreen, handing placement to
 * ScreenManager.setCenter.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

public class CenterDialog extends AppBaseDialog {

    public CenterDialog(Context context) {
        super(context);
    }

    public CenterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unlike the bottom and top variants, this call also passes appBaseActivity, a field inherited
     * from AppBaseDialog.
     */
    @Override
    public void resetScreen() {
        ScreenManager.setCenter(this, appBaseActivity);
    }
}
