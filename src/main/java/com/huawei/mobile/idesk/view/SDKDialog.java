package com.huawei.mobile.idesk.view;

import android.content.Context;
import android.content.DialogInterface;

import com.huawei.safebrowser.view.BrowserDialog;

/**
 * The SDK's dialog, the same as the browser's: title, body, bottom area and three buttons.
 */
public class SDKDialog extends BrowserDialog {
    public SDKDialog(Context context) {
        super(context);
    }

    protected SDKDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
