package com.huawei.mjet.widget.dialog;

import android.content.Context;

/**
 * Makes mjet's dialogs. An app changes their look by overriding these methods.
 */
public class MPDialogFactory {

    public IDialog createMJetDialog(Context context) {
        return new AndroidAlertDialog(context);
    }

    /**
     * @param style 11: horizontal progress bar, 12 (or any other): spinner
     */
    public IProgressDialog createMJetProgressDialog(Context context, int style) {
        IProgressDialog dialog = new AndroidProgressDialog(context);
        dialog.setProgressStyle(style);
        return dialog;
    }
}
