package com.huawei.it.xinsheng.main.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.it.xinsheng.R;

/** A yes/no question: confirming closes it and hands the click to the listener. */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String message, final View.OnClickListener onConfirm) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirm.onClick(getButton(BUTTON_POSITIVE));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
