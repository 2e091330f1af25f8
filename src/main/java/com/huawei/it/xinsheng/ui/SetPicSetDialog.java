/*
 * Lets the user pick one of three picture-loading modes and stores the choice as an int under
 * "picLoadSetting" in the "com.huawei.setting" preferences. onCreate picks the night layout when
 * dis_mode is "1", then finds the views, wires the clicks, marks the stored choice and resizes the
 * window, in that order. A row click writes its code (1, 0 or 2), passes the matching label string
 * to postData and closes the dialog; cancel only closes it.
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

public class SetPicSetDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private TextView smallTV,middleTV,largeTV;
	private CheckBox smallCB,middleCB,largeCB;
	private RelativeLayout smallWrapper,middleWrapper,largeWrapper;
	private Button cancel;
	private SharedPreferences sp;
	private SettingActivity.PostData postData;
	private String dis_mode;

	public SetPicSetDialog(Context context,SettingActivity.PostData postData,String dis_mode) {
		super(context, R.style.setting_dialog_style);
		this.context = context;
		this.postData = postData;
		// Opened once here and read in setViews and written in onClick.
		this.sp = context.getSharedPreferences("com.huawei.setting", Context.MODE_APPEND);
		this.dis_mode = dis_mode;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("1".equals(this.dis_mode)) {
			setContentView(R.layout.setting_pic_dialog_layout_night);
		} else {
			setContentView(R.layout.setting_pic_dialog_layout);
		}
		setCanceledOnTouchOutside(true);
		// initView must run before setListener and setViews, because both use the fields it fills;
		// otherwise they throw NullPointerException.
		initView();
		setListener();
		setViews();
		android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width is the screen width minus 69dp, e.g. 1080px at density 3 gives 1080 - 207 = 873px;
		// y moves the window by -39dp (-117px at that density).
		wl.width = (int) (metrics.widthPixels - 69 * metrics.density);
		wl.y = (int) (-39*metrics.density);
		getWindow().setAttributes(wl);
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initView(){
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
	/**
	 * 设置监听器
	 */
	private void setListener(){
		smallWrapper.setOnClickListener(this);
		middleWrapper.setOnClickListener(this);
		largeWrapper.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	/**
	 * 设置控件中的数据
	 */
	private void setViews(){
		// Defaults to 1 when nothing is stored, so the first row is marked on first use; a stored
		// value other than 0, 1 or 2 leaves no row checked.
		int code = sp.getInt("picLoadSetting", 1);
		if (code == 1) {
			smallTV.setTextColor(context.getResources().getColorStateList(R.color.subline_color));
			smallCB.setChecked(true);
		} else if (code == 0) {
			middleTV.setTextColor(context.getResources().getColorStateList(R.color.subline_color));
			middleCB.setChecked(true);
		} else if (code == 2) {
			largeTV.setTextColor(context.getResources().getColorStateList(R.color.subline_color));
			largeCB.setChecked(true);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.front_small_wrapper://始终加载
			// The editor declared here stays in scope for the later cases of the switch, which
			// assign it again before use; commit writes the value synchronously before the dialog
			// closes.
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("picLoadSetting", 1);
			editor.commit();
			postData.setDefaultPicSize(context.getResources().getString(R.string.always_load));
			dismiss();
			break;
		case R.id.front_middle_wrapper://从不加载
			editor = sp.edit();
			editor.putInt("picLoadSetting", 0);
			editor.commit();
			postData.setDefaultPicSize(context.getResources().getString(R.string.never_load));
			dismiss();
			break;
		case R.id.front_large_wrapper://仅wifi状态加载
			editor = sp.edit();
			editor.putInt("picLoadSetting", 2);
			editor.commit();
			postData.setDefaultPicSize(context.getResources().getString(R.string.only_wifi_load));
			dismiss();
			break;
		// Cancel leaves the stored setting and postData unchanged.
		case R.id.front_set_cancel:
			dismiss();
			break;
		}
	}
}
