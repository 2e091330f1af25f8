package com.huawei.it.xinsheng.main.activity;

import android.app.Dialog;
import android.view.View;

/** The clear-history dialog's confirm: the user's search history is cleared. */
class ClearConfirmListener implements View.OnClickListener {
    private final NewSearchActivity activity;
    private final Dialog dialog;

    ClearConfirmListener(NewSearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.clearSearchHistory();
        dialog.dismiss();
    }
}
