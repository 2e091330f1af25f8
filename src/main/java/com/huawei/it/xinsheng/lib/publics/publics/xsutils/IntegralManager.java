/*
 * Shows a toast unless toast() returns true. Because toast() returns false, both overloads always
 * show the message.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import androidx.annotation.StringRes;

import toast.ToastUtils;

public class IntegralManager {
    public static void toast(String message) {
        if (!toast()) {
            ToastUtils.showToast(message);
        }
    }

    public static void toast(@StringRes int message) {
        if (!toast()) {
            ToastUtils.showToast(message);
        }
    }

    public static boolean toast() {
        return false;
    }
}
