/*
 * Centred loading dialog with a style and a day or night layout chosen by its factory method; its
 * frame animation starts on window focus changes, and its label can be set in a chain.
 */
package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/**
 * 上传进度提示框
 * 
 */
public class UploadProgressDialog extends Dialog {

	public UploadProgressDialog(Context context) {
		super(context);
	}

	public UploadProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static UploadProgressDialog createDialog(Context context) {
		UploadProgressDialog progressDialog = new UploadProgressDialog(context, R.style.upload_progressDialog);
		progressDialog.setContentView(R.layout.upload_progressdialog_layout);
		// Centres the window by writing gravity into its layout attributes.
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return progressDialog;
	}

	public static UploadProgressDialog createNightDialog(Context context) {
		UploadProgressDialog progressDialog = new UploadProgressDialog(context, R.style.upload_progressDialog);
		// Same as createDialog except that it uses the night layout.
		progressDialog.setContentView(R.layout.night_upload_progressdialog_layout);
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return progressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on both focus gain and loss; the image's background must be an AnimationDrawable
		// for the cast to hold.
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	public UploadProgressDialog setLoadingText(String text) {
		TextView loadingTextView = (TextView) findViewById(R.id.loadingTextView);
		// Returns this either way so calls can be chained, and does nothing if the layout has no
		// such view.
		if (loadingTextView != null) {
			loadingTextView.setText(text);
		}
		return this;
	}
}
