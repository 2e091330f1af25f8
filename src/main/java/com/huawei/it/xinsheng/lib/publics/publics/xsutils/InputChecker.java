/*
 * Checks that a required form field is filled in or ticked and, when asked, tells the user with a
 * toast. Each method returns true when the input is acceptable. Only on false with toast set does
 * it show the message, and the two text-field variants also move focus to that field.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;

import toast.ToastUtils;

public class InputChecker {
    public static boolean isValid(@NonNull final EditText editText, @StringRes int id, boolean toast) {
        // Uses EditUtils.getText, so whitespace-only input counts as empty.
        boolean valid = !TextUtils.isEmpty(EditUtils.getText(editText));
        if (!valid && toast) {
            ToastUtils.showToast(id);
            editText.requestFocus();
        }
        return valid;
    }

    public static boolean isValid(@NonNull final EditKeyValueView editText, @StringRes int id, boolean toast) {
        boolean valid = !TextUtils.isEmpty(editText.getValue());
        if (!valid && toast) {
            ToastUtils.showToast(id);
            editText.requestFocus();
        }
        return valid;
    }

    /**
     * Shows hint as literal text rather than as a resource id, and has no view to focus.
     */
    public static boolean isValid(final String value, final String hint, boolean toast) {
        boolean valid = !TextUtils.isEmpty(value);
        if (!valid && toast) {
            ToastUtils.showToast(hint);
        }
        return valid;
    }

    /**
     * Same check for a radio button, with no focus change.
     */
    public static boolean isChecked(@NonNull final RadioButton checkBox, @StringRes int id, boolean toast) {
        boolean valid = checkBox.isChecked();
        if (!valid && toast) {
            ToastUtils.showToast(id);
        }
        return valid;
    }

    public static boolean isChecked(@NonNull final CheckBox checkBox, @StringRes int id, boolean toast) {
        boolean valid = checkBox.isChecked();
        if (!valid && toast) {
            ToastUtils.showToast(id);
        }
        return valid;
    }
}
