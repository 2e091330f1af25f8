package com.huawei.mjet.request.async;

import android.content.Context;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.IProgressDialog;
import com.huawei.mjet.widget.dialog.MPDialogFactory;

/**
 * The default progress dialog of a request: made by the screen's dialog factory when the context
 * is an IDialogContext, else by the plain MPDialogFactory; it says "please wait" (mjet_loading).
 */
public class MPRequestProgressDialog implements IRequestProgressDilaog {
    private final Context context;

    public MPRequestProgressDialog(Context context) {
        this.context = context;
    }

    @Override
    public IProgressDialog initProgressDialog(int progressStyle) {
        MPDialogFactory factory = context instanceof IDialogContext
                ? ((IDialogContext) context).getDialogFactory() : new MPDialogFactory();
        IProgressDialog dialog = factory.createMJetProgressDialog(context, progressStyle);
        int text = CR.getStringsId(context, "mjet_loading");
        if (text != 0) {
            dialog.setProgressText(context.getString(text));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void publishProgress(IProgressDialog dialog, int progressStyle, int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }
}
