/*
 * Dialog for picking small, medium or large text, stored as front_size 0, 1 or 2 in the settings
 * preferences. onCreate picks the night or day layout, finds the views, wires the clicks, checks
 * the stored size, then sizes and shifts the window. Choosing a size writes the preference
 * synchronously, passes the localized label to postData and dismisses the dialog; cancel only
 * dismisses it.
 */
package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.setting.SettingActivity;

public class SetFrontDialog extends Dialog implements View.OnClickListener {
	private SharedPreferences sp;
	private Context context;
	private TextView smallTV;
	private TextView middleTV;
	private TextView largeTV;
	private RelativeLayout smallWrapper;
	private RelativeLayout middleWrapper;
	private RelativeLayout largeWrapper;
	private CheckBox smallCB;
	private CheckBox middleCB;
	private CheckBox largeCB;
	private Button cancel;
	private SettingActivity.PostData postData;
	/**
	 * Only "1" picks the night layout; any other value, null included, gives the day layout.
	 */
	private String dis_mode;

	public SetFrontDialog(Context context, SettingActivity.PostData postData,
			String mode) {
		super(context, R.style.setting_dialog_style);
		this.context = context;
		this.postData = postData;
		sp = context.getSharedPreferences("com.huawei.setting",
				Context.MODE_APPEND);
		this.dis_mode = mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("1".equals(dis_mode)) {
			setContentView(R.layout.setting_front_dialog_layout_night);
		} else {
			setContentView(R.layout.setting_front_dialog_layout);
		}
		this.setCanceledOnTouchOutside(true);
		// initView must run before setListener and setViews, which use the fields it fills.
		initView();
		setListener();
		setViews();

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Screen width minus 69 dp: at 1080 px and density 3.0 this gives 1080 - 207 = 873 px.
		wl.width = (int) (metrics.widthPixels - 69 * metrics.density);

		// Shifts the window up by 39 dp from its gravity position, which is 117 px at density 3.0.
		wl.y = (int) (-39 * metrics.density);

		getWindow().setAttributes(wl);
	}

	private void initView() {
		smallTV = (TextView) findViewById(R.id.front_small);
		smallCB = (CheckBox) findViewById(R.id.front_small_cb);
		smallWrapper = (RelativeLayout) findViewById(R.id.front_small_wrapper);
		middleTV = (TextView) findViewById(R.id.front_middle);
		middleCB = (CheckBox) findViewById(R.id.front_middle_cb);
		middleWrapper = (RelativeLayout) findViewById(R.id.front_middle_wrapper);
		largeTV = (TextView) findViewById(R.id.front_large);
		largeCB = (CheckBox) findViewById(R.id.front_large_cb);
		largeWrapper = (RelativeLayout) findViewById(R.id.front_large_wrapper);
		cancel = (Button) findViewById(R.id.front_set_cancel);
	}

	private void setListener() {
		smallWrapper.setOnClickListener(this);
		middleWrapper.setOnClickListener(this);
		largeWrapper.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	// front_size: 0 small, 1 middle, 2 large
	private void setViews() {
		// A missing key defaults to 1, middle; a value outside 0–2 leaves all three unchecked and
		// their colors unchanged.
		int frontSize = sp.getInt("front_size", 1);
		if (frontSize == 0) {
			smallTV.setTextColor(context.getResources().getColorStateList(
					R.color.subline_color));
			smallCB.setChecked(true);
		} else if (frontSize == 1) {
			middleTV.setTextColor(context.getResources().getColorStateList(
					R.color.subline_color));
			middleCB.setChecked(true);
		} else if (frontSize == 2) {
			largeTV.setTextColor(context.getResources().getColorStateList(
					R.color.subline_color));
			largeCB.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor;
		switch (v.getId()) {
		case R.id.front_small_wrapper:
			editor = sp.edit();
			editor.putInt("front_size", 0);
			// commit writes synchronously before postData and dismiss, so the next read of
			// front_size already sees the new value.
			editor.commit();
			// postData receives the label text for the size, not the stored number.
			postData.setDefaultTextSize(context.getResources().getString(
					R.string.front_setting_small));
			dismiss();
			break;
		case R.id.front_middle_wrapper:
			editor = sp.edit();
			editor.putInt("front_size", 1);
			editor.commit();
			postData.setDefaultTextSize(context.getResources().getString(
					R.string.front_setting_middle));
			dismiss();
			break;
		case R.id.front_large_wrapper:
			editor = sp.edit();
			editor.putInt("front_size", 2);
			editor.commit();
			postData.setDefaultTextSize(context.getResources().getString(
					R.string.front_setting_large));
			dismiss();
			break;
		case R.id.front_set_cancel:
			dismiss();
			break;
		}
	}
}
