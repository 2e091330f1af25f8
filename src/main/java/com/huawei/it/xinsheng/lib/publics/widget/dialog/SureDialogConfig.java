/*
 * A mutable settings holder for a confirm-style dialog: the context, title, message, subtitle,
 * texts and listeners for the negative, positive and neutral buttons, cancel behaviour, a title
 * colour, a button count and an optional custom Dialog. Its fields start from DialogDefaults,
 * which reads the string resources once when that class is first loaded.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.MovementMethod;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

public class SureDialogConfig {

    public SureDialogConfig(Context ctx) {
        context = ctx;
    }

    public Context context;
    public DialogInterface.OnClickListener dismissListener;
    public CharSequence title = DialogDefaults.DEFAULT_TITLE;
    public CharSequence message;
    public CharSequence subtitle;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener neutralListener;
    public DialogInterface.OnCancelListener cancelListener;

    public CharSequence negativeText = DialogDefaults.DEFAULT_NEGATIVE_TEXT;
    public CharSequence positiveText = DialogDefaults.DEFAULT_POSITIVE_TEXT;
    public CharSequence neutralText = DialogDefaults.DEFAULT_NEUTRAL_TEXT;

    public int titleColor = 0XFFFA8C00;

    public boolean cancelable = DialogDefaults.DEFAULT_CANCELABLE;
    public boolean canceledOnTouchOutside = DialogDefaults.DEFAULT_CANCELED_ON_TOUCH_OUTSIDE;


    //自定义的dialog
    public Dialog dialog;

    public View.OnClickListener contentClickListener;

    /**
     * Starts at two buttons, with negative and positive as the defaults.
     */
    public int buttonCount = 2;

    public MovementMethod movementMethod;

    /**
     * The values are read from resources once, when this class is first loaded. The fields that
     * are not final can be reassigned, which changes the defaults for every config created
     * afterwards.
     */
    public static class DialogDefaults {
        public static final String DEFAULT_TITLE = ResourceUtils.getString(R.string.xinsheng_promt);

        public static String DEFAULT_NEGATIVE_TEXT = ResourceUtils.getString(R.string.btn_cancle);
        public static String DEFAULT_POSITIVE_TEXT = ResourceUtils.getString(R.string.btn_ok);
        /**
         * The neutral button uses the same btn_ok string as the positive button by default.
         */
        public static String DEFAULT_NEUTRAL_TEXT = ResourceUtils.getString(R.string.btn_ok);

        public static boolean DEFAULT_CANCELABLE = true;
        public static boolean DEFAULT_CANCELED_ON_TOUCH_OUTSIDE = true;
    }
}
