package com.huawei.it.xinsheng.main.mine;

import android.app.Dialog;
import android.view.View;

/** The update prompt's cancel: it only closes. */
class ClearCacheCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    ClearCacheCancelListener(MineSettingActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
