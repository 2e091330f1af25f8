package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.view.View;

/**
 * Told when a popup opens from its anchor view, and when it closes.
 */
public interface OnShowAndDismissListener {
    void onShow(View view);

    void onDismiss(View view);
}
