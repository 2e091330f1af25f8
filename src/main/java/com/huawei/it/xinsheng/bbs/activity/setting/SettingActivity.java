/*
 * Shows the settings screen: it reads the stored display mode, picks a day or night layout and
 * title bar, and fills the font-size and picture-mode summary labels from saved preferences. Every
 * row and the title back button send their clicks to one onClick, which opens dialogs or other
 * activities. The update check runs on a background thread and reports back only through handler
 * message codes, which drive the progress dialog, the alerts and the download prompt. The fields
 * ver, dis_mode, userPrefs and proDialog are shared between these paths. In night mode a
 * translucent overlay window is added and later removed in onDestroy, and a long left-to-right
 * fling closes the screen.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.CustomerLoginActivity;
import com.huawei.it.xinsheng.bbs.activity.Exit;
import com.huawei.it.xinsheng.bbs.activity.welcomepage.GuideActivity;
import com.huawei.it.xinsheng.download.MulThreadDownloader;
import com.huawei.it.xinsheng.ui.ClearCacheDialog;
import com.huawei.it.xinsheng.ui.CustomAlertDialog;
import com.huawei.it.xinsheng.ui.SetFrontDialog;
import com.huawei.it.xinsheng.ui.SetPicSetDialog;
import com.huawei.it.xinsheng.util.CheckUpdates;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.util.Version;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

public class SettingActivity extends SherlockActivity implements
		OnClickListener {
	private ProgressDialog proDialog;
	private RelativeLayout setPicShow;//设置图片显示方式
	private RelativeLayout setTextSize;//设置文章的字号
	private RelativeLayout clearCache;//清除缓存
	private RelativeLayout idearBack;//意见反馈
	private RelativeLayout aboutUs;//关于我们
	private RelativeLayout checkNewRelease;//检查新版本
	private Button logOut;//注销
	private RelativeLayout leadJackaroo;//首页导航页
	private Button btn_back;
	private Button btn_write;
	private SharedPreferences sp;
	private SharedPreferences userPrefs;//用户信息

	private TextView defaultTextSize;//默认字号文本
	private TextView defaultPicType;//默认图片显示方式文本
	private int versionCode;//当前应用的versionCode
	/**
	 * Written by the update-check thread and read on the main thread by showDialog and doDownLoad,
	 * which run only after message 3 has reported that ver is non-null.
	 */
	private Version ver = null;
	private View mNightView = null;
	/**
	 * Only the exact string "1" selects the night layouts; the same value is passed to each dialog
	 * so it can choose its own night layout.
	 */
	String dis_mode = null;
	private GestureDetector detector;
	/**
	 * Half the screen width in pixels, e.g. 540 on a screen 1080 pixels wide; onFling needs a
	 * horizontal swipe at least this long.
	 */
	private int flaggingWidth;//滑屏最小滑动距离
	private WindowManager mWindowManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application object, whose exit() is called later by
		// doDownLoad and by logout.
		xinshengApp.getInstance_2().addActivity(this);
		
		// 设置主题
		setContentViewByDisMode();
		setSupportActionBar();

		// 设置flaggingWidth
		flaggingWidth = getResources().getDisplayMetrics().widthPixels / 2;
		detector = new GestureDetector(getBaseContext(),
				new CustomGestureListener());

		// initViews must run first, because addListener dereferences the views it looks up.
		initViews();
		addListener();

		// 实例进度条
		proDialog = new ProgressDialog(this);
		// The same dialog is reused for both cache clearing and version loading; the handler only
		// changes its message before showing it.
		proDialog.setIndeterminate(true);
		proDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * This must run before setSupportActionBar, because that method reads dis_mode. It also sets
	 * sp and userPrefs, which onClick and markUpdate use later.
	 */
	private void setContentViewByDisMode() {
		// 初始化设置
		sp = getSharedPreferences("com.huawei.setting", Context.MODE_APPEND);
		userPrefs = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		// A missing key gives "0", so day mode is the default.
		dis_mode = sp.getString("dis_mode", "0");
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (dis_mode.equals("1")) {
			// The overlay is a separate window from the content view, so it can be added before
			// setContentView.
			night();
			setContentView(R.layout.xinsheng_setting_night);
		} else {
			setContentView(R.layout.xinsheng_setting);
		}
	}

	/**
	 * Builds a full-screen overlay that is not focusable and not touchable, so every touch reaches
	 * the activity below while the 0x55-alpha black dims it. The view is created once and reused;
	 * any exception from addView is swallowed, which leaves the screen undimmed without a crash.
	 */
	private void night() {
		WindowManager.LayoutParams mNightParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mNightParams.gravity = Gravity.BOTTOM;
		mNightParams.y = 10;

		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try {
			mWindowManager.addView(mNightView, mNightParams);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// The view is null when night mode was off, so nothing is removed; an exception from
		// removeView, such as for a view that never got attached, is ignored.
		if (mNightView != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	private void initViews() {
		// Read once here; the update check sends this code with its request.
		versionCode = CheckUpdates.getVersionCode(this,
				"com.huawei.it.xinsheng");
		setPicShow = (RelativeLayout) findViewById(R.id.setting_no_loadpic);
		setTextSize = (RelativeLayout) findViewById(R.id.setting_file_size);
		clearCache = (RelativeLayout) findViewById(R.id.setting_clear_amortize);
		idearBack = (RelativeLayout) findViewById(R.id.setting_suggest_feedback);
		aboutUs = (RelativeLayout) findViewById(R.id.setting_about);
		checkNewRelease = (RelativeLayout) findViewById(R.id.setting_check_update);
		logOut = (Button) findViewById(R.id.wzt_more_logout);
		leadJackaroo = (RelativeLayout) findViewById(R.id.leadJackaroo);
		defaultTextSize = (TextView) findViewById(R.id.setting_sile_size_default);
		defaultPicType = (TextView) findViewById(R.id.setting_sile_pic_default);
		
		
		//设置字号文本
		int frontRecord = getSharedPreferences("com.huawei.setting", Context.MODE_APPEND).getInt("front_size", 1);
		// A missing front_size gives 1 (middle); 4 blanks the label, and any other value leaves
		// the layout's own text.
		switch (frontRecord) {
		case 0:
			defaultTextSize.setText(getResources().getString(R.string.front_setting_small));
			break;
		case 1:
			defaultTextSize.setText(getResources().getString(R.string.front_setting_middle));
			break;
		case 2:
			defaultTextSize.setText(getResources().getString(R.string.front_setting_large));
			break;
		case 4:
			defaultTextSize.setText("");
		default :
			break;
		}
		
		
		//设置图片显示方式文本
		int picRecord = getSharedPreferences("com.huawei.setting", Context.MODE_APPEND).getInt("picLoadSetting", 1);
		// A missing picLoadSetting gives 1 (always load); 0 means never, 2 means Wi-Fi only, 4
		// blanks the label, and other values leave the layout text.
		switch (picRecord) {
		case 0:
			defaultPicType.setText(getResources().getString(R.string.never_load));
				break;
		case 1:
			defaultPicType.setText(getResources().getString(R.string.always_load));
			break;
		case 2:
			defaultPicType.setText(getResources().getString(R.string.only_wifi_load));
			break;
		case 4:
			defaultPicType.setText("");
		default :
			break;
		}
		
		
	}

	/**
	 * The back button is not set here; setSupportActionBar registers it.
	 */
	private void addListener() {
		setPicShow.setOnClickListener(this);
		setTextSize.setOnClickListener(this);
		clearCache.setOnClickListener(this);
		idearBack.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		checkNewRelease.setOnClickListener(this);
		logOut.setOnClickListener(this);
		leadJackaroo.setOnClickListener(this);
	}
	
	/**
	 * Replaces the stock title with a custom bar in which only the back button and the title stay
	 * visible; in night mode the header background is swapped.
	 */
	private void setSupportActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View v = getLayoutInflater().inflate(R.layout.title_bar, null);
		if (dis_mode.equals("1")) {
			SystemUtils.setBuildSDKBackground(v.findViewById(R.id.rly_title_bar), getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_back = (Button) v.findViewById(R.id.btn_left);
		btn_write = (Button) v.findViewById(R.id.btn_right_two);
		Button btn_right = (Button) v.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		TextView tvw_title = (TextView) v.findViewById(R.id.tvw_title);
		String titleName = getString(R.string.module_setting);
		tvw_title.setText(titleName);
		ImageView view = (ImageView) v.findViewById(R.id.ivw_title_state);
		view.setVisibility(View.GONE);

		btn_back.setBackgroundResource(R.drawable.title_button_back_selector);
		btn_write.setVisibility(View.GONE);
		
		btn_back.setOnClickListener(this);
		getSupportActionBar().setCustomView(v);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Must only run after a check has set ver, because the message text embeds ver's version name
	 * between two string parts. Confirm stores the update mark and then starts the download;
	 * cancel just dismisses.
	 */
	private void showDialog(){
		Dialog dialog = new Dialog(this,R.style.setting_dialog_style);
		if("1".equals(dis_mode)){
			dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
		}else{
			dialog.setContentView(R.layout.clear_cache_dialog_layout);
		}
		TextView tvCacheContent = (TextView) dialog
				.findViewById(R.id.clear_cache_content);
		tvCacheContent.setText(getResources().getString(R.string.version_update_part_1)+ver.getVersionName()+getResources().getString(R.string.version_update_part_2));
		Button btnConfirm = (Button) dialog.findViewById(R.id.clear_cache_confirm);
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				// 点击确定还是会markUpdate
				markUpdate();
				doDownLoad();
			}
		};
		btnConfirm.setOnClickListener(listener);
		final Dialog finalDialog = dialog;
		Button btnCancel = (Button) dialog.findViewById(R.id.clear_cache_cancel);
		
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finalDialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Built while the activity is constructed on the main thread, so messages sent from the update
	 * thread are handled on the UI thread. Codes 0 and 1 are not sent in this class; the handler
	 * is passed to ClearCacheDialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0: {
				proDialog.setMessage(getResources().getString(R.string.clearing_cache));
				proDialog.show();
				break;
			}
			case 1: {
				proDialog.cancel();
				Toast.makeText(
						SettingActivity.this,
						getResources().getString(R.string.clear_cache_done),
						Toast.LENGTH_LONG).show();
				break;
			}
			// 已是最新版本
			case 2: {
				// Codes 2, 3 and 500 can arrive whether or not code 4 showed the dialog, so it is
				// dismissed only when showing.
				if (proDialog.isShowing())
					proDialog.dismiss();
				showAlertDialog(getResources().getString(R.string.version_no_need_update));
				break;
			}
			// 有新版本信息
			case 3: {
				if (proDialog.isShowing())
					proDialog.dismiss();

				showDialog();
				break;
			}
			case 4: {
				proDialog.setMessage(getResources().getString(R.string.version_loading));
				proDialog.show();
				break;
			}
			case 500: {
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
				Toast.makeText(
						SettingActivity.this,
						getResources().getString(R.string.no_connection_prompt),
						Toast.LENGTH_SHORT).show();
				break;
			}
			}
		}
	};
	
	/**
	 * 记录已确认更新
	 */
	protected void markUpdate() {
		// commit writes synchronously, so the mark is stored before doDownLoad starts the download
		// and calls exit().
		userPrefs.edit()
		.putBoolean("update_check", true)
				.commit();
	}
	
	/**
	 * The force flag, download address and version name all come from ver, so this needs the same
	 * non-null ver as showDialog.
	 */
	private void doDownLoad() {
		// 开始下载
		Intent intent = new Intent(this, MulThreadDownloader.class);
		intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_IS_FORCE_UPDATE", ver.getForce_update());
		intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_URL", ver.getDownloadServer());
		intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_VERSION", ver.getVersionName());
		startActivity(intent);
		
		xinshengApp.getInstance_2().exit();
	}
	
	@Override
	public void onClick(View v) {
		// btn_left is the back button of the custom title bar; all other ids are rows from
		// initViews.
		int id = v.getId();
		switch (id) {
		case R.id.btn_left:
			finish();
			break;
		// 设置图片是否显示
		case R.id.setting_no_loadpic:
			// PostData lets the dialog rewrite this screen's summary label once a choice is made.
			SetPicSetDialog setPicDialog = new SetPicSetDialog(SettingActivity.this, new PostData(),dis_mode);
			setPicDialog.show();
			break;
		// 设置字体大小
		case R.id.setting_file_size:
			SetFrontDialog setFrontDialog = new SetFrontDialog(SettingActivity.this, new PostData(),dis_mode);
			setFrontDialog.show();
			break;
		// 清除缓存
		case R.id.setting_clear_amortize:
			ClearCacheDialog clearCacheDialog = new ClearCacheDialog(SettingActivity.this, handler,dis_mode);
			clearCacheDialog.show();
			break;
		// 意见反馈
		case R.id.setting_suggest_feedback:
			// Only userType 1 opens the suggestion list; any other value, including the -1 for a
			// missing key, opens the feedback form.
			if(userPrefs.getInt("userType", -1)==1){
				Intent intentSuggestionList = new Intent(SettingActivity.this,SuggestionListActivity.class);
				startActivity(intentSuggestionList);
			}else {
				Intent intentFeedBack = new Intent(SettingActivity.this, FeedBackActivity.class);
				startActivity(intentFeedBack);
			}
			break;
		// 关于我们
		case R.id.setting_about:
			Intent intentAboutUs = new Intent(SettingActivity.this,AboutUsActivity.class);
			startActivity(intentAboutUs);
			break;
		// 检查新版本
		case R.id.setting_check_update:
			// The network query runs off the main thread; the UI is updated only through handler
			// codes, with 4 sent first to show the loading dialog.
			new Thread() {
				public void run() {
					if (SystemUtils.isNetworkConnected(SettingActivity.this)) {
						// 有网络
						handler.sendEmptyMessage(4);
						
						ver = CheckUpdates.getNewVersion(versionCode, 4, userPrefs.getString("cell", "")); 
						// An update value of "0" sends 2 and "1" sends 3; a null ver or any other
						// value sends 500, the same code as no network.
						if (ver!=null&&ver.getUpdate().equals("0")) {
							// 已是最新版本
							handler.sendEmptyMessage(2);
						} else if(ver!=null&&ver.getUpdate().equals("1")){
							// 有新版本
							handler.sendEmptyMessage(3);
						}else {
							handler.sendEmptyMessage(500);
						}
					} else {
						// 客户端提示"无网络连接，请稍后重试"
						handler.sendEmptyMessage(500);
					}
				};
			}.start();
			
			break;
		// 去新手导航页
		case R.id.leadJackaroo:
			Intent intentWelcomePage = new Intent(SettingActivity.this,GuideActivity.class);
			intentWelcomePage.putExtra("fromWhere", 0);
			startActivity(intentWelcomePage);
			break;
		case R.id.wzt_more_logout:
			// The logout dialog sits at the bottom at full screen width and closes on an outside
			// touch.
			Dialog dialog = new Dialog(this,R.style.MyBackDialog);
			if("1".equals(dis_mode)){
				dialog.setContentView(R.layout.dialog_exit_back_night);
			}else{
				dialog.setContentView(R.layout.dialog_exit_back);
			}
			setDialogLocation(dialog);
			setViewAndListenerForDialog(dialog);
			
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			
			break;

		default:
			break;
		}
	}
	/**
	 * btn1 logs out; btn3 starts the Exit activity and leaves the dialog open.
	 */
	private void setViewAndListenerForDialog(Dialog dialog){
		Button noSave = (Button) dialog.findViewById(R.id.btn1);
		Button cancel = (Button) dialog.findViewById(R.id.btn3);
		
		final Dialog finalDialog = dialog;
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				int viewId = v.getId();
				switch (viewId) {
				case R.id.btn1:
					finalDialog.dismiss();
					
					// The logout work runs 50 ms later, after the dialog dismissal has been
					// handled; it is posted on the screen's own button, as the dismissed
					// dialog's button is no longer attached to run it.
					logOut.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Clears every user preference, sets only guest to "1", and commits
							// before the login screen starts, so that screen reads the cleared
							// state.
							SharedPreferences sp = getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE);
							SharedPreferences.Editor ed = sp.edit();
							ed.clear();
							ed.putString("guest", "1");
							ed.commit();
							Intent intent = new Intent(SettingActivity.this,CustomerLoginActivity.class);
							startActivity(intent);
							
							// finish() closes this screen, then exit() is called on the
							// application object after the login activity has been started.
							finish();
							xinshengApp.getInstance_2().exit();
						}
					}, 50);
					break;
				case R.id.btn3:
					Intent intent = new Intent(SettingActivity.this,Exit.class);
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		};
		
		noSave.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}
	
	/**
	 * Anchors the dialog at the bottom and sets its width to the full screen width in pixels, e.g.
	 * 1080.
	 */
	private void setDialogLocation(Dialog dialog){
		Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        
        WindowManager.LayoutParams wl = window.getAttributes(); //这句就是设置dialog 横向满屏了。
        DisplayMetrics metric =getResources().getDisplayMetrics();
        wl.width = (int) (metric.widthPixels); //设置宽度
        window.setAttributes(wl); //设置生效

	}

	/**
	 * An inner class, so it writes straight to this activity's two summary labels.
	 */
	public class PostData {

		public void setDefaultTextSize(String str_defaultTextSize) {
			defaultTextSize.setText(str_defaultTextSize);
		}

		public void setDefaultPicSize(String str_picSize) {
			defaultPicType.setText(str_picSize);
		}
	}
	
	
	/**
	 * 弹框提示
	 */
	private void showAlertDialog(String content) {
		// The content is set after show(), once the dialog is on screen.
		CustomAlertDialog dialog2 = new CustomAlertDialog(SettingActivity.this,dis_mode);
		dialog2.show();
		dialog2.setContent(content);
	}
	
	 /**
	  * Every touch passes through the gesture detector first; when it reports a qualifying fling,
	  * the event is turned into a cancel but still sent on, so child views drop the press instead
	  * of taking it as a click.
	  */
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		 if (detector.onTouchEvent(ev)) {
			// 将行为置为CANCEL，不生效
			ev.setAction(MotionEvent.ACTION_CANCEL);
			}
		return super.dispatchTouchEvent(ev);
	}
		
	
	public class CustomGestureListener extends SimpleOnGestureListener {
		
			// 滑动进栈
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean isFling = false;
				// onFling can be called with a null first event, so the distances are only worked
				// out when it is present.
				if (e1 != null&&e1!=null) {
					// Only swipes that move more horizontally than vertically count.
					if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
						// The swipe must run left to right by at least flaggingWidth: with 540, x
						// going from 100 to 700 gives -600 and closes the screen, while 100 to 500
						// gives -400 and does not; any right-to-left swipe gives a positive value
						// and never closes it.
						if (e1.getX() - e2.getX() <= -flaggingWidth) {
							finish();
							// The transition is set right after finish() so the closing screen
							// uses the right-push animation.
							overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
							isFling = true;
						}
					}
				}
				return isFling;
			}

		
	}
}
