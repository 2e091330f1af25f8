package com.huawei.it.w3m.widget.toast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.w3m.widget.tsnackbar.Prompt;

/** A short toast coloured by its kind. */
public final class WeToast {
    private WeToast() {
    }

    public static Toast makeText(Context context, CharSequence text, Prompt prompt) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setBackgroundColor(prompt.getColor());
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
