/*
 * Collects feedback text and posts it to the server. onCreate reads the user preferences and
 * display mode, opens the nickname database, builds the title bar, views, night overlay, progress
 * dialog and a main-thread Handler. On submit, non-blank text is sent from a background thread,
 * which reports START_UPLOAD, then UPLOAD_SUCCESSED or UPLOAD_FAILED to the Handler. The Handler
 * shows or closes the progress dialog, toasts the outcome and finishes on success. A long right
 * swipe also finishes the screen, and onDestroy closes the database and removes the overlay.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.ui.CustomAlertDialog;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.util.CheckUpdates;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends SherlockActivity implements View.OnClickListener {

	private static final String TAG = "FeedBackActivity";
	private TextView tv_title;
	private CopyNoSpaceEditText editText_input_content;
	private Button btn_back, btn_right, btn_right_two, btn_sumbit_feedback;
	private UploadProgressDialog upd;
	private ImageView ivw_title_state;
	/**
	 * Opened in onCreate, closed and set to null in onDestroy.
	 */
	private TNickListAdapter nickListDao;
	/**
	 * Set only for userType 1, on the UI thread before the upload thread starts, which then reads
	 * its mask id and name.
	 */
	private TNickListResult currentResult;
	private SharedPreferences sp;
	/**
	 * "1" selects night styling for the title bar, dialogs, overlay and colors; defaults to "0".
	 */
	private String dis_mode;

	private ScrollView root;

	private LinearLayout editTextWrapper;

	private WindowManager mWindowManager;
	/**
	 * Overlay view, created lazily by night() and removed in onDestroy.
	 */
	private View mNightView = null;

	// Start the upload.
	public static final int START_UPLOAD = 2;
	// Upload successed.
	public static final int UPLOAD_SUCCESSED = 0;
	// Upload failed.
	public static final int UPLOAD_FAILED = 1;
	/**
	 * Created on the main thread, so handleMessage can touch views while the upload thread only
	 * sends message codes.
	 */
	private Handler myHandler;
	private GestureDetector detector;
	/**
	 * Half the screen width in pixels, e.g. 540 on a 1080-pixel-wide screen; a swipe must cover at
	 * least this distance.
	 */
	private int flaggingWidth;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feed_back_layout);
		sp = getSharedPreferences("com.huawei.user", MODE_APPEND);
		// Judge the mode currently.
		dis_mode = getSharedPreferences("com.huawei.setting", MODE_APPEND).getString("dis_mode", "0");

		nickListDao = new TNickListAdapter(this);
		nickListDao.open();

		// The suppot action bar
		setSuppotActionBar();

		detector = new GestureDetector(getBaseContext(), new CustomGestureListener());
		// Computed once, so it keeps the width read at creation.
		flaggingWidth = getResources().getDisplayMetrics().widthPixels / 2;

		initViews();
		estimateDayOrNight();
		setListeners();

		Resources re = getResources();
		// upd is chosen to match the display mode before the Handler that shows and cancels it is
		// created.
		if (dis_mode.equals("1")) {
			upd = UploadProgressDialog.createNightDialog(this);
		} else {
			upd = UploadProgressDialog.createDialog(this);
		}
		upd.setLoadingText(re.getString(R.string.upload_suggestion));
		upd.setCanceledOnTouchOutside(false);

		myHandler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {
				Resources re = getResources();
				switch (msg.what) {
				case UPLOAD_SUCCESSED:
					upd.cancel();
					Toast.makeText(FeedBackActivity.this, re.getString(R.string.suggestion_upload_successed), Toast.LENGTH_SHORT).show();
					// Only userType 1 returns RESULT_OK; other users finish with the default
					// result.
					if (sp.getInt("userType", -1) == 1) {
						setResult(RESULT_OK);
					}
					finish();
					break;
				case UPLOAD_FAILED:
					upd.cancel();
					Toast.makeText(FeedBackActivity.this, re.getString(R.string.suggestion_upload_failed), Toast.LENGTH_SHORT).show();
					break;
				case START_UPLOAD:
					upd.show();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener returns true only for an accepted swipe, and the event is then turned into
		// a cancel so child views drop any pending press.
		if (detector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e1 == null) {
				return false;
			}
			// Horizontal travel must exceed vertical travel and the finger must move right by at
			// least flaggingWidth; e.g. x 100 to 700 with width 540 gives -600 <= -540, so it is
			// accepted. Velocity is ignored.
			if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()) && e1.getX() - e2.getX() <= -flaggingWidth) {
				if (sp.getInt("userType", -1) == 1) {
					setResult(RESULT_OK);
				}
				finish();
				overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
				return true;
			} else {
				return false;
			}
		}

	}

	public void initViews() {

		editText_input_content = (CopyNoSpaceEditText) findViewById(R.id.editText_input_content);
		btn_sumbit_feedback = (Button) findViewById(R.id.btn_submit_feedback);

		root = (ScrollView) findViewById(R.id.feedback_root);

		editTextWrapper = (LinearLayout) findViewById(R.id.scrallView);

	}

	private void setSuppotActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View view = getLayoutInflater().inflate(R.layout.title_bar, null);
		// In night mode the title bar gets the night header background.
		if (dis_mode.equals("1")) {
			SystemUtils.setBuildSDKBackground(view.findViewById(R.id.rly_title_bar), getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_back = (Button) view.findViewById(R.id.btn_left);
		btn_back.setBackgroundResource(R.drawable.title_button_back_selector);
		tv_title = (TextView) view.findViewById(R.id.tvw_title);
		tv_title.setText(R.string.module_setting_suggest_feedback);
		ivw_title_state = (ImageView) view.findViewById(R.id.ivw_title_state);
		ivw_title_state.setVisibility(View.GONE);
		btn_right = (Button) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right_two = (Button) view.findViewById(R.id.btn_right_two);
		btn_right_two.setVisibility(View.GONE);
		btn_back.setOnClickListener(this);
		getSupportActionBar().setCustomView(view);
	}

	// Handle the confirm event.
	private void handlConfirmEvent() {

		// Empty or whitespace-only input opens a dialog and sends nothing.
		if (editText_input_content.getText() != null && !editText_input_content.getText().toString().trim().equals("")) {
			if (sp.getInt("userType", 0) == 1) {
				// The record with status 1 supplies the mask id and name sent with the feedback.
				currentResult = nickListDao.getDataByStatus(1);
			}
			new Thread() {

				@Override
				public void run() {

					// The progress dialog is shown through the Handler because this thread may not
					// touch views.
					myHandler.sendEmptyMessage(START_UPLOAD);
					String result;

					if (sp.getInt("userType", 0) == 1) {
						// A missing uid falls back to 28 here; the version code is turned into a
						// string by appending it to "".
						result = HttpRequestServiceClient.requestPostSuggestion(FeedBackActivity.this, sp.getInt("uid", 28), sp.getString("userKey", ""),
								sp.getInt("userType", -1), CheckUpdates.getVersionCode(FeedBackActivity.this, "com.huawei.it.xinsheng") + "", currentResult.getMaskId(),
								currentResult.getMaskName(), editText_input_content.getText().toString().trim());
					} else {
						// Other user types send "0" for both mask fields and fall back to uid 0.
						result = HttpRequestServiceClient.requestPostSuggestion(FeedBackActivity.this, sp.getInt("uid", 0), sp.getString("userKey", ""),
								sp.getInt("userType", 0), CheckUpdates.getVersionCode(FeedBackActivity.this, "com.huawei.it.xinsheng") + "", "0", "0",
								editText_input_content.getText().toString().trim());
					}

					// A code of 1 means success and any other code means failure. If the response
					// is not JSON, the error is logged and the failure message is sent.
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
						int code = jsonObj.getInt("code");
						if (code == 1) {
							myHandler.sendEmptyMessage(UPLOAD_SUCCESSED);
						} else {
							myHandler.sendEmptyMessage(UPLOAD_FAILED);
						}
					} catch (JSONException e) {
						MyLog.i(TAG, e.toString());
						myHandler.sendEmptyMessage(UPLOAD_FAILED);
					}
				}
			}.start();

		} else {
			// The message is set after show() in showConfirmDialog.
			showConfirmDialog(getResources().getString(R.string.content_is_empty));
		}
	}

	public void setListeners() {

		btn_sumbit_feedback.setOnClickListener(this);
	}

	private void showConfirmDialog(String s) {

		CustomAlertDialog md = new CustomAlertDialog(this, dis_mode);
		md.show();
		md.setContent(s);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_submit_feedback:
			handlConfirmEvent();
			break;

		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {

		nickListDao.close();
		nickListDao = null;

		if (mNightView != null) {
			try {
				// night() swallows addView errors, so the view can exist without being attached;
				// the exception from removeView is ignored for that case.
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}

		super.onDestroy();

	}

	private void estimateDayOrNight() {

		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Day mode keeps the layout's own colors and adds no overlay.
		if (dis_mode.equals("1")) {
			night();
			root.setBackgroundResource(R.color.night);
			editTextWrapper.setBackgroundResource(R.drawable.border_scrollview_night);
			editText_input_content.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
			editText_input_content.setTextColor(getResources().getColor(R.color.night_dark_black));
		}
	}

	public void night() {

		// A full-screen translucent window that is neither focusable nor touchable, so input still
		// reaches the activity beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;

		// Repeated calls reuse the same view instead of creating another.
		if (mNightView == null) {
			mNightView = new TextView(this);
			// ARGB black with alpha 0x55, about 33% opacity, dims the screen.
			mNightView.setBackgroundColor(0x55000000);

		}
		try {
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {
		}
	}
}
