package z.td.componentz.manager.message;

import toast.ToastUtils;
import z.td.component.utils.Logger2;

/** Reports a problem to the user (a toast) or to the log. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void show(int messageRes) {
        ToastUtils.showToast(messageRes);
    }

    public static void show(CharSequence message) {
        ToastUtils.showToast(message);
    }

    public static void log(String message) {
        Logger2.error("ErrorLogger", message);
    }
}
