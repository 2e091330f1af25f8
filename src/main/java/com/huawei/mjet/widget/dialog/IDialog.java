package com.huawei.mjet.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * The dialog that mjet shows (title, body, up to three buttons); AndroidAlertDialog is the default,
 * made by the dialog factory of an IDialogContext.
 */
public interface IDialog {
    void cancel();

    void dismiss();

    Context getContext();

    TextView getBodyTextView();

    Window getWindow();

    boolean isShowing();

    void setBackgroundDrawable(Drawable drawable);

    void setBodyContentView(View view, ViewGroup.LayoutParams params);

    void setBodyText(CharSequence text);

    void setBodyTextColor(int color);

    void setBodyVisibility(int visibility);

    void setBottomContentView(View view, ViewGroup.LayoutParams params);

    void setBottomVisibility(int visibility);

    void setCancelable(boolean flag);

    void setCanceledOnTouchOutside(boolean cancel);

    void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener);

    void setMiddleButton(CharSequence text, DialogInterface.OnClickListener listener);

    void setRightButton(CharSequence text, DialogInterface.OnClickListener listener);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setOnKeyListener(DialogInterface.OnKeyListener listener);

    void setOnShowListener(DialogInterface.OnShowListener listener);

    void setTitleContentView(View view, ViewGroup.LayoutParams params);

    void setTitleText(CharSequence text);

    void setTitleTextColor(int color);

    void setTitleVisibility(int visibility);

    void show();
}
