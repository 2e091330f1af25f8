/*
 * A BrowserDialog subclass that both constructors set to the content dialog type. Each setter
 * override calls the BrowserDialog method and casts its result to BrowserContentDialog, so chained
 * calls keep the subclass type. The cast succeeds only if the superclass returns this dialog; any
 * other return type causes a ClassCastException at the call. The other overrides forward to the
 * superclass without changing behaviour.
 */
package com.huawei.safebrowser.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BrowserContentDialog extends BrowserDialog {
    /**
     * Computed per instance from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * constructor : init the dialog as a content dialog
     */
    public BrowserContentDialog(Context context) {
        super(context);
        // The type is set after the superclass constructor has run. Both constructors make this
        // call, so every instance starts as a content dialog.
        setDialogTypeContent();
    }

    /**
     * Protected, so only subclasses and classes in this package can pass the cancelable flag and
     * cancel listener.
     */
    protected BrowserContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setDialogTypeContent();
    }

    @Override
    public BrowserContentDialog setLeftButton(CharSequence btnText, final DialogInterface.OnClickListener clickListener) {
        // The covariant return allows chains such as new
        // BrowserContentDialog(ctx).setBodyText(msg).setLeftButton(text, listener) without casts
        // at the call site.
        return (BrowserContentDialog) super.setLeftButton(btnText, clickListener);
    }

    @Override
    public BrowserContentDialog setMiddleButton(CharSequence btnText, final DialogInterface.OnClickListener clickListener) {
        return (BrowserContentDialog) super.setMiddleButton(btnText, clickListener);
    }

    @Override
    public BrowserContentDialog setRightButton(CharSequence btnText, final DialogInterface.OnClickListener clickListener) {
        return (BrowserContentDialog) super.setRightButton(btnText, clickListener);
    }

    @Override
    public BrowserContentDialog setMiddleButtonColor(int color) {
        return (BrowserContentDialog) super.setMiddleButtonColor(color);
    }

    @Override
    public BrowserContentDialog setLeftButtonColor(int color) {
        return (BrowserContentDialog) super.setLeftButtonColor(color);
    }

    @Override
    public BrowserContentDialog setRightButtonColor(int color) {
        return (BrowserContentDialog) super.setRightButtonColor(color);
    }

    @Override
    public BrowserContentDialog setBodyContentView(View bodyContentView, ViewGroup.LayoutParams params) {
        return (BrowserContentDialog) super.setBodyContentView(bodyContentView, params);
    }

    @Override
    public BrowserContentDialog setBodyVisibility(int visibility) {
        return (BrowserContentDialog) super.setBodyVisibility(visibility);
    }

    @Override
    public BrowserContentDialog setBodyText(CharSequence message) {
        return (BrowserContentDialog) super.setBodyText(message);
    }

    @Override
    public BrowserContentDialog setBodyTextGravity(int gravity) {
        return (BrowserContentDialog) super.setBodyTextGravity(gravity);
    }

    @Override
    public BrowserContentDialog setBottomContentView(View bottomContentView, ViewGroup.LayoutParams params) {
        return (BrowserContentDialog) super.setBottomContentView(bottomContentView, params);
    }

    @Override
    public BrowserContentDialog setBottomVisibility(int visibility) {
        return (BrowserContentDialog) super.setBottomVisibility(visibility);
    }

    /**
     * From here on, the overrides add no behaviour. They return or forward to the BrowserDialog
     * implementation, so any change to behaviour belongs in the superclass.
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
