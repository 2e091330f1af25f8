package com.huawei.mjet.request.async;

import com.huawei.mjet.widget.dialog.IProgressDialog;

/**
 * Makes the progress dialog that an MPAsyncTask shows while it runs.
 */
public interface IRequestProgressDilaog {

    /**
     * @param progressStyle 11: horizontal progress bar, 12: spinner
     */
    IProgressDialog initProgressDialog(int progressStyle);

    /** Shows how far the request is, on a dialog made by initProgressDialog. */
    void publishProgress(IProgressDialog dialog, int progressStyle, int progress);
}
