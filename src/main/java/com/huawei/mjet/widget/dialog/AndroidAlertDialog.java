/*
 * Adapts the IDialog calls onto one platform AlertDialog created in the constructor, forwarding
 * title, message, buttons, listeners, cancel rules and show or dismiss to it. The methods for
 * custom title, body or bottom views, text colours, section visibility and background have empty
 * bodies here, and getBodyTextView returns null. Callers using this implementation therefore get
 * only the standard AlertDialog look.
 */
package com.huawei.mjet.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * 基于Android原生态AlertDialog实现的对话框 </br>
 * 
 */
public class AndroidAlertDialog implements IDialog {
	public final String LOG_TAG = getClass().getSimpleName();
	private Context context = null;
	private AlertDialog alertDialog = null;

	public AndroidAlertDialog(Context context) {
		this.context = context;
		// The dialog is built at once, so any setter may be called before show.
		alertDialog = new AlertDialog.Builder(context).create();
	}
	
	/**
	 * The themed Builder constructor dates from API level 11; the annotation only silences lint,
	 * so this constructor still needs that level at run time.
	 */
	@SuppressLint("NewApi")
	public AndroidAlertDialog(Context context, int theme) {
		this.context = context;
		alertDialog = new AlertDialog.Builder(context, theme).create();
	}

	@Override
	public void cancel() {
		alertDialog.cancel();
	}

	@Override
	public void dismiss() {
		alertDialog.dismiss();
	}

	/**
	 * 获取上下文对象.
	 * 
	 * @return 返回上下文对象
	 */
	public Context getContext() {
		return context;
	}

	@Override
	public TextView getBodyTextView() {
		// No body text view is exposed; callers receive null.
		return null;
	}

	@Override
	public Window getWindow() {
		return alertDialog.getWindow();
	}
	
	@Override
	public boolean isShowing() {
		return alertDialog.isShowing();
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {

	}

	@Override
	public void setBodyContentView(View view, ViewGroup.LayoutParams params) {

	}

	@Override
	public void setBodyText(CharSequence text) {
		// Sets the AlertDialog message, the only body content this wrapper supports.
		alertDialog.setMessage(text);
	}
	
	@Override
	public void setBodyTextColor(int color) {

	}

	@Override
	public void setBodyVisibility(int visibility) {

	}

	@Override
	public void setBottomContentView(View view, ViewGroup.LayoutParams params) {

	}

	@Override
	public void setBottomVisibility(int visibility) {

	}

	@Override
	public void setCancelable(boolean flag) {
		alertDialog.setCancelable(flag);
	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		alertDialog.setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void setLeftButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		// Left maps to the positive button, middle to neutral and right to negative; AlertDialog
		// decides where each one appears on screen.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, text, listener);
	}

	@Override
	public void setMiddleButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, text, listener);
	}
	
	@Override
	public void setRightButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, listener);
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		alertDialog.setOnCancelListener(listener);
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		alertDialog.setOnDismissListener(listener);
	}

	@Override
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		alertDialog.setOnKeyListener(listener);
	}
	
	@Override
	public void setOnShowListener(DialogInterface.OnShowListener listener) {
		alertDialog.setOnShowListener(listener);
	}

	@Override
	public void setTitleContentView(View view, ViewGroup.LayoutParams params) {

	}

	@Override
	public void setTitleText(CharSequence text) {
		alertDialog.setTitle(text);
	}
	
	@Override
	public void setTitleTextColor(int color) {

	}

	@Override
	public void setTitleVisibility(int visibility) {

	}

	@Override
	public void show() {
		alertDialog.show();
	}

}
