package com.huawei.mjet.widget.dialog;

/**
 * A screen (MPActivity, MPFragmentActivity) that can make mjet's dialogs.
 */
public interface IDialogContext {

    MPDialogFactory getDialogFactory();
}
