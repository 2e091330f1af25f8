package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.view.View;

/**
 * Told when a theme popup closes, with the view it was opened from.
 */
public interface DismissListener {
    void onDismiss(View anchorView);
}
