package app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public abstract class SoftKeyboardUtil {

    private static InputMethodManager imm(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void hideSoftKeyboard(Context context) {
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        hideSoftKeyboard(context, focus);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm == null) {
            return;
        }
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).getWindow().getDecorView();
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for whatever has focus. */
    public static void showSoftKeyboard(Context context) {
        InputMethodManager imm = imm(context);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm == null || view == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
