package com.huawei.it.xinsheng.ui;

import android.app.Activity;

import com.huawei.it.xinsheng.lib.publics.widget.web.WebViewMenuDialog;

/**
 * The older web screens' page menu: the current WebViewMenuDialog (copy link, open in the
 * browser, share), whose share item asks the screen to show its share dialog.
 */
public class PageMenuDialog extends WebViewMenuDialog {
    /** The screen that shows the share dialog. */
    public interface PageMenuDialogListener {
        void showShareDialog();
    }

    public PageMenuDialog(Activity activity, String url, String disMode) {
        super(activity, url, disMode);
    }

    public void setListener(final PageMenuDialogListener listener) {
        setShowShareDialogClickListener(listener == null ? null : new ShowShareDialogClickListener() {
            @Override
            public void showShareDialog(int type) {
                listener.showShareDialog();
            }
        });
    }
}
