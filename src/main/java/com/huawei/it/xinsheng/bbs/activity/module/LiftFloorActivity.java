/*
 * Shows a page-jump dialog for a paginated post and returns the chosen page to its caller. It
 * reads the total page count, the current page and a mode flag from the launching Intent, fills
 * the input box, and disables the first or last jump button when the current page is already
 * there. The confirm, first and last buttons each set result code 1 with a "floor_current_page"
 * extra holding the target page; cancel finishes without setting a result. In mode "1" it loads
 * the night layout and adds a dark translucent overlay through WindowManager, and finish() removes
 * that overlay and hides the keyboard.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;

/**
 * 
 * @ClassName: LiftFloorActivity
 * @Description: 对文贴页面的跳转设置
 * 
 */
public class LiftFloorActivity extends Activity implements View.OnClickListener {
	private final static String TAG = "LiftFloorActivity";
	private TextView tvw_cancel = null;
	private TextView tvw_confirm = null;
	private EditText edit_floor = null;
	private TextView tvw_last_through = null;
	private TextView tvw_first_through = null;
	private TextView tvw_per_page = null;
	/**
	 * Holds -1 when the "floor_total_page" extra is absent; initData and verifyData treat -1 as an
	 * unknown total.
	 */
	private int floor_count;
	private int floor_current_page;
	/**
	 * The value "1" selects the night layout and overlay.
	 */
	private String floor_mode = "";

	private WindowManager mWindowManager;
	/**
	 * Created lazily by night() and kept for reuse; day() detaches it.
	 */
	private View mNightView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window manager is fetched before anything else because night() can run inside
		// onCreate and needs it.
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		super.onCreate(savedInstanceState);
		floor_count = getIntent().getIntExtra("floor_total_page", -1);
		floor_current_page = getIntent().getIntExtra("floor_current_page", -1);
		floor_mode = getIntent().getStringExtra("floor_mode_type");
        if(floor_mode.equals("1")){
			setContentView(R.layout.night_layout_lift_page);
			night();
        }else{
		    setContentView(R.layout.layout_lift_page);
        }
		initView();
		initViewListener();
		// initData must run after initViewListener, because setOnClickListener makes a view
		// clickable again and would undo the setClickable(false) calls made here.
		initData();
	}

	private void initData() {

		// 设置当前页数
		if (floor_current_page != -1) {
			// For example, page 3 of 10 puts "3" in the box with the cursor after it, shows "/10",
			// and leaves both jump buttons enabled.
			String page = floor_current_page + "";
			// 设置文本框显示内容
			edit_floor.setText(page);
			// 设置光标的位置
			edit_floor.setSelection(edit_floor.getText().length());
		}

		if (floor_count != -1) {
			tvw_per_page.setText("/" + floor_count);
		}
		// 判断是否是首页和尾页
		if (floor_current_page == 1 && floor_current_page == floor_count) {
			// 表示只有一页
			SystemUtils.setBuildSDKBackground(tvw_first_through,
					getResources().getDrawable(
							R.drawable.through_first_lift_no_state));

			// With page 1 of 1, both buttons get their greyed backgrounds and stop reacting to
			// clicks.
			SystemUtils.setBuildSDKBackground(tvw_last_through,
					getResources().getDrawable(
							R.drawable.through_last_lift_no_state));

			tvw_first_through.setClickable(false);
			tvw_last_through.setClickable(false);
		} else if (floor_current_page == 1) {

			SystemUtils.setBuildSDKBackground(tvw_first_through,
					getResources().getDrawable(
							R.drawable.through_first_lift_no_state));

			tvw_first_through.setClickable(false);
		} else if (floor_current_page == floor_count) {
			SystemUtils.setBuildSDKBackground(tvw_last_through,
					getResources().getDrawable(
							R.drawable.through_last_lift_no_state));
			tvw_last_through.setClickable(false);
		}
	}

	@Override
	public void finish() {
		// The overlay is attached through WindowManager, not through the layout, so it is detached
		// here explicitly along with the keyboard.
		super.finish();
		closeSoftInputWindow();
		day();
	}
	/*
	 * 关闭输入法
	 */
	private void closeSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}


	public void day() {
		try {
			// Any exception from removeView is ignored, for example when night() never attached
			// the overlay in day mode.
			mWindowManager.removeView(mNightView);
		} catch (Exception e) {
		}
	}

	public void night() {
		// The overlay fills the window but is neither focusable nor touchable, so taps and typing
		// still reach the dialog beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;

		if (this.mNightView == null) {
			this.mNightView = new TextView(this);
			// The alpha byte 0x55 (85 of 255) darkens the screen by about a third.
			this.mNightView.setBackgroundColor(0x55000000);
		}

		try {
			// If adding the overlay fails, the exception is swallowed and the dialog keeps its
			// undimmed look.
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {
		}
	}

	private void initViewListener() {
		tvw_cancel.setOnClickListener(this);
		tvw_confirm.setOnClickListener(this);
		tvw_first_through.setOnClickListener(this);
		tvw_last_through.setOnClickListener(this);
	}

	private void initView() {
		tvw_cancel = (TextView) super.findViewById(R.id.tvw_cancel_tip);
		tvw_confirm = (TextView) super.findViewById(R.id.tvw_confirm_tip);
		edit_floor = (EditText) super.findViewById(R.id.edit_lift_floor);
		tvw_first_through = (TextView) super
				.findViewById(R.id.tvw_through_first);
		tvw_last_through = (TextView) super.findViewById(R.id.tvw_through_last);
		tvw_per_page = (TextView) super.findViewById(R.id.tvw_per_page);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Cancel sets no result, so the caller receives the default canceled outcome.
		case R.id.tvw_cancel_tip:
			// 关闭此界面
			finish();
			break;
		case R.id.tvw_confirm_tip:
			// 获取到EditText的值，判断值是否合法，如果合法返回对应码，并关闭此页面，如果非法弹Toast
			if (verifyData()) {
				finish();
			}
			break;
		case R.id.tvw_through_first:
			//返回一个码，表示返回到第一页
			intent = new Intent();
			intent.putExtra("floor_current_page", 1);
			setResult(1, intent);
			finish();
			break;
		case R.id.tvw_through_last:
			//返回一个码，表示返回到最后一页
			intent = new Intent();
			intent.putExtra("floor_current_page", floor_count);
			setResult(1, intent);
			finish();
			break;
		}
	}

	private boolean verifyData() {
		// 获取到用户输入的页数
		int nFloor = 1;
		try {
			nFloor = Integer.valueOf(edit_floor.getText().toString());
		} catch (NumberFormatException e) {
			MyLog.i(TAG, e.toString());
			// Empty or non-numeric input becomes 0, so it is rejected with the same message as an
			// unknown total.
			nFloor = 0;
		}
		if (floor_count == -1 || nFloor == 0) {
			Toast.makeText(this,
					getResources().getString(R.string.warn_page_input_error),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (nFloor > floor_count) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.warn_page_size_input_error),
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			// 可以返回
			Intent intent = new Intent();
			intent.putExtra("floor_current_page", nFloor);
			setResult(1, intent);
			return true;
		}
	}
}
