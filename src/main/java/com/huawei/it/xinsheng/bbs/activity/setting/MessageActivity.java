/*
 * Shows two server-side message toggles for the signed-in user, loads their current values on a
 * background thread when the screen opens, and sends each toggle change back to the server on its
 * own thread. Worker threads reach the main thread only through the handler, using the four
 * message codes; a failed load closes the screen, and a failed change flips the toggle back. Both
 * requests identify the account by the uid and userType from the user preferences. In night
 * display mode a dimming overlay window is added, and onDestroy removes it; a long rightward fling
 * anywhere closes the screen.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.MsgSetResult;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;

/**
 * 设置-消息
 */
public class MessageActivity extends SherlockActivity {
	private SharedPreferences sp;// 设置
	private SharedPreferences userPrefs;// 用户
	private TextView tv_title;
	// 消息动态相关
	private SlipButton msgForumStatus;
	// 消息举报相关
	private SlipButton msgForumReport;
	/**
	 * Loading dialog shown while the initial fetch runs; it is built in the night or day style
	 * before getDatas shows it.
	 */
	private UploadProgressDialog upd;

	/**
	 * Set by the fetch thread and applied to the toggles by setViews on the main thread; each
	 * stays false if the response has no entry of its type.
	 */
	private boolean msgForumStatusArg;
	private boolean msgForumReportArg;
	// 同步设置数据失败
	public static final int SWITCH_MSG_SET_FAILED = 1;
	// 同步设置数据成功
	public static final int SWITCH_MSG_SET_SUCCESSED = 0;
	// 获取设置数据成功
	public static final int GET_MSG_LIST_SUCCESSED = 2;
	// 获取设置数据失败
	public static final int GET_MSG_LIST_FAILED = 3;

