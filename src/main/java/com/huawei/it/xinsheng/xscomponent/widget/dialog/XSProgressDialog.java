/*
 * A loading dialog that picks a day or night layout through the base class's mode check, starts
 * the frame animation on its loading image when window focus changes, and lets callers replace the
 * loading text.
 */
package com.huawei.it.xinsheng.xscomponent.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xinsheng.xscomponent.R;

/**
 * <p><b>XSProgressDialog</b> 修改说明：
 * </p>
 * @ClassName: XSProgressDialog 
 */
public class XSProgressDialog extends XSAbstractDialog {

	/**
	 * @param context
	 * @param theme
	 * @param mode
	 */
	public XSProgressDialog(Context context, int theme , int mode) {
		super(context, theme, mode);
	}

	@Override
	protected void initNightContentView() {
		setContentView(R.layout.xinsheng_progress_dialog_layout_night);
	}

	@Override
	protected void initDayContentView() {
		setContentView(R.layout.xinsheng_progress_dialog_layout);
	}

	@Override
	protected void initDialogView() {
	}

	@Override
	protected void initDialogSizeAndLocation() {

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;

	}

	@Override
	protected void initDialogData() {
	}

	@Override
	protected void registerListener() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		// The loading image's background must be an AnimationDrawable; start is called on every
		// focus change, whether focus is gained or lost.
		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();

		spinner.start();

	}

	public void setMessage(String message) {
		TextView tv = (TextView) findViewById(R.id.loadingTextView);
		// Does nothing if the text view is not found in the current content.
		if (tv != null) {
			tv.setText(message);
		}
	}

}
