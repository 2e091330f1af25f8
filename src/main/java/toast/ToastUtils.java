package toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.android.ThreadUtils;

/**
 * Short toasts on the application context, shown on the main thread from any thread.
 */
public abstract class ToastUtils {
    private static Toast lastToast;

    public static void showToast(int resId) {
        Context context = ThreadUtils.getContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    public static void showToast(CharSequence text) {
        showToast(text, Gravity.NO_GRAVITY);
    }

    /** Shows the text at the given gravity (e.g. Gravity.BOTTOM); NO_GRAVITY keeps the system's place. */
    public static void showToast(final CharSequence text, final int gravity) {
        final Context context = ThreadUtils.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (lastToast != null) {
                    lastToast.cancel();
                }
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                if (gravity != Gravity.NO_GRAVITY) {
                    toast.setGravity(gravity, 0, 0);
                }
                lastToast = toast;
                toast.show();
            }
        });
    }
}
