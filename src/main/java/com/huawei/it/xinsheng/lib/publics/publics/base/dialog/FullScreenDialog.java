/*
 * Full-screen dialog that owns a progress indicator. resetScreen hands placement to
 * ScreenManager.setFullScreen, and startLoading and endLoading show and hide the progress dialog
 * built in onCreate, so both are to be called only after this dialog has been created.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

/**
 * 需要全屏展示的弹框
 */
public class FullScreenDialog extends AppBaseDialog {

    private ProgressDialog progressDialog;


    public FullScreenDialog(Context context) {
        super(context);
    }

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from getContext() on each creation. endLoading dismisses it only while it is
        // showing, so extra calls do nothing.
        progressDialog = ProgressDialog.create(getContext());
    }

    @Override
    public void resetScreen() {
        ScreenManager.setFullScreen(this);
    }



    public void endLoading(){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    public void startLoading(){
        // The progress dialog shows only when canShow() holds and this dialog is itself
        // showing.
        if (canShow() && isShowing()){
            progressDialog.show();
        }
    }
}
