/*
 * Puts plain text on the system clipboard via ClipboardManager.setText, using the given context's
 * clipboard service.
 */
package app.utils;

import android.content.ClipboardManager;
import android.content.Context;

public abstract class ClipboardUtils {


    public static void copyText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
        clipboardManager.setText(text);
    }
}
