/*
 * Wraps a Dialog so that it follows the lifecycle of the AppBaseActivity resolved from its
 * context. init registers a callback that closes the dialog when that activity is about to be
 * destroyed, then unregisters it 233 ms later. show only proceeds while canShow reports the
 * activity as shown. Detaching from the window unregisters and clears the callback, and attaching
 * again calls init, which creates and registers a new one. onStart runs the resetScreen hook
 * unless the activity is destroyed, and dismiss also reports the dialog to ScreenManager.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.android.ThreadUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;

import app.utils.ResourceUtils;

import app.component.base.LifeCycleAble;
import app.component.base.SimpleLifeCycle;

public class AppBaseDialog extends Dialog {
    /**
     * Set by AppBaseActivity.valueOf in init; canShow and the registration in init both check it
     * for null.
     */
    public AppBaseActivity appBaseActivity;
    /**
     * Cleared in onDetachedFromWindow, so a null value here is what tells onAttachedToWindow that
     * init must run again.
     */
    private LifeCycleAble iLifeCycleAble;

    public AppBaseDialog(Context context) {
        // Callers that give no theme get custom_alert_dialog_style.
        super(context, R.style.custom_alert_dialog_style);
        init(context);
    }

    public AppBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public AppBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        appBaseActivity = AppBaseActivity.valueOf(context);
        // The callback is created once per attachment cycle. It is registered only when the context
        // resolves to an AppBaseActivity; otherwise the dialog has no owner and canShow stays
        // false.
        if (iLifeCycleAble == null) {
            iLifeCycleAble = new SimpleLifeCycle() {
                @Override
                public void onDestroyPre() {
                    super.onDestroyPre();
                    // dismiss后，再执行其他的操作
                    DialogUtil.closeDialogSafe(AppBaseDialog.this);

                    // 延时0.233S后再注销生命周期回调
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field when the runnable runs, so it unregisters whatever
                            // callback the field holds 233 ms later.
                            appBaseActivity.unRegisterLifeCycle(iLifeCycleAble);
                        }
                    }, 233);
                }
            };
        }
        if (appBaseActivity != null) {
            appBaseActivity.registerLifeCycle(iLifeCycleAble);
        }
    }

    /**
     * 判断activity是否有效
     *
     * @return true有效 false无效
     */
    public boolean canShow() {
        // True only when an owning activity exists and its isShow reports it as shown.
        if (appBaseActivity != null && appBaseActivity.isShow()) {
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // ScreenManager is told after the base dismiss has run.
        ScreenManager.onDismiss(this);
    }

    /**
     * Empty hook that subclasses override; onStart calls it each time the dialog starts while its
     * activity is not destroyed.
     */
    public void resetScreen(){

    }


    /**
     * 使用所属Activity加载布局
     *
     * @param resource 布局id
     */
    public View inflate(int resource) {
        // Uses the owning activity as the inflation context rather than the dialog's own context.
        return ResourceUtils.inflate(appBaseActivity, resource);
    }

    /**
     * 配合AppBaseFragment.isPaddingLR, 子类需要重写此方法
     */
    public boolean isPaddingLR() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-creates and registers the callback that onDetachedFromWindow dropped, for example
        // when a dismissed dialog is shown again.
        if (iLifeCycleAble == null && appBaseActivity != null) {
            init(appBaseActivity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (appBaseActivity != null && iLifeCycleAble != null) {
            appBaseActivity.unRegisterLifeCycle(iLifeCycleAble);
            iLifeCycleAble = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ActivityUtils.isActivityDestroyed(appBaseActivity)) {
            return;
        }
        resetScreen();
    }

    @Override
    public void show() {
        // A second show call while the dialog is visible does nothing, and so does any call whose
        // activity is missing or not shown.
        if (canShow() && !isShowing()) {
            super.show();
        }
    }

    /** Shows the dialog unless the given activity is finishing or destroyed. */
    public void showSafe(Activity activity) {
        // Checks the given activity first, and show then applies its own canShow check to the
        // dialog's activity.
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            show();
        }
    }
}
