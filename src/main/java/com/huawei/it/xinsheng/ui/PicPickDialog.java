/*
 * A bottom sheet dialog offering camera, gallery or cancel, which reports the choice through
 * PicPickListener. onCreate picks the day or night layout, stretches the window to the screen
 * width and anchors it at the bottom, then binds the three buttons. The camera path runs only
 * after SD card checks and passes a time-stamped file name.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.interfaces.PicPickListener;
import com.huawei.it.xinsheng.util.Globals;
import app.utils.SdCardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PicPickDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context context;
	private Button openCamera;
	private Button openAlbum;
	private Button cancel;
	private PicPickListener picPick;
	private String dis_mode;

	public PicPickDialog(Context context, PicPickListener picPick,
			String dis_mode) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;
		this.picPick = picPick;
		this.dis_mode = dis_mode;
	}

	/**
	 * The layout must be set before the button lookups in initViews. Window width uses the
	 * display's pixel width, so the sheet spans the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("1".equals(dis_mode)) {
			setContentView(R.layout.dialog_back_night);
		} else {
			setContentView(R.layout.dialog_back);
		}
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		DisplayMetrics d = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(d);
		p.width = d.widthPixels;
		p.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(p);

		initViews();
		initAdapter();
	}

	private void initViews() {
		openCamera = (Button) findViewById(R.id.btn1);
		openCamera.setText(context.getResources().getString(
				R.string.open_camera));
		openAlbum = (Button) findViewById(R.id.btn2);
		openAlbum.setText(context.getResources().getString(
				R.string.open_gallery));
		cancel = (Button) findViewById(R.id.btn3);
	}

	private void initAdapter() {
		openCamera.setOnClickListener(this);
		openAlbum.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/**
	 * When the SD card checks fail, the dialog stays open and only a toast appears. Otherwise the
	 * photo directory is created and only the file name is passed to the listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			if (checkSDCard()) {
				Globals.PHOTO_DIR.mkdirs();
				String fileName = getPhotoFileName();
				picPick.openCamera(fileName);
				dismiss();
			}
			break;
		case R.id.btn2:
			picPick.openAlbum();
			dismiss();
			break;
		case R.id.btn3:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Checks that the card is mounted first, then that it has space. Only the first failing check
	 * shows its toast.
	 */
	private boolean checkSDCard() {
		if (!SdCardUtils.isSdCardMounted()) {
			Toast.makeText(context,
					context.getString(R.string.sdcard_not_mounted),
					Toast.LENGTH_LONG).show();
			return false;
		} else {
			if (!SdCardUtils.hasEnoughSpace()) {
				Toast.makeText(context,
						context.getString(R.string.sd_space_not_enough),
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * The quoted 'IMG' is literal text. The name is IMG_, an eight-digit date, an underscore, a
	 * six-digit 24-hour time, then .jpg. Two calls in the same second give the same name.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
