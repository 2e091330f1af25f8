package z.td.componentz.manager.message;

import toast.ToastUtils;

/** Tells the user about a problem (a toast). */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void show(int messageRes) {
        ToastUtils.showToast(messageRes);
    }

    public static void show(CharSequence message) {
        ToastUtils.showToast(message);
    }
}
