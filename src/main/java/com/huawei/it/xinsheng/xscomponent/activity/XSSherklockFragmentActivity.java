/*
 * Base SherlockFragmentActivity that runs a fixed onCreate sequence. It creates a response
 * handler, applies an optional language choice and always installs an inflated custom action bar
 * view. It then calls the subclass hooks initActionBarView, initContentView, initViewData and
 * initViewListener in that order. In night mode it attaches a full-screen, non-touchable overlay
 * window through the WindowManager, which onDestroy detaches through removeNightView. finish()
 * hides the soft keyboard before closing.
 */
package com.huawei.it.xinsheng.xscomponent.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.xscomponent.activity.impl.IChangLanguage;
import com.huawei.it.xinsheng.xscomponent.request.handle.IXSResponHandleImpl;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.Locale;

/**
 * SherlockFragmentActivity基类 实现多国语言 实现夜间模式 实现请求回调处理类 实现Actionbar控制
 * 
 */
public abstract class XSSherklockFragmentActivity extends
		SherlockFragmentActivity {

	/**
	 * Resolved from the runtime class, so log tags name the concrete subclass.
	 */
	protected final String LOG_TAG = getClass().getSimpleName();
	public static final int MODE_DAY = 0;
	public static final int MODE_NIGHT = 1;

	/**
	 * Filled in onCreate by initResponseHandler and null until then.
	 */
	private IXSResponseHandle responseHandler = null;
	/**
	 * Created on first use and reused, so removeNightView and onDestroy act on the view that
	 * addNightView attached.
	 */
	private TextView mNightView = null;
	/**
	 * Obtained in onCreate. The overlay methods need it, so they must not run before onCreate.
	 */
	private WindowManager mWindowManager = null;

	/**
	 * Read only in changeLanguage during onCreate, so it must be set before onCreate to take
	 * effect.
	 */
	private IChangLanguage oIChangLanguage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initActionBar inflates the custom view before initActionBarView looks up its children.
		// Content, data and listeners follow in that order, and the night overlay comes last so
		// that initDayOrNight can adjust views that already exist.
		super.onCreate(savedInstanceState);

		mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// 初始化回调处理
		responseHandler = initResponseHandler();
		// 语言切换
		changeLanguage();
		// 初始化actionbar
		initActionBar();
		// actionbar view
		initActionBarView();
		// 初始化布局
		initContentView();
		// 初始化数据
		initViewData();
		// 初始化事件监听
		initViewListener();
		// 初始化加载夜间模式
		initDisDayNightmode();
	}

	/**
	 * 设置回调处理类
	 * 
	 * @return
	 */
	protected IXSResponseHandle initResponseHandler() {
		// Subclasses override this to use a different handler.
		return new IXSResponHandleImpl(this);
	}

	/**
	 * 设置登录跳转类
	 * 
	 * @param loginName
	 */
	protected void setLoginClassName(String loginName) {
		((IXSResponHandleImpl) responseHandler).setLoginName(loginName);
	}

	/**
	 * 加载夜间模式
	 * 
	 */
	private void initDisDayNightmode() {
		// Only MODE_NIGHT attaches the overlay. Other values keep day mode.
		if (MODE_NIGHT == getDayOrNight()) {
			addNightView();
			initDayOrNight();
		}
	}

	/**
	 * 切换语言
	 * 
	 */
	private void changeLanguage() {
		if (oIChangLanguage != null) {
			// Other language values leave the locale unchanged.
			if (oIChangLanguage.getLanguage().equals("lang_ch")) {
				oIChangLanguage.changeLanguage(Locale.CHINA);
			} else if (oIChangLanguage.getLanguage().equals("lang_en")) {
				oIChangLanguage.changeLanguage(Locale.ENGLISH);
			}
		}
	}

	/**
	 * 加载夜间模式窗口
	 */
	protected void addNightView() {
		// 首先得到WindowManager对象之后才可以插入自定义的窗口进行显示
		WindowManager.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, // 窗口重绘所占宽度(屏幕宽，全屏)
				LayoutParams.MATCH_PARENT, // 窗口重绘所占高度(屏幕高，全屏)
				LayoutParams.TYPE_APPLICATION, // 窗口类型(应用窗口)
				LayoutParams.FLAG_NOT_TOUCHABLE
						| LayoutParams.FLAG_NOT_FOCUSABLE, // 窗口特性（一些代表窗口style的flag）
				PixelFormat.TRANSLUCENT); // 设置自定义窗口的透明级别
		// The overlay spans the screen and takes neither touch nor focus, so input still reaches
		// the activity beneath.
		lp.gravity = Gravity.BOTTOM; // 设置重力位置
		lp.y = 10;
		if (mNightView == null) {
			mNightView = new TextView(this);
			// 半透明黑色遮罩
			mNightView.setBackgroundColor(1426063360);
		}
		// Errors are ignored, for example the throw raised when the view is already attached.
		try {
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {

		}
	}

	/**
	 * 删除夜间模式窗口
	 */
	protected void removeNightView() {
		// Removing a view that is not attached throws. The error is logged, not rethrown.
		try {
			mWindowManager.removeView(mNightView);
		} catch (Exception ex) {
			XSLog.e(LOG_TAG, "[removeNightView remove view error]------->>>",
					ex);
		}
	}

	/*** 初始化Actionbar控件,主要用用设置自定义 **/
	protected void initActionBar() {

		// Unlike the other Sherlock base, this applies the display flags and inflates
		// unconditionally, so getActionViewId must return a valid layout id, as inflating id 0
		// fails.
		getSupportActionBar().setDisplayShowCustomEnabled(
				isDisplayShowCustomEnabled());
		getSupportActionBar()
				.setDisplayShowHomeEnabled(isDisplayShowHomeEnabled());
		getSupportActionBar().setDisplayShowTitleEnabled(
				isDisplayShowTitleEnabled());
		View actionView = getLayoutInflater().inflate(getActionViewId(), null);
		getSupportActionBar().setCustomView(actionView);

	}

	/**
	 * 加载夜间模式需要改变的UI
	 * 
	 */
	protected void initDayOrNight() {

	}

	/**
	 * 初始化AcitionView资源
	 */
	protected abstract void initActionBarView();

	/** 获得ActionBarView */
	protected abstract int getActionViewId();

	/**
	 * 是否显示自定义布局
	 * 
	 * @return
	 */
	protected abstract boolean isDisplayShowCustomEnabled();

	/**
	 * 是否显示该图标
	 * 
	 * @return
	 */
	protected abstract boolean isDisplayShowHomeEnabled();

	/**
	 * 是否显示 标题
	 * 
	 * @return
	 */
	protected abstract boolean isDisplayShowTitleEnabled();

	/*** 初始化View */
	protected abstract void initContentView();

	/*** 初始化View监听 */
	protected abstract void initViewListener();

	/*** 初始化数据 */
	protected abstract void initViewData();

	/*** 初始化SQL数据 */
	protected void initSQLData() {
	}

	/**
	 * 判断是否是夜间模式
	 * 
	 * @return
	 */
	protected abstract int getDayOrNight();

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Calls removeNightView, which uses removeView rather than removeViewImmediate and logs
		// instead of throwing if removal fails. The parent check skips removal when the overlay
		// was never attached.
		if (mNightView != null && mNightView.getParent() != null) {
			removeNightView();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void finish() {
		// Hides the keyboard first, while the focused view's window token is still valid.
		closeSoftInputWindow();
		super.finish();
	}

	/**
	 * 关闭键盘
	 * 
	 */
	private void closeSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing is hidden when no view has focus.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); // 隐藏键盘
		}
	}

	/**
	 * ******************************* get and set begin
	 * *****************************
	 */
	public IChangLanguage getoIChangLanguage() {
		return oIChangLanguage;
	}

	public void setoIChangLanguage(IChangLanguage oIChangLanguage) {
		this.oIChangLanguage = oIChangLanguage;
	}

	public IXSResponseHandle getResponseHandler() {
		return responseHandler;
	}

	public View getActionView() {
		// Returns whatever initActionBar or setActionView last set as the custom view.
		return getSupportActionBar().getCustomView();
	}

	public void setActionView(View view) {
		getSupportActionBar().setCustomView(view);
	}

	/**
	 * Each call creates a new Toast, so repeated calls queue their messages.
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** ********************************get and set end ********************** */
}
