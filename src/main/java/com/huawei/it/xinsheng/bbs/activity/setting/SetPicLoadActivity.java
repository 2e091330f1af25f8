/*
 * Lets the user pick one of three picture-loading modes (always, never, or only on Wi-Fi) with
 * check boxes that exclude each other, and saves the choice only when the title bar's left button
 * is tapped. The choice is stored as an int under picLoadSetting in the settings preferences: 1
 * for always, 0 for never and 2 for Wi-Fi only, with 1 assumed when nothing is stored. Every row
 * and every check box share one click handler, which checks the chosen box and clears the other
 * two.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

/**
 * 设置-图片加载页面
 * 
 */
public class SetPicLoadActivity extends SherlockActivity implements
		View.OnClickListener {
	
	/**
	 * Settings preferences that hold both dis_mode and picLoadSetting.
	 */
	private SharedPreferences sp;
	private String dis_mode = "";
	private Button btn_left;
	private TextView tv_title;
	private ImageView img_title_state;
	private Button btn_right;
	private Button btn_right_two;
	private RelativeLayout rl_szLoad;// 始终加载
	private CheckBox img_szLoad;
	private RelativeLayout rl_neverLoad;
	private CheckBox img_neverLoad;
	private RelativeLayout rl_onlyWiFiLoad;
	private CheckBox img_onlyWiFiLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pic_load_layout);
		sp = getSharedPreferences("com.huawei.setting",
				Context.MODE_PRIVATE);
		// Read before the title bar is built, because it chooses the night background there.
		dis_mode = sp.getString("dis_mode", "0");
		// Must run before setListeners, which attaches the click handler to the btn_left created
		// here.
		setSuppotActionBar();
		initViews();
		setListeners();
		setViews();
	}

	

	private void initViews() {
		img_szLoad = (CheckBox) findViewById(R.id.img_szLoad);
		img_neverLoad = (CheckBox) findViewById(R.id.img_never_load);
		img_onlyWiFiLoad = (CheckBox) findViewById(R.id.img_wifi_load);
		rl_szLoad = (RelativeLayout) findViewById(R.id.rl_szLoad);
		rl_neverLoad = (RelativeLayout) findViewById(R.id.rl_never_load);
		rl_onlyWiFiLoad = (RelativeLayout) findViewById(R.id.rl_wifi_load);
	}

	private void setListeners() {
		btn_left.setOnClickListener(this);
		img_szLoad.setOnClickListener(this);
		img_neverLoad.setOnClickListener(this);
		img_onlyWiFiLoad.setOnClickListener(this);
		rl_szLoad.setOnClickListener(this);
		rl_neverLoad.setOnClickListener(this);
		rl_onlyWiFiLoad.setOnClickListener(this);
	}
	
	private void setViews() {
		// A stored value other than 0, 1 or 2 leaves the boxes as the layout defines them.
		int type = sp.getInt("picLoadSetting", 1);
		if (type == 1) {
			img_szLoad.setChecked(true);
			img_neverLoad.setChecked(false);
			img_onlyWiFiLoad.setChecked(false);
		} else if (type == 0) {
			img_szLoad.setChecked(false);
			img_neverLoad.setChecked(true);
			img_onlyWiFiLoad.setChecked(false);
		} else if(type == 2){
			img_szLoad.setChecked(false);
			img_neverLoad.setChecked(false);
			img_onlyWiFiLoad.setChecked(true);
		}

	}

	public void setSuppotActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View view = getLayoutInflater().inflate(R.layout.title_bar, null);
		if (dis_mode.equals("1")) {
			SystemUtils.setBuildSDKBackground(
					view.findViewById(R.id.rly_title_bar), getResources()
							.getDrawable(R.drawable.header_bg_night));
		}
		btn_left = (Button) view.findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.title_button_back_selector);
		tv_title = (TextView) view.findViewById(R.id.tvw_title);
		tv_title.setText(R.string.module_setting_no_loadpic);
		img_title_state = (ImageView) view.findViewById(R.id.ivw_title_state);
		img_title_state.setVisibility(View.GONE);
		btn_right = (Button) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right_two = (Button) view.findViewById(R.id.btn_right_two);
		btn_right_two.setVisibility(View.GONE);
		getSupportActionBar().setCustomView(view);
	}

	/**
	 * A row and its check box produce the same state, so tapping either works. A check box toggles
	 * itself before this runs, so the explicit setChecked(true) keeps a tapped box checked even if
	 * it already was.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_szLoad:
			img_szLoad.setChecked(true);
			img_neverLoad.setChecked(false);
			img_onlyWiFiLoad.setChecked(false);
			break;
		case R.id.img_szLoad: // 始终加载图片
			img_szLoad.setChecked(true);
			img_neverLoad.setChecked(false);
			img_onlyWiFiLoad.setChecked(false);
			break;
		case R.id.rl_never_load:
			img_szLoad.setChecked(false);
			img_neverLoad.setChecked(true);
			img_onlyWiFiLoad.setChecked(false);
			break;
		case R.id.img_never_load: // 不加载图片
			img_szLoad.setChecked(false);
			img_neverLoad.setChecked(true);
			img_onlyWiFiLoad.setChecked(false);
			break;
		case R.id.rl_wifi_load:
			img_szLoad.setChecked(false);
			img_neverLoad.setChecked(false);
			img_onlyWiFiLoad.setChecked(true);
			break;
		case R.id.img_wifi_load: // 只在WIFI下加载图片
			img_szLoad.setChecked(false);
			img_neverLoad.setChecked(false);
			img_onlyWiFiLoad.setChecked(true);
			break;
		case R.id.btn_left:
			// 存储数据
			SharedPreferences.Editor editor = sp.edit();
			// Checks run in the order always, never, Wi-Fi. If no box is checked, nothing is
			// written and the earlier stored value stays.
			if (img_szLoad.isChecked()) {
				editor.putInt("picLoadSetting", 1);
			}else if (img_neverLoad.isChecked()) {
				editor.putInt("picLoadSetting", 0);
			}else if (img_onlyWiFiLoad.isChecked()) {
				editor.putInt("picLoadSetting", 2);
			}
			// commit writes synchronously, so the value is stored before the screen closes.
			editor.commit();
			finish();
			break;
		}
	}
}
