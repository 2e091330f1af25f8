/*
 * A dialog built on SDKDialog that switches itself to its content type during construction and
 * re-exposes the parent's builder setters with narrowed return types. Each setter delegates to the
 * parent and casts the result, so callers can chain button, body and bottom configuration calls
 * without losing the SDKContentDialog type. The remaining overrides only forward to the parent.
 */
package com.huawei.mobile.idesk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SDKContentDialog extends SDKDialog {

    /**
     * Resolved per instance from the runtime class, so a subclass logs under its own simple name
     * rather than this one's.
     */
    protected final String TAG = getClass().getSimpleName();

    public SDKContentDialog(Context context) {
        super(context);
        // Applied in both constructors, so every instance, however it is created, is switched to
        // the content dialog type.
        setDialogTypeContent();
    }

    protected SDKContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setDialogTypeContent();
    }

    /**
     * Each of these casts assumes the parent setter returns this same dialog; any other object
     * would raise a ClassCastException here.
     */
    @Override
    public SDKContentDialog setLeftButton(CharSequence leftBtnText, DialogInterface.OnClickListener listener) {
        return (SDKContentDialog) super.setLeftButton(leftBtnText, listener);
    }

    @Override
    public SDKContentDialog setMiddleButton(CharSequence middleBtnText, DialogInterface.OnClickListener listener) {
        return (SDKContentDialog) super.setMiddleButton(middleBtnText, listener);
    }

    @Override
    public SDKContentDialog setRightButton(CharSequence rightBtnText, DialogInterface.OnClickListener listener) {
        return (SDKContentDialog) super.setRightButton(rightBtnText, listener);
    }

    @Override
    public SDKContentDialog setMiddleButtonColor(int textColor) {
        return (SDKContentDialog) super.setMiddleButtonColor(textColor);
    }

    @Override
    public SDKContentDialog setLeftButtonColor(int textColor) {
        return (SDKContentDialog) super.setLeftButtonColor(textColor);
    }

    @Override
    public SDKContentDialog setRightButtonColor(int textColor) {
        return (SDKContentDialog) super.setRightButtonColor(textColor);
    }

    @Override
    public SDKContentDialog setBodyContentView(View bodyContentView, ViewGroup.LayoutParams params) {
        return (SDKContentDialog) super.setBodyContentView(bodyContentView, params);
    }

    @Override
    public SDKContentDialog setBodyVisibility(int visibility) {
        return (SDKContentDialog) super.setBodyVisibility(visibility);
    }

    /**
     * Like the other setters, this returns the dialog, so body text and gravity can be set in one
     * chained expression, for example setBodyText(msg).setBodyTextGravity(Gravity.CENTER).
     */
    @Override
    public SDKContentDialog setBodyText(CharSequence text) {
        return (SDKContentDialog) super.setBodyText(text);
    }

    @Override
    public SDKContentDialog setBodyTextGravity(int gravity) {
        return (SDKContentDialog) super.setBodyTextGravity(gravity);
    }

    @Override
    public SDKContentDialog setBottomContentView(View bottomContentView, ViewGroup.LayoutParams params) {
        return (SDKContentDialog) super.setBottomContentView(bottomContentView, params);
    }

    @Override
    public SDKContentDialog setBottomVisibility(int visibility) {
        return (SDKContentDialog) super.setBottomVisibility(visibility);
    }

    /**
     * These overrides add no behaviour of their own and only forward to SDKDialog, so changes to
     * the parent's logic apply here unchanged.
     */
    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public void setSeparatorLineVisibility(int visibility) {
        super.setSeparatorLineVisibility(visibility);
    }

    @Override
    public LinearLayout getBodyLayout() {
        return super.getBodyLayout();
    }

    @Override
    public void setDialogWidth(int width) {
        super.setDialogWidth(width);
    }

    @Override
    public TextView getRightButton() {
        return super.getRightButton();
    }

    @Override
    public TextView getLeftButton() {
        return super.getLeftButton();
    }
}
