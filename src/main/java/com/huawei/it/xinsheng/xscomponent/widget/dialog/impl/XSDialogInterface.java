/*
 * Declares the two callbacks for a dialog's confirm and cancel actions.
 */
package com.huawei.it.xinsheng.xscomponent.widget.dialog.impl;

public interface XSDialogInterface {

    void onConfirmDialog();
    void onCancelDialog();
}