	/**
	 * Display mode from settings; "1" selects the night layout, dialog, title bar background and
	 * overlay, and any other value selects the day ones.
	 */
	private String dis_mode;
	private View mNightView = null;
	private WindowManager mWindowManager;
	private Button btn_right;
	private ImageView img_title_state;
	private Button btn_right_two;
	private Button btn_left;
	/**
	 * A fling must move right by at least this many pixels to close the screen; on a
	 * 1080-pixel-wide display it is 540.
	 */
	private int flaggingWidth;
	/**
	 * Fed every touch from dispatchTouchEvent.
	 */
	private GestureDetector listener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because it loads the preferences, dis_mode and the dialog that the later
		// steps use.
		setContentViewByDisMode();
		setSupportActionBar();
		initView();
		// The fetch finishes asynchronously, and its result reaches the toggles through the
		// handler only after onCreate, and so setListener, has run.
		getDatas();
		setListener();
	}

	private void setContentViewByDisMode() {
		sp = getSharedPreferences("com.huawei.setting",
				Context.MODE_APPEND);
		userPrefs = getSharedPreferences("com.huawei.user",
				Context.MODE_APPEND);
		dis_mode = sp.getString("dis_mode", "0");
		flaggingWidth = getResources().getDisplayMetrics().widthPixels / 2;
		listener = new GestureDetector(getBaseContext(),
				new CustomGestureListener());
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (dis_mode.equals("1")) {
			// Adds the dimming overlay as a separate window above the activity.
			night();
			setContentView(R.layout.message_activity_layout_night);
			upd = UploadProgressDialog.createNightDialog(this);
		} else {
			setContentView(R.layout.message_activity_layout);
			upd = UploadProgressDialog.createDialog(this);
		}
		upd.setLoadingText("设置数据同步中...");
		upd.setCanceledOnTouchOutside(false);
	}

	public void setSupportActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View view = getLayoutInflater().inflate(R.layout.title_bar, null);
		// Reads dis_mode, so this method depends on setContentViewByDisMode having run first.
		if (dis_mode.equals("1")) {
			SystemUtils.setBuildSDKBackground(
					view.findViewById(R.id.rly_title_bar), getResources()
							.getDrawable(R.drawable.header_bg_night));
		}
		btn_left = (Button) view.findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.title_button_back_selector);
		tv_title = (TextView) view.findViewById(R.id.tvw_title);
		tv_title.setText(R.string.system_setting_message);
		img_title_state = (ImageView) view.findViewById(R.id.ivw_title_state);
		img_title_state.setVisibility(View.GONE);
		btn_right = (Button) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right_two = (Button) view.findViewById(R.id.btn_right_two);
		btn_right_two.setVisibility(View.GONE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportActionBar().setCustomView(view);
	}

	/**
	 * Each toggle has a progress bar that is shown in its place while a change is being sent.
	 */
	private void initView() {
		msgForumStatus = (SlipButton) findViewById(R.id.message_setting_status_btn);
		msgForumReport = (SlipButton) findViewById(R.id.message_setting_report_btn);
		msgForumStatusPro = (ProgressBar) findViewById(R.id.msg_setting_status_pro);
		msgForumReportPro = (ProgressBar) findViewById(R.id.msg_setting_report_pro);
	}

	/**
	 * Each listener carries the server setting type it sends, and the handler uses that type to
	 * pick which toggle and progress bar to restore.
	 */
	private void setListener() {
		msgForumStatus
				.setOnChangedListener(new OnSlipeChangedListener("forum_state"));
		msgForumReport
				.setOnChangedListener(new OnSlipeChangedListener("forum_denounce"));
	}

	/**
	 * With no network it only shows a toast and leaves the toggles as the layout sets them.
	 */
	private void getDatas() {
		if (!SystemUtils.isNetworkConnected(this)) {
			showToast(getResources().getString(R.string.no_connection_prompt));
		} else {
			upd.show();
			new Thread() {
				@Override
				public void run() {
					ArrayList<MsgSetResult> result = HttpRequstData
							.getMsgSetting(MessageActivity.this,
									userPrefs.getInt("uid", -1),
									userPrefs.getInt("userType", 1));
					// An empty list counts as a failure. Entries of other types are ignored, and
					// any value other than "1" means off; for example, [forum_state=1,
					// forum_denounce=0] turns status on and report off.
					if (result.size() > 0) {
						for (MsgSetResult m : result) {
							if (m.getType().equals("forum_state")) {
								if (m.getValue().equals("1")) {
									msgForumStatusArg = true;
								} else {
									msgForumStatusArg = false;
								}
							}
							if (m.getType().equals("forum_denounce")) {
								if (m.getValue().equals("1")) {
									msgForumReportArg = true;
								} else {
									msgForumReportArg = false;
								}
							}
						}
						handler.sendEmptyMessage(GET_MSG_LIST_SUCCESSED);
					} else {
						handler.sendEmptyMessage(GET_MSG_LIST_FAILED);
					}
				}
			}.start();
		}
	}

	/**
	 * Runs on the main thread, so the views are changed only here after a worker finishes.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_MSG_LIST_SUCCESSED:
				setViews();
				if (upd.isShowing()) {
					upd.dismiss();
				}
				break;
			case GET_MSG_LIST_FAILED:
				if (upd.isShowing()) {
					upd.dismiss();
				}
				showToast("同步消息设置数据失败，请稍候再试");
				// After the toast, a failed load closes the screen.
				finish();
				break;
			case SWITCH_MSG_SET_FAILED:
				String tag1 = (String) msg.obj;
				if (tag1.equals("forum_state")) {
					msgForumStatus.setVisibility(View.VISIBLE);
					msgForumStatusPro.setVisibility(View.GONE);
					// The toggle already shows the user's new state, so inverting it restores the
					// value the server still holds.
					msgForumStatus.setCheckedAndRefresh(!msgForumStatus
							.isChecked());
				}
				if (tag1.equals("forum_denounce")) {
					msgForumReport.setVisibility(View.VISIBLE);
					msgForumReportPro.setVisibility(View.GONE);
					msgForumReport.setCheckedAndRefresh(!msgForumReport
							.isChecked());
				}
				showToast("同步消息设置数据失败，请稍候再试");
				break;

			// On success the toggle keeps its new state, and only the progress bar is swapped
			// back.
			case SWITCH_MSG_SET_SUCCESSED:
				String tag = (String) msg.obj;
				if (tag.equals("forum_state")) {
					msgForumStatus.setVisibility(View.VISIBLE);
					msgForumStatusPro.setVisibility(View.GONE);
				}
				if (tag.equals("forum_denounce")) {
					msgForumReport.setVisibility(View.VISIBLE);
					msgForumReportPro.setVisibility(View.GONE);
				}
				break;
			}
		}

	};
	private ProgressBar msgForumStatusPro;
	private ProgressBar msgForumReportPro;

	private void setViews() {
		msgForumReport.setCheckedAndRefresh(msgForumReportArg);
		msgForumStatus.setCheckedAndRefresh(msgForumStatusArg);
	}

	private class OnSlipeChangedListener implements OnToggleChangeListener {
		private String type;

		public OnSlipeChangedListener(String type) {
			this.type = type;
		}

		@Override
		public void onToggleChanged(boolean CheckState) {
			// true is sent as "1" and false as "0", the same encoding the fetch reads back.
			int state = CheckState ? 1 : 0;
			// With no network only a toast is shown; nothing is sent, and the toggle is not
			// reverted.
			if (!SystemUtils.isNetworkConnected(MessageActivity.this)) {
				showToast(getResources().getString(
						R.string.no_connection_prompt));
			} else {
				if (type.equals("forum_state")) {
					// INVISIBLE keeps the toggle's space in the layout while its progress bar is
					// shown.
					msgForumStatus.setVisibility(View.INVISIBLE);
					msgForumStatusPro.setVisibility(View.VISIBLE);
				}
				if (type.equals("forum_denounce")) {
					msgForumReport.setVisibility(View.INVISIBLE);
					msgForumReportPro.setVisibility(View.VISIBLE);
				}
				// Copied into a final local so the anonymous thread can capture it.
				final int value = state;
				new Thread() {
					@Override
					public void run() {
						int result = HttpRequstData.commiteMsgSetting(
								MessageActivity.this, userPrefs.getInt("uid", -1),
								userPrefs.getInt("userType", 1), type,
								String.valueOf(value));
						Message msg = Message.obtain();
						// The type travels in obj so the handler knows which toggle to restore.
						msg.obj = type;
						// a result code of 0 is treated as a failed sync
						if (result == 0) {
							msg.what = SWITCH_MSG_SET_FAILED;
						} else {
							msg.what = SWITCH_MSG_SET_SUCCESSED;
						}
						handler.sendMessage(msg);
					}
				}.start();
			}
		}
	}

	/**
	 * Builds a full-screen, translucent, tinted view as its own application window; the
	 * not-focusable and not-touchable flags let input pass through to the activity below.
	 */
	private void night() {
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT,
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
		// Reuses the overlay view if it already exists.
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try {
			// If addView throws, the error is swallowed and the screen stays undimmed.
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (listener.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	private void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// The overlay is a separate window, so it must be removed here; removal errors are
		// ignored.
		if (mNightView != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	/**
	 * Example on a 1080-pixel-wide screen: a fling from x=100 to x=700 gives 100-700 = -600, which
	 * is <= -540, so the screen finishes with the right-push animation and onFling returns true; a
	 * 400-pixel rightward fling, or any leftward fling, returns false.
	 */
	public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean isScroll = false;
			if (e1 != null && e1 != null) {
				// Only counts flings that move further horizontally than vertically.
				if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
						- e2.getY())) {
					if (e1.getX() - e2.getX() <= -flaggingWidth) {
						isScroll = true;
						finish();
						overridePendingTransition(R.anim.right_push_in,
								R.anim.right_push_out);
					}
				}
			}
			return isScroll;
		}
	}
}
