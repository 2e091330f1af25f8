/*
 * Adapts the IProgressDialog calls onto one platform ProgressDialog created in the constructor,
 * forwarding message, title, buttons, listeners, progress value and maximum to it. The text last
 * passed to setProgressText is also kept in a field, and getProgressText reads that field instead
 * of asking the dialog. Custom view, colour, visibility and background calls have empty bodies,
 * and getBodyTextView returns null. setProgressStyle maps this interface's style numbers onto the
 * two ProgressDialog styles.
 */
package com.huawei.mjet.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * 基于Android原生态ProgressDialog实现的对话框 
 * 
 */
public class AndroidProgressDialog implements IProgressDialog {
	public final String LOG_TAG = getClass().getSimpleName();
	private Context context = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Starts empty, so getProgressText returns "" until setProgressText is called; setBodyText
	 * changes the shown message but does not update this field.
	 */
	private String progressText = "";

	public AndroidProgressDialog(Context context) {
		this.context = context;
		progressDialog = new ProgressDialog(context);
	}

	public AndroidProgressDialog(Context context, int theme) {
		this.context = context;
		progressDialog = new ProgressDialog(context, theme);
	}

	@Override
	public void cancel() {
		progressDialog.cancel();
	}

	@Override
	public void dismiss() {
		progressDialog.dismiss();
	}

	/**
	 * 获取上下文对象
	 * @return 上下文对象
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 获取进度值
	 * @return 进度值
	 */
	@Override
	public int getProgress() {
		// Progress is read from the dialog itself, unlike the text, which is cached in this class.
		return progressDialog.getProgress();
	}

	/**
	 * 获取进度中的文本
	 * @return 进度中的文本
	 */
	@Override
	public String getProgressText() {
		// Returns the cached text, not the dialog's current message; e.g. after
		// setProgressText("Loading") and then setBodyText("Done"), this still returns "Loading".
		return this.progressText;
	}

	@Override
	public TextView getBodyTextView() {
		return null;
	}

	@Override
	public Window getWindow() {
		return progressDialog.getWindow();
	}

	@Override
	public boolean isShowing() {
		return progressDialog.isShowing();
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {

	}

	@Override
	public void setBodyContentView(View view, ViewGroup.LayoutParams params) {

	}

	@Override
	public void setBodyText(CharSequence text) {
		progressDialog.setMessage(text);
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
		progressDialog.setCancelable(flag);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		progressDialog.setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
		// Left maps to the positive button; the middle and right setters map to neutral and
		// negative.
		progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, text, listener);
	}

	@Override
	public void setMax(int max) {
		progressDialog.setMax(max);
	}

	@Override
	public void setMiddleButton(CharSequence text, DialogInterface.OnClickListener listener) {
		progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, text, listener);
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		progressDialog.setOnCancelListener(listener);
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		progressDialog.setOnDismissListener(listener);
	}

	@Override
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		progressDialog.setOnKeyListener(listener);
	}

	@Override
	public void setOnShowListener(DialogInterface.OnShowListener listener) {
		progressDialog.setOnShowListener(listener);
	}

	@Override
	public void setProgress(int value) {
		progressDialog.setProgress(value);
	}

	@Override
	public void setProgressStyle(int style) {
		// 11: 水平进度条，其余均为圆形进度条
		switch (style) {
		case 11:
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			break;
		// 12 shares the default branch, so it behaves exactly like any unrecognised value such as
		// 0 or 5.
		case 12:
		default:
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			break;
		}
	}

	@Override
	public void setProgressText(String text) {
		// The text is both shown and cached, so right after this call the dialog's message and
		// getProgressText agree.
		progressDialog.setMessage(text);
		this.progressText = text;
	}

	@Override
	public void setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, text, listener);
	}

	@Override
	public void setTitleContentView(View view, ViewGroup.LayoutParams params) {

	}

	@Override
	public void setTitleText(CharSequence text) {
		progressDialog.setTitle(text);
	}

	@Override
	public void setTitleTextColor(int color) {

	}

	@Override
	public void setTitleVisibility(int visibility) {

	}

	@Override
	public void show() {
		progressDialog.show();
	}
}
