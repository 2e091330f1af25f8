/*
 * Static helpers that create a SimplePopupWindow and that show or dismiss a PopupWindow only while
 * the owning BaseActivity has not gone through destruction. Contexts that are not a BaseActivity
 * skip that activity check.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.widget.PopupWindow;

import app.component.base.BaseActivity;

/**
 * 弹出窗口帮助类
 */
public final class PopupWindowUtil {
    /**
     * 创建一个简单的弹出窗口
     */
    public static SimplePopupWindow createSimplePopupWindow(Context context) {
        return new SimplePopupWindow(context);
    }

    /**
     * 检查是否可以安全显示popupWindow
     *
     * @param popupWindow 要显示的PopupWindow
     * @return 返回true表示可以安全显示，否则false
     */
    public static boolean checkSafeShowPopupWindow(final Context context, final PopupWindow popupWindow) {
        // Showing needs a non-null window that is not already showing; for a BaseActivity,
        // isPerformOnDestroy must also be false.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isPerformOnDestroy()) {
                return false;
            } else if (popupWindow != null && !popupWindow.isShowing()) {
                return true;
            }
        } else if (popupWindow != null && !popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 安全dimiss popupWindow
     *
     * @param context 使用的Activity
     * @param window  被dimiss的window
     */
    public static void safeDimssPopupWindow(Context context, PopupWindow window) {
        // Only a showing window is dismissed; a window tied to a destroyed BaseActivity is left as
        // it is.
        if (window != null && window.isShowing()) {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                if (!activity.isPerformOnDestroy()) {
                    window.dismiss();
                }
            } else {
                window.dismiss();
            }
        }
    }
}
