/*
 * Adds one shared progress dialog to a holder. showProgressDialog creates it lazily on first use
 * and reuses it afterwards, and dismissProgressDialog closes it only while it is showing.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import z.td.component.holder.base.BaseHolder;

public abstract class ExtBaseHolder<Data> extends BaseHolder<Data> {

    public ExtBaseHolder(Context context) {
        super(context);
    }

    public ProgressDialog progressDialog;

    /**
     * 关闭progressDialog
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            DialogUtil.closeDialogSafe(progressDialog);
        }
    }

    /**
     * The message is updated even when the dialog is already visible, so a second call with
     * another string id only swaps the text instead of opening a second dialog.
     */
    public void showProgressDialog(int stringId) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(mContext);
        }
        progressDialog.setMessage(mContext.getString(stringId));
        if (!progressDialog.isShowing()) {
            DialogUtil.showDialogSafe(progressDialog);
        }
    }

}
